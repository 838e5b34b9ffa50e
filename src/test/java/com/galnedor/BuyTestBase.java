package com.galnedor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.LoginAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import services.response.cart.GetCart_;
import services.response.wishlist.AddWishlist;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;
import talneVik.sharedPref.SharedPreference;

/** Sign-in and cart set-up shared by the cart, checkout, payment, wishlist, order and notification tests. */
public abstract class BuyTestBase extends ShopTestBase {

    /** Signs in through LoginAct (AccessToken → LoginProc) and opens the HomeAct it starts. */
    protected static HomeAct signIn(String distid, String password) {
        login(distid, password);
        Intent home = nextStarted();
        assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeAct.class, home).setup().get();
    }

    /**
     * Signs in through LoginAct without opening the HomeAct it starts, as when the Volley host is
     * launched in a process where HomeAct never ran: its static header views are then unset.
     */
    protected static void signInWithoutHomeAct(String distid, String password) throws IllegalAccessException {
        for (Field field : HomeAct.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                field.set(null, null);
            }
        }
        login(distid, password);
        nextStarted();
    }

    private static void login(String distid, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_id)).setText(distid);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> !SharedPreference.getDefaults(login, "user_id").isEmpty());
    }

    /**
     * Opens the Volley host for the signed-in user. On a device its first frame builds the options
     * menu (the badges its session reply writes to) long before the reply comes; here the shop
     * answers only once the activity is shown, to keep that order. Returns once its home is shown.
     */
    protected static MainActivity1 openVolleyHost() {
        MainActivity1 main;
        synchronized (shop.api) {
            main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        }
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        return main;
    }

    /** Leaves the signed-in seller's cart and wishlist empty, as the shop's data has them, for the tests after. */
    @After
    public void emptyCartAndWishlist() throws IOException {
        String key = SharedPreference.getDefaults(RuntimeEnvironment.getApplication(), "access_key");
        if (!key.isEmpty() && shop.api.sessionUser(key) != null && !shop.api.sessionUser(key).isEmpty()) {
            emptyCart(key);
            for (AddWishlist item : api().getwishlist(key).execute().body().getWishlist()) {
                api().deletewishlist(key, item.getProdId()).execute();
            }
        }
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private static void emptyCart(String key) throws IOException {
        for (GetCart_ line : api().getcart(key).execute().body().getProduct().getProducts()) {
            api().deletecart(key, line.getProdId(), line.getSkuCode()).execute();
        }
    }

    /** Empties the signed-in user's cart and puts these lines in it: prod_id, skucode, quantity, ... */
    protected static void fillCart(Activity activity, String... lines) throws IOException {
        ApiInterface api = api();
        String key = SharedPreference.getDefaults(activity, "access_key");
        emptyCart(key);
        for (int i = 0; i < lines.length; i += 3) {
            JsonObject body = new JsonObject();
            body.addProperty("accesskey", key);
            body.addProperty("prod_id", lines[i]);
            body.addProperty("skucode", lines[i + 1]);
            body.addProperty("quantity", lines[i + 2]);
            api.addcart(body).execute();
        }
    }

    /** A field of the seller D1001's default address as the shop holds it (other tests may edit it). */
    protected static String defaultAddress(String field) {
        for (JsonElement e : shop.api.userByDistid("D1001").getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("address_default").getAsString().equals("Y")) {
                return e.getAsJsonObject().get(field).getAsString();
            }
        }
        throw new AssertionError("D1001 has no default address");
    }

    /** The text of a view of the activity, "" while the view is not there. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Whether a view, or one inside it, holds this text. */
    protected static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at this position of a shown list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
