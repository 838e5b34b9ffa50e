package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.LoginAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import Fragments.HomeFragment1;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** Runs the app's screens under Robolectric against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer shop;

    @BeforeClass
    public static void startShop() throws Exception {
        shop = ShopServer.startForTests();
    }

    /** Replies arrive from other threads onto the main looper: idle it until the screen changes. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the screen");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the replies still on their way arrive. */
    protected static void idleAWhile() {
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static final String[] SEED_USERS = {"D1001", "D1002", "D2001"};
    private JsonObject[] seedUsers;

    /** The jobs change the seed users on the shared server: each test starts from them as they were. */
    @Before
    public void keepSeedUsers() {
        seedUsers = new JsonObject[SEED_USERS.length];
        for (int i = 0; i < SEED_USERS.length; i++) {
            seedUsers[i] = shop.api.userByDistid(SEED_USERS[i]).deepCopy();
        }
    }

    @After
    public void restoreSeedUsers() {
        // a snackbar still up times out and lets go of the shared snackbar queue, so the next test's shows
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        for (int i = 0; i < SEED_USERS.length; i++) {
            JsonObject user = shop.api.userByDistid(SEED_USERS[i]);
            for (String k : new ArrayList<>(user.keySet())) {
                user.remove(k);
            }
            for (Map.Entry<String, JsonElement> e : seedUsers[i].entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        if (homeActViews != null) {
            setHomeActViews(homeActViews);
            homeActViews = null;
        }
    }

    /** Signs in through LoginAct (AccessToken, LoginProc) and returns the intent of the HomeAct it starts. */
    protected static Intent logIn(String id, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return started(HomeAct.class);
    }

    /** Signs in through LoginAct and opens the HomeAct it starts. */
    protected static HomeAct signIn(String id, String password) {
        return Robolectric.buildActivity(HomeAct.class, logIn(id, password)).setup().get();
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
        if (homeActViews == null) {
            homeActViews = new Object[]{HomeAct.tv_header_name, HomeAct.tv_header_name1, HomeAct.tv_nav_icon, HomeAct.tv_nav_icon1,
                    HomeAct.ll_toolbar, HomeAct.ll_bottom, HomeAct.tv_count, HomeAct.drawer};
        }
        setHomeActViews(new Object[8]);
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

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a shown view of the activity holds this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
