/*
 * Checks where the app sends the user outside itself: the social buttons in both hosts' drawers,
 * the product share card, and the Play Core update check. Each test drives a screen, then takes
 * the next intent the app started (or null if none) and checks its action and payload.
 */
package com.galnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galnedor.BrowseTestBase;
import com.galnedor.MainActivity1;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.tasks.Task;
import com.klinkindia.R;

import Fragments.ProductDetailsFragment;

import org.junit.Test;

/** The outward links: social pages from both hosts' drawers, the product share, the app update check. */
public class LinksTest extends BrowseTestBase {

    @Test
    public void theSocialLinksStartAViewIntent() {
        HomeAct home = guestHome();
        home.findViewById(R.id.tv_fb_icon).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://facebook.com/sampleshop", view.getDataString());

        // The second half switches from HomeAct to MainActivity1, so the other drawer's social
        // links are checked too.
        noHomeActYet();
        MainActivity1 main = launchMain1();
        // The YouTube button is looked up in the drawer's first header view rather than in the
        // activity's own layout.
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.youtube).performClick();
        view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://youtube.com/user/examplestore", view.getDataString());
    }

    @Test
    public void theProductShareStartsASendIntentWithTheProductAndTheStoreLink() {
        MainActivity1 main = volleyHome();
        tap(text(frame(main).getView(), "Aloe Vera Gel"));
        // Tapping the card replaces the main frame's fragment, so the test idles until the details
        // fragment is in place. Then it looks up the description text, so the details are on
        // screen before the share card is clicked.
        idleUntil(() -> frame(main) instanceof ProductDetailsFragment);
        text(frame(main).getView(), "Soothing aloe gel");
        frame(main).getView().findViewById(R.id.card_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The full share text is passed as the assertion message, so a failure shows exactly what
        // was sent.
        assertTrue(text, text.startsWith("Aloe Vera Gel "));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.klinkindia"));
    }

    @Test
    public void theUpdateCheckRunsOnPlayCoreAndStopsWhereThereIsNoPlayStore() {
        HomeAct home = guestHome();
        // The test calls getAppUpdateInfo on the activity's own update manager and idles until the
        // task finishes. It fails rather than succeeds here because the device has no Play Store.
        Task<?> check = home.appUpdateManager.getAppUpdateInfo();
        idleUntil(check::isComplete);
        assertEquals(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND, ((InstallException) check.getException()).getErrorCode());
        // HomeAct listens for success only: no update flow starts
        assertNull(nextStarted());
    }
}
