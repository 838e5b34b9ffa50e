/*
 * Exercises MainActivity1's home page and the screens it opens in its R.id.frame container:
 * category lists, search, product details and the cart. Each test starts the host with
 * volleyHome(), finds a known product name with text() before using the page, and reaches the
 * current screen through frame(main). Tests change the server data through shopData() before the
 * host starts, which is how they create empty banners or an extra product. timers() counts the
 * running carousel timers, so a test can check that the banner slider stops on leaving home and
 * starts only once on return.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.LoginAct;

import com.galnedor.fragment.AddtoCartFrg;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import Fragments.CartFragment;
import Fragments.CatDetailsFrg;
import Fragments.HomeFragment1;
import Fragments.ProductDetailsFragment;
import Fragments.SearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Volley host's home page (HomeFragment1) and what it opens: categories, search, product details. */
public class VolleyHomeTest extends BrowseTestBase {

    @Test
    public void mainActivity1FromItsLauncherEntryShowsTheServersHomeSections() {
        MainActivity1 main = volleyHome();
        View page = frame(main).getView();
        // Finding one product name first means the server's home reply is on screen before the
        // other names are checked with has().
        text(page, "Sandal Soap");
        for (String shown : new String[]{"Agro Products", "Ayurveda", "Health Care", "Personal Care", "Organic Wheat Seeds",
                "Herbal Hair Oil", "Rs.300"}) {
            assertTrue(shown, has(page, shown));
        }
    }

    @Test
    public void theBannerSliderStopsWhenTheHomeIsLeftAndRunsOnceOnReturn() {
        MainActivity1 main = volleyHome();
        text(frame(main).getView(), "Sandal Soap");
        // Counts the timers while home is showing. Leaving for search must stop exactly one, and
        // returning must restore the count without adding a second.
        long running = timers();
        frame(main).getView().findViewById(R.id.edit_search).performClick();
        idleUntil(() -> frame(main) instanceof SearchFragment);
        idleUntil(() -> timers() == running - 1);
        main.getSupportFragmentManager().popBackStack();
        idleUntil(() -> frame(main) instanceof HomeFragment1 && has(frame(main).getView(), "Sandal Soap"));
        assertEquals(running, timers());
    }

    @Test
    public void bannersWithNothingBehindThemDoNothingWhenTapped() {
        JsonObject home = shopData().getAsJsonObject("home");
        // An empty Subbanner array and a Homeoffer list without its second entry leave two banners
        // with nothing behind them.
        home.add("Subbanner", new JsonArray());
        home.getAsJsonArray("Homeoffer").remove(1);
        MainActivity1 main = volleyHome();
        View page = frame(main).getView();
        text(page, "Sandal Soap");
        page.findViewById(R.id.sub_banner).performClick();
        page.findViewById(R.id.home_off_banner2).performClick();
        // A condition that is always true lets queued work run once, so any navigation a tap
        // queued would already have happened.
        idleUntil(() -> true);
        assertTrue(frame(main) instanceof HomeFragment1);
    }

    @Test
    public void aHomeReplyArrivingAfterTheHomeClosedIsDropped() {
        MainActivity1 main = volleyHome();
        // A second HomeFragment1 is committed and then removed before its request can return. The
        // test passes if the late reply is dropped without error while idling.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment1()).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(frame(main)).commitNow();
        idleAWhile();
    }

    @Test
    public void aCategoryListsItsProducts() {
        MainActivity1 main = volleyHome();
        View page = frame(main).getView();
        text(page, "Health Care");
        RecyclerView strip = page.findViewById(R.id.recyc_cat);
        View row = strip.findContainingItemView(text(strip, "Health Care"));
        // The category strip is a RecyclerView, so the row is tapped with a touch at its centre.
        // For example, a row with left 0 and width 200 is touched at x 100.
        touch(strip, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        idleUntil(() -> frame(main) instanceof CatDetailsFrg);
        View list = frame(main).getView();
        text(list, "Multivitamin Tablets");
        assertTrue(has(list, "Calcium Tablets"));
        assertFalse(has(list, "Sandal Soap"));
        // its products open the product screen in this host too
        tap(text(list, "Calcium Tablets"));
        idleUntil(() -> frame(main) instanceof AddtoCartFrg);
        text(frame(main).getView(), "vitamin D3");
    }

    @Test
    public void searchFindsAProductByPartOfItsNameAndOpensIt() {
        MainActivity1 main = volleyHome();
        text(frame(main).getView(), "Sandal Soap");
        frame(main).getView().findViewById(R.id.edit_search).performClick();
        // Runs the pending transaction at once, so the SearchFragment is current without a wait.
        main.getSupportFragmentManager().executePendingTransactions();
        View search = frame(main).getView();
        search(search, "Hair"); // the first tap comes before the product list has arrived
        tap(text(search, "Herbal Hair Oil"));
        idleUntil(() -> frame(main) instanceof ProductDetailsFragment);
        text(frame(main).getView(), "Ayurvedic hair oil");
    }

    @Test
    public void aResultWhoseNameIsInAnotherProductsNameOpensItself() {
        JsonObject plus = new JsonObject();
        // If no product has id 201, plus stays an empty object holding only the three fields added
        // below.
        for (JsonElement p : shopData().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsString().equals("201")) {
                plus = p.getAsJsonObject().deepCopy();
            }
        }
        plus.addProperty("id", "205");
        // Product 205 copies 201 under a name that starts with 201's name. The test checks that
        // tapping the shorter name opens 201's own details, not the longer match.
        plus.addProperty("name", "Herbal Hair Oil Plus");
        plus.addProperty("desc", "Extra strong hair oil.");
        shopData().getAsJsonArray("products").add(plus);
        MainActivity1 main = volleyHome();
        text(frame(main).getView(), "Sandal Soap");
        frame(main).getView().findViewById(R.id.edit_search).performClick();
        idleUntil(() -> frame(main) instanceof SearchFragment);
        View search = frame(main).getView();
        search(search, "Herbal");
        // Waiting for the longer name ensures both matches are listed before the tap.
        text(search, "Herbal Hair Oil Plus");
        tap(text(search, "Herbal Hair Oil"));
        idleUntil(() -> frame(main) instanceof ProductDetailsFragment);
        text(frame(main).getView(), "Ayurvedic hair oil");
    }

