/*
 * Drives HomeAct under Robolectric through its home page, category list, search and product-detail
 * screens. Each test waits on the main looper with idleUntil until the fragment in R.id.frame
 * changes or an expected text appears. Most tests start as a guest. The cart test signs in as
 * D1002 and checks the server's cart and wishlist counts after each tap. Seed users changed by a
 * test are put back by ShopTestBase after each test.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.fragment.AddToBagFrg;
import com.galnedor.fragment.AddtoCartFrg;
import com.galnedor.fragment.SearchFrg;
import com.klinkindia.R;

import Fragments.CatDetailsFrg;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talneVik.sharedPref.SharedPreference;

/** HomeAct's home page and catalogue: HomeFrg, categories, search, product details. */
public class HomeTest extends BrowseTestBase {

    @Test
    public void homeShowsTheServersSections() {
        HomeAct home = guestHome();
        View page = frame(home).getView();
        // One known section title is read before the loop, which only uses has(), so the remaining
        // checks run against a page the server's home data has already reached.
        text(page, "Personal Care");
        // The list mixes category names, product names and a price string. The text is passed as
        // the assertion message, so a failure names the missing entry.
        for (String shown : new String[]{"Agro Products", "Ayurveda", "Health Care", "Organic Wheat Seeds", "Herbal Hair Oil",
                "Multivitamin Tablets", "Sandal Soap", "₹ 300"}) {
            assertTrue(shown, has(page, shown));
        }
    }

    @Test
    public void moreOfferAndFeatureEntriesThanSectionsLeaveTheSectionsShown() {
        JsonObject data = shopData().getAsJsonObject("home");
        // Copying the first Homeoffer and Feature entries makes both arrays one longer than the
        // server sent. The page must still lay out its product sections.
        data.getAsJsonArray("Homeoffer").add(data.getAsJsonArray("Homeoffer").get(0).deepCopy());
        data.getAsJsonArray("Feature").add(data.getAsJsonArray("Feature").get(0).deepCopy());
        View page = frame(guestHome()).getView();
        text(page, "Personal Care");
        assertTrue(has(page, "Organic Wheat Seeds"));
        assertTrue(has(page, "Multivitamin Tablets"));
    }

    @Test
    public void theBannerSlidersStopWhenTheHomeScreenGoes() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.tv_skip).performClick();
        // Tapping skip on LoginAct is what starts HomeAct as a guest, so HomeAct is built from the
        // intent LoginAct started, which started() also checks is for HomeAct.
        ActivityController<HomeAct> home = Robolectric.buildActivity(HomeAct.class, started(HomeAct.class)).setup();
        text(frame(home.get()).getView(), "Personal Care");
        // The timer count is read once the banners show. Destroying HomeAct must lower it by
        // exactly two, and idleUntil keeps idling until it does or 30 seconds pass.
        long running = timers();
        home.destroy();
        idleUntil(() -> timers() == running - 2);
    }

    @Test
    public void aCategoryListsItsProducts() {
        HomeAct home = guestHome();
        text(frame(home).getView(), "Personal Care");
        // tapCategory clicks the category's image, reached through the row that holds its name.
        tapCategory(home, "Agro Products");
        idleUntil(() -> frame(home) instanceof CatDetailsFrg);
        View list = frame(home).getView();
        text(list, "Organic Wheat Seeds");
        assertTrue(has(list, "Neem Cake Manure"));
        // A product from another category must be absent, so the list is filtered to Agro Products
        // rather than showing the whole catalogue.
        assertFalse(has(list, "Herbal Hair Oil"));
        // tv_header_name1 is a static field of HomeAct, so it is read from the class rather than
        // from the instance.
        assertEquals("Agro Products", HomeAct.tv_header_name1.getText().toString());

        tap(text(list, "Organic Wheat Seeds"));
        idleUntil(() -> frame(home) instanceof AddtoCartFrg);
        // Opening a product stores its image path under productimage. Only the file name at the
        // end of the path is compared.
        assertTrue(SharedPreference.getDefaults(home, "productimage").endsWith("/product101.png"));
    }

    @Test
    public void searchFindsAProductByPartOfItsNameAndOpensIt() {
        HomeAct home = guestHome();
        text(frame(home).getView(), "Personal Care");
        home.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> frame(home) instanceof SearchFrg);
        View search = frame(home).getView();
        text(search, "Organic Wheat Seeds");
        ((EditText) search.findViewById(R.id.edit_search)).setText("hair");
        idleUntil(() -> !has(search, "Organic Wheat Seeds"));
        tap(text(search, "Herbal Hair Oil"));
        idleUntil(() -> frame(home) instanceof AddtoCartFrg);
        View product = frame(home).getView();
        text(product, "Ayurvedic hair oil");
        assertTrue(has(product, "Herbal Hair Oil"));
    }

    @Test
    public void productDetailsAddAChosenQuantityToTheCartAndTheWishlist() {
        HomeAct home = signIn("D1002", "secret2");
        View page = frame(home).getView();
        tap(text(page, "Organic Wheat Seeds"));
        // Running the pending transaction now swaps in AddtoCartFrg at once, so the loading dialog
        // can be checked before the product reply is handled.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(frame(home) instanceof AddtoCartFrg);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing()); // until the product arrives
        View product = frame(home).getView();
        // Finding the description text means the product reply has been applied. By then the
        // loading dialog must be closed.
        text(product, "High-yield");
        assertFalse(loading.isShowing());
        // The quantity starts at 1, and two taps on plus give 3.
        product.findViewById(R.id.tv_plus).performClick();
        product.findViewById(R.id.tv_plus).performClick();
        assertEquals("3", ((TextView) product.findViewById(R.id.tv_qty1)).getText().toString());
        // The server's quantity of product 101 for D1002 is read first, so the check holds
        // whatever the seed cart already contains.
        int before = inCart("D1002", "101", null);
        product.findViewById(R.id.tv_add_to_bag).performClick();
        // The count must rise by 3, the chosen quantity, not by one line or one unit.
        idleUntil(() -> inCart("D1002", "101", null) == before + 3);

        product.findViewById(R.id.tv_heart_icon).performClick();
        idleUntil(() -> "true".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inWishlist("D1002", "101"));

        // Buy now adds the same quantity again, so once AddToBagFrg shows the server holds before
        // + 6: 3 from the bag button and 3 from buy now.
        product.findViewById(R.id.tv_buy_now).performClick();
        idleUntil(() -> frame(home) instanceof AddToBagFrg);
        assertEquals(before + 6, inCart("D1002", "101", null));
    }

    @Test
    public void aGuestTappingASignedInOnlyTabGetsTheLoginPrompt() {
        HomeAct home = guestHome();
        // A guest sees "Login" in the profile tab instead of a user name.
        assertEquals("Login", ((TextView) home.findViewById(R.id.tv_profile)).getText().toString());
        home.findViewById(R.id.ll_my_order).performClick();
        // For a guest, the orders tab shows this message instead of opening the orders screen.
        text(home, "You must Login to Enter Myorder Page");
        home.findViewById(R.id.ll_profile).performClick();
        // The profile tab starts LoginAct for a guest and finishes HomeAct.
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static void tapCategory(HomeAct home, String name) {
        View row = (View) text(frame(home).getView(), name).getParent();
        row.findViewById(R.id.iv_cat).performClick();
    }
}
