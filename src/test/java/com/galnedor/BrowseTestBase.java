package com.galnedor;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnedor.activity.HomeAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnedor.activity.LoginAct;
import com.klinkindia.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Helpers for the home, catalogue and CMS tests: the ways in, and finding and tapping views. */
public abstract class BrowseTestBase extends ShopTestBase {

    private JsonObject catalogue;

    /** The stand-in's data: a test may change its products and home page, which are put back after it. */
    protected static JsonObject shopData() {
        try {
            Field data = shop.api.getClass().getDeclaredField("data");
            data.setAccessible(true);
            return (JsonObject) data.get(shop.api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void keepCatalogue() {
        catalogue = new JsonObject();
        catalogue.add("products", shopData().get("products").deepCopy());
        catalogue.add("home", shopData().get("home").deepCopy());
    }

    @After
    public void restoreCatalogue() {
        shopData().add("products", catalogue.get("products"));
        shopData().add("home", catalogue.get("home"));
    }

    /** How many slider timers (java.util.Timer threads) are running. */
    protected static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** HomeAct as a guest: LoginAct's skip. */
    protected static HomeAct guestHome() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.tv_skip).performClick();
        return Robolectric.buildActivity(HomeAct.class, started(HomeAct.class)).setup().get();
    }

    /** Waits until a shown TextView holds this text, and returns it. */
    protected static TextView text(Activity activity, String text) {
        idleUntil(() -> shows(activity, text));
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text where a user would: on it, or on the row around it that listens for taps. */
    protected static void tap(View text) {
        View view = text;
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger tap at (x, y) in the view (for views that listen to touches, not clicks). */
    protected static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Waits until a shown TextView under this view holds the text, and returns it. */
    protected static TextView text(View root, String text) {
        idleUntil(() -> find(root, text) != null);
        return find(root, text);
    }

    protected static boolean has(View root, String text) {
        return find(root, text) != null;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many of this product (of this variant, or of all) the user's cart on the server holds. */
    protected static int inCart(String distid, String prodId, String sku) {
        JsonObject user = shop.api.userByDistid(distid);
        int qty = 0;
        if (user.has("cart")) {
            for (JsonElement e : user.getAsJsonArray("cart")) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("prod_id").getAsString().equals(prodId) && (sku == null || line.get("skucode").getAsString().equals(sku))) {
                    qty += line.get("qty").getAsInt();
                }
            }
        }
        return qty;
    }

    /** Whether the user's wishlist on the server holds the product. */
    protected static boolean inWishlist(String distid, String prodId) {
        JsonObject user = shop.api.userByDistid(distid);
        return user.has("wishlist") && user.getAsJsonArray("wishlist").contains(new JsonPrimitive(prodId));
    }
}
