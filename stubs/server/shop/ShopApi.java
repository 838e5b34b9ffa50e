/*
 * The endpoints of the shop server stand-in (see ShopServer), working on in-memory state seeded
 * from stubs/shop-data.json: sessions, users, catalogue, carts, wishlists, addresses, orders,
 * notifications, push tokens, CMS menus and pages, product images and invoice PDFs.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import shop.ShopServer.Raw;
import shop.ShopServer.Req;

public class ShopApi {

    private final JsonObject data;
    private final JsonObject settings;
    /** access key -> user id ("" for a guest) */
    private final Map<String, String> sessions = new HashMap<>();
    /** user id -> push token */
    private final Map<String, String> tokens = new HashMap<>();
    /** every join request received */
    private final JsonArray joins = new JsonArray();
    private int nextId = 1000;

    ShopApi(JsonObject data) {
        this.data = data;
        this.settings = data.getAsJsonObject("settings");
    }

    // ---------------------------------------------------------------- state, for tests

    /** The user with this distributor id, with their cart, wishlist, addresses and orders. */
    public synchronized JsonObject userByDistid(String distid) {
        return find(list("users"), "distid", distid);
    }

    /** The user id an access key is bound to: "" for a guest, null for an unknown key. */
    public synchronized String sessionUser(String key) {
        return sessions.get(key);
    }

    public synchronized String pushToken(String userid) {
        return tokens.get(userid);
    }

    public synchronized JsonArray joinRequests() {
        return joins;
    }

    // ---------------------------------------------------------------- routing

    synchronized Object route(Req r) {
        String path = r.path;
        if (path.startsWith("images/")) {
            return png(path);
        }
        if (path.startsWith("files/invoice/")) {
            return invoice(path.substring(path.lastIndexOf('/') + 1).replace(".pdf", ""));
        }
        if (path.startsWith("cms/")) {
            return page(path.substring(4));
        }
        switch (path) {
            case "Access":
                return access(r);
            case "Country":
                return country();
            case "Joinklink":
                return join(r);
            case "Forgotaccount":
                return forgot(r);
            case "initiateLink":
                return initiateLink(r);
            case "ccavenue":
                return ccavenue(r);
            case "ccavResponseHandler":
                return new Raw("text/html", ("<html><body><h3>Transaction " + r.p("status") + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        String key = r.p("accesskey");
        if (key == null || !sessions.containsKey(key)) {
            return fail("Invalid access key");
        }
        String uid = sessions.get(key);
        switch (path) {
            case "home":
                return home(r, uid);
            case "Categoryproduct":
                return categoryProducts(r, uid);
            case "category":
                return categoryTree();
            case "Productdetail":
                return productDetail(r, uid);
            case "Allproducts":
                return allProducts();
            case "Cmsmenulist":
                return menus(r);
            case "Cmsmenu":
                return subMenus(r);
            case "login":
                return login(r, key);
            case "DistributorID":
                return distributorId(r);
            case "Distributorupdate":
                return distributorUpdate(r);
        }
        JsonObject user = uid.isEmpty() ? null : user(uid);
        if (user == null) {
            return fail("Please login to continue");
        }
        switch (path) {
            case "Checklogin":
                return checkLogin(user);
            case "logout":
                sessions.remove(key);
                return ok("Logged out successfully");
            case "Changepassword":
                return changePassword(r, user);
            case "Profileupdate":
                return r.method.equals("GET") ? profile(user) : profileUpdate(r, user);
            case "Gcmregister":
                tokens.put(uid, r.p("gcmkey"));
                return ok("Device registered");
            case "cart":
                return cart(r, user);
            case "Wishlist":
                return wishlist(r, user);
            case "Address":
                return address(r, user);
            case "Paymentaddresscountry":
                return shipping(user);
            case "Paymentmethod":
                return paymentMethods();
            case "Payment":
                return payment(r, user);
            case "Paymentstatus":
                return paymentStatus(r, user);
            case "Myorder":
                return myOrders(r, user);
            case "Myorderdetail":
                return orderDetail(r, user);
            case "Notificationlist":
                return notifications(r);
        }
        return fail("Unknown request " + path);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("Message", message);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(String uid) {
        return find(list("users"), "userid", uid);
    }

    /** The user's own list (cart, wishlist, addresses, orders), made on first use. */
    private JsonArray own(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    private String image(Req r, String name) {
        return r.base + "images/" + name + ".png";
    }

    private JsonObject product(String id) {
        return find(list("products"), "id", id);
    }

    /** The variant with this sku code, or the product's first one. */
    private static JsonObject variant(JsonObject product, String sku) {
        JsonArray variants = product.getAsJsonArray("attributes");
        JsonObject v = find(variants, "skucode", sku == null ? "" : sku);
        return v != null ? v : variants.get(0).getAsJsonObject();
    }

    private JsonObject state(String id) {
        return find(list("states"), "stateid", id);
    }

    private String stateName(String id) {
        JsonObject st = state(id);
        return st == null ? id : s(st, "statename");
    }

    // ---------------------------------------------------------------- session and account

    private Object access(Req r) {
        if (!settings.get("authorization").getAsString().equals(r.p("Authorization"))) {
            return fail("Unauthorized application");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, "");
        JsonObject o = ok("Access granted");
        o.addProperty("key", key);
        return o;
    }

    private JsonObject loginUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"email", "name", "mobile", "distid", "userid", "address", "gender", "dob",
                "stateid", "city", "pincode", "landmark", "membercard", "since"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("state", stateName(s(u, "stateid")));
        return o;
    }

    private Object login(Req r, String key) {
        String id = r.p("loginemail"), pass = r.form.get("loginpass"); // passwords come in the form body only
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean same = !empty(id) && (id.equalsIgnoreCase(s(u, "distid")) || id.equalsIgnoreCase(s(u, "email")));
            if (same && u.get("registered").getAsBoolean() && s(u, "password").equals(pass)) {
                sessions.put(key, s(u, "userid"));
                JsonObject o = ok("Login successfully");
                o.add("user", loginUser(u));
                return o;
            }
        }
        return fail("Invalid login id or password");
    }

    private Object checkLogin(JsonObject user) {
        JsonObject o = ok("Valid user");
        o.addProperty("cart", String.valueOf(own(user, "cart").size()));
        o.addProperty("notification", String.valueOf(list("notifications").size()));
        return o;
    }

    private Object distributorId(Req r) {
        JsonObject u = find(list("users"), "distid", String.valueOf(r.p("distid")).trim());
        if (u == null) {
            return fail("Invalid Direct Seller ID");
        }
        if (u.get("registered").getAsBoolean()) {
            return fail("This Direct Seller ID is already registered, please login");
        }
        JsonObject user = new JsonObject();
        for (String k : new String[]{"distid", "userid", "email", "mobile", "gender", "city", "pincode", "address"}) {
            user.addProperty(k, s(u, k));
        }
        user.addProperty("user_fname", s(u, "fname"));
        user.addProperty("user_lname", s(u, "lname"));
        user.addProperty("password", "");
        user.addProperty("country", "101");
        user.addProperty("state", s(u, "stateid"));
        JsonObject o = ok("Valid Direct Seller ID");
        o.add("user", user);
        return o;
    }

    /** Stores the profile fields the registration and profile forms send. */
    private void storeProfile(Req r, JsonObject u) {
        String fname = r.p("fname"), lname = r.p("lname") != null ? r.p("lname") : r.p("et_lname");
        if (!empty(fname)) {
            u.addProperty("fname", fname);
        }
        if (lname != null) {
            u.addProperty("lname", lname);
        }
        u.addProperty("name", (s(u, "fname") + " " + s(u, "lname")).trim());
        for (String k : new String[]{"dob", "email", "mobile", "gender", "address", "city", "pincode", "landmark"}) {
            if (r.p(k) != null) {
                u.addProperty(k, r.p(k));
            }
        }
        if (!empty(r.p("state"))) {
            u.addProperty("stateid", r.p("state"));
        }
    }

    private Object distributorUpdate(Req r) {
        JsonObject u = find(list("users"), "distid", String.valueOf(r.p("distid")));
        if (u == null || u.get("registered").getAsBoolean()) {
            return fail("Invalid Direct Seller ID");
        }
        if (empty(r.p("pass"))) {
            return fail("Please enter a password");
        }
        storeProfile(r, u);
        u.addProperty("password", r.p("pass"));
        u.addProperty("registered", true);
        u.addProperty("since", String.valueOf(java.time.Year.now().getValue()));
        return ok("Registration successfully");
    }

    private Object profile(JsonObject u) {
        JsonObject user = new JsonObject();
        for (String k : new String[]{"userid", "distid", "email", "dob", "mobile", "gender", "pincode", "address", "landmark", "city"}) {
            user.addProperty(k, s(u, k));
        }
        user.addProperty("user_fname", s(u, "fname"));
        user.addProperty("user_lname", s(u, "lname"));
        user.addProperty("state", s(u, "stateid"));
        user.addProperty("country", "101");
        JsonObject o = ok("Profile details");
        o.add("user", user);
        return o;
    }

    private Object profileUpdate(Req r, JsonObject u) {
        storeProfile(r, u);
        if (!empty(r.p("pass"))) {
            u.addProperty("password", r.p("pass"));
        }
        JsonObject user = new JsonObject();
        for (String k : new String[]{"email", "name", "mobile", "distid", "userid", "gender", "dob", "city", "pincode", "landmark"}) {
            user.addProperty(k, s(u, k));
        }
        user.addProperty("state", s(u, "stateid"));
        JsonObject o = ok("Profile updated successfully");
        o.add("user", user);
        return o;
    }

    private Object changePassword(Req r, JsonObject u) {
        if (!s(u, "password").equals(r.form.get("currentpass"))) {
            return fail("Current password is wrong");
        }
        if (empty(r.form.get("newpass"))) {
            return fail("Please enter a new password");
        }
        u.addProperty("password", r.form.get("newpass"));
        return ok("Password changed successfully");
    }

    private Object forgot(Req r) {
        JsonObject u = find(list("users"), "distid", String.valueOf(r.p("distid")).trim());
        if (u == null || !u.get("registered").getAsBoolean()) {
            return fail("Invalid Direct Seller ID");
        }
        if (!empty(r.p("regemail")) && !r.p("regemail").trim().equalsIgnoreCase(s(u, "email"))) {
            return fail("Email does not match our records");
        }
        u.addProperty("reset_requested", true);
        return ok("Your password has been sent to your registered email");
    }

    private Object join(Req r) {
        if (empty(r.p("name")) || empty(r.p("phone"))) {
            return fail("Please enter your name and phone number");
        }
        JsonObject j = new JsonObject();
        for (String k : new String[]{"state", "name", "phone", "email"}) {
            j.addProperty(k, r.p(k) == null ? "" : r.p(k));
        }
        joins.add(j);
        return ok("Thank you, our team will contact you soon");
    }

    private Object country() {
        JsonObject o = ok("State list");
        o.addProperty("Klinkcontact", s(settings, "contact"));
        o.addProperty("Minbv", s(settings, "minbv"));
        o.add("State", list("states"));
        return o;
    }

    // ---------------------------------------------------------------- catalogue

    /** A product as the home page, category and offer lists show it. */
    private JsonObject card(Req r, JsonObject p) {
        JsonObject v = variant(p, null);
        JsonObject o = new JsonObject();
        o.addProperty("id", s(p, "id"));
        o.addProperty("name", s(p, "name"));
        o.addProperty("image", image(r, "product" + s(p, "id")));
        o.addProperty("normal", s(v, "normalprice"));
        o.addProperty("dealer", s(v, "dealerprice"));
        o.addProperty("code", s(v, "skucode"));
        return o;
    }

    private JsonArray cards(Req r, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            out.add(card(r, product(id.getAsString())));
        }
        return out;
    }

    private JsonObject category(String id) {
        return find(list("categories"), "id", id);
    }

    private Object home(Req r, String uid) {
        JsonObject home = new JsonObject();
        JsonObject src = data.getAsJsonObject("home");
        for (String name : new String[]{"Mainbanner", "Subbanner"}) {
            JsonArray banners = new JsonArray();
            for (JsonElement e : src.getAsJsonArray(name)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("image", image(r, s(b, "image")));
                banners.add(b);
            }
            home.add(name, banners);
        }
        JsonArray cats = new JsonArray();
        int pos = 0;
        for (JsonElement e : list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "parent").isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", s(c, "id"));
                o.addProperty("Name", s(c, "name"));
                o.addProperty("Image", image(r, "category" + s(c, "id")));
                o.addProperty("Position", String.valueOf(++pos));
                cats.add(o);
            }
        }
        home.add("Category", cats);
        for (String name : new String[]{"Homeoffer", "Feature"}) {
            JsonArray sections = new JsonArray();
            pos = 0;
            for (JsonElement e : src.getAsJsonArray(name)) {
                JsonObject sec = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("Catid", s(sec, "catid"));
                o.addProperty("cattitle", s(category(s(sec, "catid")), "name"));
                o.addProperty("catpos", String.valueOf(++pos));
                if (name.equals("Homeoffer")) {
                    o.addProperty("Offerbanner", image(r, "offer" + pos));
                    o.addProperty("offerid", String.valueOf(pos));
                    o.addProperty("offercat", s(sec, "catid"));
                    o.addProperty("offerprod", "");
                }
                o.add("Products", cards(r, sec.getAsJsonArray("products")));
                sections.add(o);
            }
            home.add(name, sections);
        }
        JsonObject o = ok("Home page");
        o.add("Home", home);
        return o;
    }

    /** The products of a category and of its sub-categories. */
    private Object categoryProducts(Req r, String uid) {
        String cat = String.valueOf(r.p("category"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject c = category(s(p, "catid"));
            if (s(p, "catid").equals(cat) || (c != null && s(c, "parent").equals(cat))) {
                out.add(card(r, p));
            }
        }
        if (out.size() == 0) {
            return fail("No products found");
        }
        JsonObject o = ok("Category products");
        o.add("products", out);
        return o;
    }

    private JsonArray subcategories(String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "parent").equals(parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(c, "id"));
                o.addProperty("cat_name", s(c, "name"));
                o.add("subcategory", parent.isEmpty() ? subcategories(s(c, "id")) : new JsonArray());
                out.add(o);
            }
        }
        return out;
    }

    private Object categoryTree() {
        JsonObject o = ok("Category list");
        o.add("category", subcategories(""));
        return o;
    }

    private Object productDetail(Req r, String uid) {
        JsonObject p = product(String.valueOf(r.p("prodid")));
        if (p == null) {
            return fail("Product not found");
        }
        JsonObject v = variant(p, null);
        JsonObject o = new JsonObject();
        o.addProperty("id", s(p, "id"));
        o.addProperty("name", s(p, "name"));
        o.addProperty("desc", s(p, "desc"));
        JsonArray images = new JsonArray();
        for (int n = 1; n <= i(p, "images"); n++) {
            images.add(image(r, "product" + s(p, "id") + (n == 1 ? "" : "_" + n)));
        }
        o.add("image", images);
        JsonObject user = uid.isEmpty() ? null : user(uid);
        o.addProperty("wishlist", user != null && own(user, "wishlist").contains(p.get("id")) ? "Y" : "N");
        o.addProperty("sale", "Sale");
        o.addProperty("dealerprice", s(v, "dealerprice"));
        o.addProperty("normalprice", s(v, "normalprice"));
        o.addProperty("prodbv", s(v, "prodbv"));
        o.addProperty("code", s(v, "skucode"));
        JsonObject reply = ok("Product details");
        reply.add("product", o);
        reply.add("attributes", p.getAsJsonArray("attributes"));
        return reply;
    }

    private Object allProducts() {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("prodid", s(p, "id"));
            o.addProperty("prodname", s(p, "name"));
            o.addProperty("catid", s(p, "catid"));
            o.addProperty("catname", s(category(s(p, "catid")), "name"));
            out.add(o);
        }
        JsonObject o = ok("All products");
        o.add("products", out);
        return o;
    }

    // ---------------------------------------------------------------- cart and wishlist

    /** The cart with its totals; prices are the dealer prices a signed-in distributor pays. */
    private JsonObject cartTotals(Req r, JsonObject user) {
        JsonArray lines = new JsonArray();
        int total = 0, bv = 0;
        for (JsonElement e : own(user, "cart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = product(s(line, "prod_id"));
            JsonObject v = variant(p, s(line, "skucode"));
            int qty = i(line, "qty"), price = i(v, "dealerprice"), lineBv = i(v, "prodbv") * qty;
            JsonObject o = new JsonObject();
            o.addProperty("prod_id", s(p, "id"));
            o.addProperty("sku_code", s(v, "skucode"));
            o.addProperty("product_name", s(p, "name"));
            o.addProperty("product_code", s(v, "skucode"));
            o.addProperty("product_slug", s(p, "name").toLowerCase().replace(' ', '-'));
            o.addProperty("product_image", image(r, "product" + s(p, "id")));
            o.addProperty("product_qty", String.valueOf(qty));
            o.addProperty("product_price", String.valueOf(price));
            o.addProperty("quant_price", String.valueOf(price * qty));
            o.addProperty("prd_bv", s(v, "prodbv"));
            o.addProperty("totalbv", String.valueOf(lineBv));
            o.addProperty("prd_weight", s(v, "weight"));
            o.addProperty("tax", "0");
            lines.add(o);
            total += price * qty;
            bv += lineBv;
        }
        JsonObject c = new JsonObject();
        c.addProperty("total_prices", String.valueOf(total));
        c.addProperty("total_product", String.valueOf(lines.size()));
        c.addProperty("total_bv", String.valueOf(bv));
        c.addProperty("minbv", s(settings, "minbv"));
        c.addProperty("bvmsg", "Minimum " + s(settings, "minbv") + " BV is required to place an order");
        c.addProperty("freebv", s(settings, "freebv"));
        c.addProperty("freeship", "Free shipping on orders of " + s(settings, "freebv") + " BV or more");
        c.add("products", lines);
        return c;
    }

    private Object cart(Req r, JsonObject user) {
        JsonArray cart = own(user, "cart");
        String id = r.p("prod_id");
        switch (r.method) {
            case "POST": {
                JsonObject p = product(String.valueOf(id));
                int qty = empty(r.p("quantity")) ? 1 : Integer.parseInt(r.p("quantity"));
                if (p == null || qty < 1) {
                    return fail("Invalid product or quantity");
                }
                String sku = s(variant(p, r.p("skucode")), "skucode");
                JsonObject line = findLine(cart, id, sku);
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("prod_id", id);
                    line.addProperty("skucode", sku);
                    line.addProperty("qty", 0);
                    cart.add(line);
                }
                line.addProperty("qty", i(line, "qty") + qty);
                JsonObject o = ok("Product added to cart");
                o.add("product", cartTotals(r, user));
                return o;
            }
            case "PUT": {
                JsonObject line = findLine(cart, id, r.p("skucode"));
                int qty = empty(r.p("quantity")) ? 0 : (int) Double.parseDouble(r.p("quantity"));
                if (line == null || qty < 1) {
                    return fail("Invalid cart item or quantity");
                }
                line.addProperty("qty", qty);
                JsonObject c = cartTotals(r, user);
                JsonObject o = ok("Cart updated");
                o.addProperty("total_prices", s(c, "total_prices"));
                o.addProperty("total_product", s(c, "total_product"));
                return o;
            }
            case "DELETE": {
                JsonObject line = findLine(cart, id, r.p("skucode"));
                if (line == null) {
                    return fail("Item not in cart");
                }
                cart.remove(line);
                JsonObject o = ok("Item removed from cart");
                o.add("Product", cartTotals(r, user));
                return o;
            }
            default: {
                JsonObject o = ok(cart.size() == 0 ? "Your cart is empty" : "Cart details");
                o.add("Product", cartTotals(r, user));
                return o;
            }
        }
    }

    private static JsonObject findLine(JsonArray cart, String id, String sku) {
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            if (s(line, "prod_id").equals(id) && (sku == null || s(line, "skucode").equals(sku))) {
                return line;
            }
        }
        return null;
    }

    private Object wishlist(Req r, JsonObject user) {
        JsonArray ids = own(user, "wishlist");
        String id = r.p("prod_id");
        if (r.method.equals("POST")) {
            if (product(String.valueOf(id)) == null) {
                return fail("Product not found");
            }
            if (!ids.contains(new com.google.gson.JsonPrimitive(id))) {
                ids.add(id);
            }
            return ok("Product added to wishlist");
        }
        if (r.method.equals("DELETE")) {
            if (!ids.remove(new com.google.gson.JsonPrimitive(String.valueOf(id)))) {
                return fail("Product not in wishlist");
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject p = product(e.getAsString());
            JsonObject v = variant(p, null);
            JsonObject o = new JsonObject();
            o.addProperty("prod_id", s(p, "id"));
            o.addProperty("product_name", s(p, "name"));
            o.addProperty("product_code", s(v, "skucode"));
            o.addProperty("product_slug", s(p, "name").toLowerCase().replace(' ', '-'));
            o.addProperty("product_price", s(v, "dealerprice"));
            o.addProperty("product_mrp_price", s(v, "normalprice"));
            o.addProperty("product_image", image(r, "product" + s(p, "id")));
            out.add(o);
        }
        JsonObject o = ok(r.method.equals("DELETE") ? "Product removed from wishlist" : "Wishlist");
        o.add("wishlist", out);
        return o;
    }

    // ---------------------------------------------------------------- addresses

    private Object address(Req r, JsonObject user) {
        JsonArray list = own(user, "addresses");
        switch (r.method) {
            case "POST":
            case "PUT": {
                JsonObject a;
                if (r.method.equals("PUT")) {
                    a = find(list, "addressid", String.valueOf(r.p("addressid")));
                    if (a == null) {
                        return fail("Address not found");
                    }
                } else {
                    a = new JsonObject();
                    a.addProperty("addressid", newId());
                }
                for (String k : new String[]{"name", "mobile", "address", "city", "pincode"}) {
                    if (empty(r.p(k))) {
                        return fail("Please enter the " + k);
                    }
                }
                for (String k : new String[]{"name", "mobile", "address", "landmark", "city", "pincode"}) {
                    a.addProperty(k, r.p(k) == null ? "" : r.p(k));
                }
                if (!empty(r.p("state"))) {
                    a.addProperty("stateid", r.p("state"));
                }
                boolean makeDefault = "Y".equals(r.p("address_default")) || list.size() == 0;
                if (makeDefault) {
                    for (JsonElement e : list) {
                        e.getAsJsonObject().addProperty("address_default", "N");
                    }
                }
                if (makeDefault || !a.has("address_default")) {
                    a.addProperty("address_default", makeDefault ? "Y" : "N");
                }
                if (r.method.equals("POST")) {
                    list.add(a);
                }
                return ok(r.method.equals("POST") ? "Address added successfully" : "Address updated successfully");
            }
            case "DELETE": {
                JsonObject a = find(list, "addressid", String.valueOf(r.p("addressid")));
                if (a == null) {
                    return fail("Address not found");
                }
                list.remove(a);
                if (s(a, "address_default").equals("Y") && list.size() > 0) {
                    list.get(0).getAsJsonObject().addProperty("address_default", "Y");
                }
                JsonObject o = ok("Address deleted successfully");
                o.add("address", addresses(list));
                return o;
            }
            default: {
                JsonObject o = ok("Address list");
                o.add("address", addresses(list));
                return o;
            }
        }
    }

    private JsonArray addresses(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("state", s(a, "stateid"));
            out.add(a);
        }
        return out;
    }

    private JsonObject defaultAddress(JsonObject user) {
        return find(own(user, "addresses"), "address_default", "Y");
    }

    // ---------------------------------------------------------------- checkout and payment

    private Object shipping(JsonObject user) {
        JsonObject a = defaultAddress(user);
        if (a == null) {
            return fail("Please add your delivery address");
        }
        JsonObject p = new JsonObject();
        for (String k : new String[]{"name", "address", "city", "mobile", "pincode", "addressid", "address_default"}) {
            p.addProperty(k, s(a, k));
        }
        p.addProperty("state_name", stateName(s(a, "stateid")));
        p.addProperty("email", s(user, "email"));
        JsonObject o = ok("Shipping details");
        o.addProperty("shippingcost", s(settings, "shippingcost"));
        o.add("Payment", p);
        return o;
    }

    private Object paymentMethods() {
        JsonArray out = new JsonArray();
        for (JsonElement e : settings.getAsJsonArray("paymentmethods")) {
            JsonObject m = new JsonObject();
            m.addProperty("title", e.getAsString());
            out.add(m);
        }
        JsonObject o = ok("Payment methods");
        o.add("paymentmethod", out);
        return o;
    }

    private static final Map<String, String> PAYMODES = Map.of("3", "RAZORPAY", "4", "CCAVENUE", "5", "EASEBUZZ");

    /** Makes a Pending order of the cart, to the chosen address, and empties the cart. */
    private Object payment(Req r, JsonObject user) {
        JsonArray cart = own(user, "cart");
        if (cart.size() == 0) {
            return fail("Your cart is empty");
        }
        JsonObject a = find(own(user, "addresses"), "addressid", String.valueOf(r.p("address")));
        if (a == null) {
            a = defaultAddress(user);
        }
        if (a == null) {
            return fail("Please add your delivery address");
        }
        String mode = PAYMODES.get(String.valueOf(r.p("paymentmethod")));
        if (mode == null) {
            return fail("Please select a payment method");
        }
        JsonObject totals = cartTotals(r, user);
        int amount = i(totals, "total_prices");
        if (i(totals, "total_bv") < i(settings, "freebv")) {
            amount += i(settings, "shippingcost");
        }
        JsonObject order = new JsonObject();
        order.addProperty("ord_id", newId());
        order.addProperty("ord_date", today());
        order.addProperty("paymode", mode);
        order.addProperty("orderstatus", "Pending");
        order.addProperty("payment", "");
        order.addProperty("totamount", String.valueOf(amount));
        order.addProperty("addressid", s(a, "addressid"));
        JsonArray items = new JsonArray();
        for (JsonElement e : totals.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("prod_id", s(line, "prod_id"));
            item.addProperty("code", s(line, "sku_code"));
            item.addProperty("qty", s(line, "product_qty"));
            item.addProperty("price", s(line, "quant_price"));
            items.add(item);
        }
        order.add("items", items);
        own(user, "orders").add(order);
        while (cart.size() > 0) {
            cart.remove(0);
        }
        JsonObject o = ok("Order placed");
        JsonObject orderlist = new JsonObject();
        orderlist.addProperty("orderid", s(order, "ord_id"));
        o.add("orderlist", orderlist);
        return o;
    }

    /** Records a payment outcome; only a successful one confirms the order. */
    private Object paymentStatus(Req r, JsonObject user) {
        JsonObject order = find(own(user, "orders"), "ord_id", String.valueOf(r.p("orderid")));
        if (order == null) {
            return fail("Order not found");
        }
        String status = String.valueOf(r.p("status"));
        order.addProperty("payment", status);
        order.addProperty("txnid", r.p("txnid") == null ? "" : r.p("txnid"));
        if (status.equalsIgnoreCase("Success")) {
            order.addProperty("orderstatus", "Confirmed");
            return ok("Payment received, your order " + s(order, "ord_id") + " is confirmed");
        }
        return ok("Payment not completed (" + status + "), your order " + s(order, "ord_id") + " is pending");
    }

    /** The payment gateway's link request: answers with a payment access key. */
    private Object initiateLink(Req r) {
        // Only the presence of each field is checked here, so any hash value is accepted; the
        // Easebuzz gateway also checks that the hash matches the request and rejects one that does
        // not.
        for (String k : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email", "hash"}) {
            if (empty(r.p(k))) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "0");
                o.addProperty("data", "Parameter " + k + " is missing");
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("data", UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    /** The card gateway's page: it declines every payment and hands back to the response page. */
    private Object ccavenue(Req r) {
        Raw raw = new Raw("text/html", new byte[0]);
        raw.code = 302;
        // The order id and a declined status go straight back as plain query parameters, with no
        // payment page shown. CCAvenue instead shows its payment page and posts the result to the
        // merchant's response page encrypted in encResp.
        raw.location = r.base + "ccavResponseHandler?order_id=" + r.p("order_id") + "&status=Declined";
        return raw;
    }

    // ---------------------------------------------------------------- orders, invoices, notifications

    private boolean completed(JsonObject order) {
        String st = s(order, "orderstatus");
        return st.equals("Delivered") || st.equals("Confirmed");
    }

    private Object myOrders(Req r, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : own(user, "orders")) {
            JsonObject ord = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"ord_id", "ord_date", "paymode", "orderstatus", "totamount"}) {
                o.addProperty(k, s(ord, k));
            }
            o.addProperty("totprod", String.valueOf(ord.getAsJsonArray("items").size()));
            o.addProperty("pdf", completed(ord) ? r.base + "files/invoice/pdf/" + s(ord, "ord_id") + ".pdf" : "");
            out.add(o);
        }
        JsonObject o = ok("My orders");
        o.add("order", out);
        return o;
    }

    private Object orderDetail(Req r, JsonObject user) {
        JsonObject ord = find(own(user, "orders"), "ord_id", String.valueOf(r.p("orderid")));
        if (ord == null) {
            return fail("Order not found");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : ord.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"ord_id", "ord_date", "paymode", "totamount", "orderstatus"}) {
                o.addProperty(k, s(ord, k));
            }
            o.addProperty("totprod", String.valueOf(ord.getAsJsonArray("items").size()));
            JsonObject prod = new JsonObject();
            prod.addProperty("name", s(product(s(item, "prod_id")), "name"));
            prod.addProperty("qty", s(item, "qty"));
            prod.addProperty("code", s(item, "code"));
            prod.addProperty("pi_image", image(r, "product" + s(item, "prod_id")));
            o.add("product", prod);
            out.add(o);
        }
        JsonObject o = ok("Order details");
        o.add("order", out);
        return o;
    }

    private Object notifications(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("image", image(r, s(n, "image")));
            out.add(n);
        }
        JsonObject o = ok("Notifications");
        o.add("notification", out);
        return o;
    }

    /** A one-page PDF invoice of a completed order. */
    private Object invoice(String orderId) {
        JsonObject order = null, owner = null;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject o = find(own(u, "orders"), "ord_id", orderId);
            if (o != null) {
                order = o;
                owner = u;
            }
        }
        if (order == null || !completed(order)) {
            Raw raw = new Raw("text/plain", "Invoice not found".getBytes(StandardCharsets.UTF_8));
            raw.code = 404;
            return raw;
        }
        List<String> lines = new ArrayList<>();
        lines.add("INVOICE  Order " + orderId + "  Date " + s(order, "ord_date"));
        lines.add("Customer: " + s(owner, "name") + " (" + s(owner, "distid") + ")");
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            lines.add(s(product(s(item, "prod_id")), "name") + "  x" + s(item, "qty") + "  Rs. " + s(item, "price"));
        }
        lines.add("Total: Rs. " + s(order, "totamount") + "  Paid by " + s(order, "paymode"));
        return new Raw("application/pdf", pdf(lines));
    }

    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int n = 0; n < objects.length; n++) {
            offsets.add(out.length());
            out.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            out.append(String.format("%010d 00000 n \n", off));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- CMS

    private Object menus(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (!s(m, "menu_type").equals("cms") && !"all".equals(r.p("menus"))) {
                continue; // HomeAct's drawer opens CMS entries alone; the Volley drawer asks for all
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"parent_id", "position", "title", "menu_type"}) {
                o.addProperty(k, s(m, k));
            }
            o.addProperty("URL", s(m, "page").isEmpty() ? "" : r.base + "cms/" + s(m, "page"));
            out.add(o);
        }
        JsonObject o = ok("Menu list");
        o.add("Menus", out);
        return o;
    }

    private Object subMenus(Req r) {
        JsonObject m = find(list("menus"), "parent_id", String.valueOf(r.p("parentid")));
        if (m == null || !m.has("submenus")) {
            return fail("No pages found");
        }
        JsonArray main = new JsonArray();
        JsonObject mm = new JsonObject();
        mm.addProperty("parent_id", s(m, "parent_id"));
        mm.addProperty("title", s(m, "title"));
        main.add(mm);
        JsonArray subs = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("submenus")) {
            JsonObject sm = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", s(sm, "title"));
            o.addProperty("URL", r.base + "cms/" + s(sm, "page"));
            o.addProperty("parent_id", s(m, "parent_id"));
            subs.add(o);
        }
        JsonObject o = ok("Sub menus");
        o.add("MainMenu", main);
        o.add("SubMenus", subs);
        return o;
    }

    private Object page(String slug) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(slug)) {
            Raw raw = new Raw("text/html", "<html><body>Page not found</body></html>".getBytes(StandardCharsets.UTF_8));
            raw.code = 404;
            return raw;
        }
        JsonObject p = pages.getAsJsonObject(slug);
        String html = "<html><head><title>" + s(p, "title") + "</title></head><body><h2>" + s(p, "title")
                + "</h2><p>" + s(p, "body") + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- images

    /** A plain placeholder picture: one solid colour, picked from the image's name. */
    static Raw png(String path) {
        int rgb = (path.hashCode() & 0x7F7F7F) | 0x404040;
        int w = 64, h = 64;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return new Raw("image/png", out.toByteArray());
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
