/*
 * Exercises MainActivity1 as the launcher screen, reached through volleyHome, which first clears
 * HomeAct's static header views and waits for HomeFragment1. One test walks the guest toolbar
 * menu, where each item starts another activity. Another signs in, checks the badge counts against
 * the server, opens each signed-in screen in turn and then logs out. The last hands a new push
 * token to the messaging service and waits for the server to record it.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galnedor.activity.ForgotPwdAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.RegisterAct;
import com.galnedor.activity.SplashAct;
import com.galnedor.fragment.ChangepasswordFrg;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import Fragments.CartFragment;
import Fragments.MyOrdersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import services.fcm_nofi.MyFirebaseMessagingService;

import talneVik.sharedPref.SharedPreference;

/** The Volley host MainActivity1 as the first screen: its guest and signed-in menus, badges and push token. */
public class MainActivity1Test extends BrowseTestBase {

    @Test
    public void theGuestMenuOpensRegisterLoginAndForgotPassword() {
        MainActivity1 main = volleyHome();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_Register, 0);
        assertEquals(RegisterAct.class.getName(), nextStarted().getComponent().getClassName());
        menu.performIdentifierAction(R.id.action_login, 0);
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        menu.performIdentifierAction(R.id.action_forgt, 0);
        assertEquals(ForgotPwdAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSignedInMenuShowsTheServersCountsAndOpensItsScreens() {
        signIn("D1001", "secret1");
        MainActivity1 main = volleyHome();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        View cart = menu.findItem(R.id.action_cart).getActionView();
        View alerts = menu.findItem(R.id.action_alert).getActionView();
        // The cart badge is compared only when D1001's server record has cart lines. With no cart
        // array, or an empty one, there is no count to match.
        int lines = shop.api.userByDistid("D1001").has("cart") ? shop.api.userByDistid("D1001").getAsJsonArray("cart").size() : 0;
        if (lines > 0) {
            assertEquals(String.valueOf(lines), ((TextView) cart.findViewById(R.id.badge_textView1)).getText().toString());
        }
        // The alert badge must parse as a positive integer, so the server must hold at least one
        // notification for D1001.
        assertTrue(Integer.parseInt(((TextView) alerts.findViewById(R.id.badge_textView2)).getText().toString()) > 0);

        cart.findViewById(R.id.badge_cart_button1).performClick();
        // Each opens call waits until the fragment is in the frame and resumed, so one screen is
        // fully up before the next menu action runs.
        opens(main, CartFragment.class);
        alerts.findViewById(R.id.badge_cart_button2).performClick();
        opens(main, NotificationFrg.class);
        menu.performIdentifierAction(R.id.action_profile, 0);
        opens(main, ProfileFrg.class);
        // The profile screen shows the signed-in distributor id.
        text(frame(main).getView(), "D1001");
        menu.performIdentifierAction(R.id.action_chngpwd, 0);
        opens(main, ChangepasswordFrg.class);
        menu.performIdentifierAction(R.id.action_myorder, 0);
        opens(main, MyOrdersFragment.class);
        // Order 801 belongs to D1001 on the server, so its id showing means the list came from the
        // server reply.
        text(frame(main).getView(), "801");
        menu.performIdentifierAction(R.id.action_wishlist, 0);
        opens(main, WishlistFrg.class);

        // The shipping name is checked to be set while signed in, so finding it empty after logout
        // shows logout cleared it.
        assertFalse(SharedPreference.getDefaults(main, "shippingname").isEmpty());
        menu.performIdentifierAction(R.id.action_logout, 0);
        // Logout starts SplashAct; started() asserts the class and takes that intent off the
        // queue.
        started(SplashAct.class);
        assertEquals("", SharedPreference.getDefaults(main, "user_id"));
        // The user id lives in two stores, the SharedPreference helper and the MyPREFERENCES file,
        // and logout must empty both.
        assertEquals("", main.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("userid", ""));
        assertEquals("", SharedPreference.getDefaults(main, "shippingname"));
        // started next, it takes a guest key and shows its home page
        volleyHome();
    }

    @Test
    public void aNewPushTokenReachesTheServerForTheSignedInUser() {
        signIn("D1002", "secret2");
        // what the messaging system hands the app when it issues a token
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-for-ravi");
        // HomeAct's statics are cleared as in a new process. The token handed over above reaches
        // the server only once MainActivity1 starts, and it is then looked up under user id 502.
        noHomeActYet();
        launchMain1();
        idleUntil(() -> "token-for-ravi".equals(shop.api.pushToken("502")));
    }

    /**
     * Waits for a fragment of the given class to be in the frame and resumed.
     */
    private static void opens(MainActivity1 main, Class<? extends Fragment> screen) {
        idleUntil(() -> screen.isInstance(frame(main)) && frame(main).isResumed());
    }
}