    /** Types the words and taps the search icon, as a user does again until results show. */
    private static void search(View search, String words) {
        EditText field = search.findViewById(R.id.edit_search);
        field.setText(words);
        RecyclerView results = search.findViewById(R.id.recycler);
        idleUntil(() -> {
            // Touches 2 pixels inside the field's right edge, where the search icon sits; a field
            // 300 wide is touched at x 298. The touch repeats until the result adapter holds at
            // least one item.
            touch(field, field.getRight() - 2, field.getHeight() / 2f);
            return results.getAdapter() != null && results.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void aGuestAddingToTheCartGetsTheLoginPrompt() {
        MainActivity1 main = volleyHome();
        tap(text(frame(main).getView(), "Bio Fertilizer"));
        idleUntil(() -> frame(main) instanceof ProductDetailsFragment);
        text(frame(main).getView(), "Soil-friendly");
        // A guest tapping add-to-bag gets a prompt. Its negative button must lead to LoginAct and
        // finish the host.
        frame(main).getView().findViewById(R.id.add_bag).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        started(LoginAct.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void productDetailsAddAChosenVariantAndQuantityToTheCartAndToggleTheWishlist() {
        signIn("D1002", "secret2");
        MainActivity1 main = volleyHome();
        tap(text(frame(main).getView(), "Organic Wheat Seeds"));
        idleUntil(() -> frame(main) instanceof ProductDetailsFragment);
        View product = frame(main).getView();
        text(product, "High-yield");
        // The variant spinner fills after the details load. Two entries are expected, and choosing
        // the second changes the BV shown.
        idleUntil(() -> ((Spinner) product.findViewById(R.id.spn_weight)).getCount() == 2);
        ((Spinner) product.findViewById(R.id.spn_weight)).setSelection(1);
        text(product, "95 BV");
        // One press of btn_add before add_bag makes the server's count for AG101-5KG rise by two.
        product.findViewById(R.id.btn_add).performClick();
        int before = inCart("D1002", "101", "AG101-5KG");
        long running = timers();
        product.findViewById(R.id.add_bag).performClick();
        idleUntil(() -> inCart("D1002", "101", "AG101-5KG") == before + 2);
        // the product reloads (back to the first variant) with one carousel timer, as before
        text(product, "20 BV");
        assertEquals(running, timers());

        // the heart shows the server's flag; each tap flips it there
        boolean listed = inWishlist("D1002", "101");
        // listed decides which heart is visible: wish_heart1 while the product is listed,
        // wish_heart while it is not. After the first tap flips the server flag, the other heart
        // must show before the second tap restores the flag.
        product.findViewById(listed ? R.id.wish_heart1 : R.id.wish_heart).performClick();
        idleUntil(() -> inWishlist("D1002", "101") != listed);
        idleUntil(() -> product.findViewById(listed ? R.id.wish_heart : R.id.wish_heart1).isShown());
        product.findViewById(listed ? R.id.wish_heart : R.id.wish_heart1).performClick();
        idleUntil(() -> inWishlist("D1002", "101") == listed);
    }

    @Test
    public void buyNowPutsTheProductInTheCartAndOpensTheCart() {
        signIn("D1002", "secret2");
        MainActivity1 main = volleyHome();
        tap(text(frame(main).getView(), "Omega-3 Capsules"));
        idleUntil(() -> frame(main) instanceof ProductDetailsFragment);
        text(frame(main).getView(), "60 BV");
        int before = inCart("D1002", "303", "HC303");
        frame(main).getView().findViewById(R.id.buy_now).performClick();
        idleUntil(() -> frame(main) instanceof CartFragment);
        assertEquals(before + 1, inCart("D1002", "303", "HC303"));
        // The amount is read from the fragment's arguments, so buy-now must pass it to the cart.
        assertEquals("750", frame(main).getArguments().getString("amnt"));
        text(frame(main).getView(), "Omega-3 Capsules");
    }
}
