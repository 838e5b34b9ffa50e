/*
 * Opens the CMS pages from the drawers of both hosts, HomeAct as a guest and MainActivity1. Each
 * test checks the fragment a tap leads to and the URL its WebView loaded. Entries are found by
 * their shown text with text() and tapped with tap(), or opened by item id on MainActivity1's
 * NavigationView menu. One test follows the Products entry into the category tree and one
 * category's product list. Another places the page fragments with no address and expects the
 * "empty url" toast.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.fragment.Terms_conditionsFrg;
import com.galnedor.fragment.Terms_conditionsFrg1;
import com.galnedor.fragment.menufragment.AboutusFrg;
import com.google.android.material.navigation.NavigationView;
import com.klinkindia.R;

import Fragments.CatDetailsFrg;
import Fragments.ProductscatList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The CMS pages behind both hosts' drawers: the server's menu, a page's sub-items and its web page. */
public class CmsTest extends BrowseTestBase {

    @Test
    public void homeActsDrawerListsTheMenuAndOpensACmsPageWithItsSubItemsAndWebPage() {
        HomeAct home = guestHome();
        home.findViewById(R.id.tv_nav_icon).performClick();
        // no frames are drawn here, so the slide the icon started is finished at once
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView drawer = home.findViewById(R.id.rv_menu);
        // Waits for the server's menu to be shown before counting its rows.
        text(drawer, "About Us");
        assertEquals(7, drawer.getAdapter().getItemCount());
        assertTrue(has(drawer, "Terms & Conditions"));

        // Help opens AboutusFrg listing Help's sub-items, and the header takes Help's title.
        tap(text(drawer, "Help"));
        idleUntil(() -> frame(home) instanceof AboutusFrg);
        View page = frame(home).getView();
        text(page, "Contact Us");
        assertTrue(has(page, "FAQ"));
        // tv_header_name1 is a static field of HomeAct, read without the activity instance.
        assertEquals("Help", HomeAct.tv_header_name1.getText().toString());

        tap(text(page, "FAQ"));
        idleUntil(() -> frame(home) instanceof Terms_conditionsFrg1);
        // A sub-item opens Terms_conditionsFrg1, while a drawer entry opens Terms_conditionsFrg.
        assertTrue(loaded(frame(home).getView()).endsWith("/cms/faq"));

        // The list lays out only the rows in view, and text() looks only at shown views, so the
        // Privacy Policy row is scrolled in first.
        drawer.scrollToPosition(5);
        tap(text(drawer, "Privacy Policy"));
        idleUntil(() -> frame(home) instanceof Terms_conditionsFrg);
        assertTrue(loaded(frame(home).getView()).endsWith("/cms/privacy"));
        assertEquals("Privacy Policy", HomeAct.tv_header_name1.getText().toString());

        // back through the FAQ page to Help's page, which lists Help's sub-items again
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        idleUntil(() -> frame(home) instanceof Terms_conditionsFrg1);
        home.onBackPressed();
        idleUntil(() -> frame(home) instanceof AboutusFrg);
        text(frame(home).getView(), "Contact Us");
    }

    @Test
    public void mainActivity1sDrawerListsTheMenuAndOpensACmsPageWithItsSubItemsAndWebPage() {
        MainActivity1 main = volleyHome();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // This drawer is a fixed menu of eight items, About Us first and Products last.
        assertEquals(8, drawer.size());
        assertEquals("About Us", drawer.getItem(0).getTitle().toString());
        assertEquals("Products", drawer.getItem(7).getTitle().toString());

        // Item id 1 leads to AboutusFrg, whose Our Team sub-item opens the team page.
        drawer.performIdentifierAction(1, 0);
        idleUntil(() -> frame(main) instanceof AboutusFrg);
        View page = frame(main).getView();
        tap(text(page, "Our Team"));
        idleUntil(() -> frame(main) instanceof Terms_conditionsFrg1);
        assertTrue(loaded(frame(main).getView()).endsWith("/cms/team"));

        // Item id 5 opens the terms page in Terms_conditionsFrg.
        drawer.performIdentifierAction(5, 0);
        idleUntil(() -> frame(main) instanceof Terms_conditionsFrg);
        assertTrue(loaded(frame(main).getView()).endsWith("/cms/terms"));
    }

    @Test
    public void mainActivity1sProductsItemOpensTheCategoryTree() {
        MainActivity1 main = volleyHome();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(8, 0);
        // Item id 8 opens ProductscatList, the category tree.
        idleUntil(() -> frame(main) instanceof ProductscatList);
        ExpandableListView tree = frame(main).getView().findViewById(R.id.lvExp);
        text(tree, "Personal Care");
        // Group 0 holds Seeds; expanding it lays out its child rows so text() can find them.
        tree.expandGroup(0);
        View seeds = text(tree, "Seeds");
        // performItemClick needs the row's flat position and id, both found from the view itself.
        int at = tree.getPositionForView(seeds);
        tree.performItemClick(seeds, at, tree.getItemIdAtPosition(at));
        idleUntil(() -> frame(main) instanceof CatDetailsFrg);
        View list = frame(main).getView();
        text(list, "Tomato Hybrid Seeds");
        assertTrue(has(list, "Organic Wheat Seeds"));
        // The product list holds only the chosen category's products.
        assertFalse(has(list, "Bio Fertilizer"));
    }

    @Test
    public void aCmsPageOpenedWithoutItsAddressSaysSo() {
        HomeAct home = guestHome();
        // Waits for the home page to show before replacing it.
        text(frame(home).getView(), "Personal Care");
        for (Fragment page : new Fragment[]{new Terms_conditionsFrg(), new Terms_conditionsFrg1()}) {
            home.getSupportFragmentManager().beginTransaction().replace(R.id.frame, page).commit();
            // Both fragments are created without arguments, so neither has an address to load.
            idleUntil(page::isResumed);
            assertEquals("empty url", ShadowToast.getTextOfLatestToast());
        }
    }

    private static String loaded(View page) {
        WebView web = page.findViewById(R.id.wv_disclaimer);
        // Robolectric's shadow WebView records the URL it was asked to load without loading it.
        return shadowOf(web).getLastLoadedUrl();
    }
}
