package com.galnedor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnedor.activity.HomeAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnedor.activity.LoginAct;
import com.klinkindia.R;

import Fragments.HomeFragment1;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the home, catalogue and CMS tests: the ways in, and finding and tapping views. */
public abstract class BrowseTestBase extends ShopTestBase {

    /** HomeAct as a guest: LoginAct's skip. */
    protected static HomeAct guestHome() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.tv_skip).performClick();
        return Robolectric.buildActivity(HomeAct.class, started(HomeAct.class)).setup().get();
    }

    /** Signs in through LoginAct and returns the HomeAct it opens. */
    protected static HomeAct signIn(String id, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return Robolectric.buildActivity(HomeAct.class, started(HomeAct.class)).setup().get();
    }

    /** MainActivity1 from its launcher entry; a first start fetches a guest key and opens itself again. */
    protected static MainActivity1 launchMain1() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity1.class.getName());
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class, launch).setup().get();
        if (!main.isFinishing()) {
            idleUntil(() -> main.isFinishing() || shows(main, "View all"));
        }
        if (main.isFinishing()) {
            return Robolectric.buildActivity(MainActivity1.class, started(MainActivity1.class)).setup().get();
        }
        return main;
    }

    /** MainActivity1 as the app's first screen, once it shows its home page (HomeFragment1). */
    protected static MainActivity1 volleyHome() {
        noHomeActYet();
        MainActivity1 main = launchMain1();
        idleUntil(() -> frame(main) instanceof HomeFragment1);
        return main;
    }

    private static Object[] homeActViews;

    /** As in a new process, where HomeAct never ran: its static header views are unset (until the test ends). */
    protected static void noHomeActYet() {
        homeActViews = new Object[]{HomeAct.tv_header_name, HomeAct.tv_header_name1, HomeAct.tv_nav_icon, HomeAct.tv_nav_icon1,
                HomeAct.ll_toolbar, HomeAct.ll_bottom, HomeAct.tv_count, HomeAct.drawer};
        setHomeActViews(new Object[8]);
    }

    @After
    public void restoreHomeActViews() {
        if (homeActViews != null) {
            setHomeActViews(homeActViews);
            homeActViews = null;
        }
    }

    private static void setHomeActViews(Object[] v) {
        HomeAct.tv_header_name = (TextView) v[0];
        HomeAct.tv_header_name1 = (TextView) v[1];
        HomeAct.tv_nav_icon = (TextView) v[2];
        HomeAct.tv_nav_icon1 = (TextView) v[3];
        HomeAct.ll_toolbar = (LinearLayout) v[4];
        HomeAct.ll_bottom = (LinearLayout) v[5];
        HomeAct.tv_count = (TextView) v[6];
        HomeAct.drawer = (DrawerLayout) v[7];
    }

    /** Waits for the app to start an activity of this class and returns its intent. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The fragment shown in the host's frame. */
    protected static Fragment frame(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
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
