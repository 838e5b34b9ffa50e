/*
 * Checks line changes in two cart screens: the bag opened from HomeAct and the cart opened from
 * MainActivity1's badge. Each test fills the server cart with fillCart, opens a screen and taps
 * rows. It then waits until the shown totals reach the expected amounts before comparing them with
 * the server's record. The remaining tests leave the Volley cart mid-request, or end the session
 * first, and check how the screen copes.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.google.gson.JsonArray;
import com.klinkindia.R;

import Fragments.HomeFragment1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import services.Constant;

public class CartTest extends BuyTestBase {

    /**
     * Reads the user's cart as the server holds it, not as the screen shows it.
     */
    private static JsonArray serverCart(String distid) {
        return shop.api.userByDistid(distid).getAsJsonArray("cart");
    }

    @Test
    public void bagChangesALineQuantityAndRemovesALine() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        // Triples of prod_id, skucode and quantity; one 101 at 240 plus one HC301 at 300 gives the
        // 540 waited for below.
        fillCart(home, "101", "AG101-1KG", "1", "301", "HC301", "1");
        home.findViewById(R.id.tv_shop_icon).performClick();
        idleUntil(() -> text(home, R.id.tv_grant_total_rate).equals("540"));
        RecyclerView list = home.findViewById(R.id.rv_myorder);

        row(list, 0).findViewById(R.id.tv_plus).performClick();
        // Plus on the first row makes 2 × 240 + 300 = 780.
        idleUntil(() -> text(home, R.id.tv_grant_total_rate).equals("780"));
        assertEquals("2", serverCart("D1001").get(0).getAsJsonObject().get("qty").getAsString());
        // One of each gives 45 BV in CheckoutTest, so 101 carries 20 and HC301 carries 25; two of
        // 101 give 2 × 20 + 25 = 65.
        assertEquals("65", text(home, R.id.tv_add_bv_count));

        row(list, 1).findViewById(R.id.ll_delete_cart).performClick();
        // Deleting the HC301 row leaves 2 × 240 = 480.
        idleUntil(() -> text(home, R.id.tv_grant_total_rate).equals("480"));
        assertEquals(1, serverCart("D1001").size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void volleyCartChangesALineQuantityAndRemovesALine() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        fillCart(home, "101", "AG101-1KG", "1", "301", "HC301", "1");
        MainActivity1 main = volleyHome();
        main.findViewById(R.id.badge_cart_button1).performClick();
        // The grand total view holds more than the number, so only its end is compared.
        idleUntil(() -> text(main, R.id.grandtotal).endsWith("540"));
        RecyclerView list = main.findViewById(R.id.cart_recycler);

        row(list, 0).findViewById(R.id.btn_add1).performClick();
        idleUntil(() -> text(main, R.id.grandtotal).endsWith("780"));
        assertEquals("2", serverCart("D1001").get(0).getAsJsonObject().get("qty").getAsString());
        assertEquals("65 BV", text(main, R.id.tot_bv));

        row(list, 1).findViewById(R.id.close1).performClick();
        idleUntil(() -> text(main, R.id.grandtotal).endsWith("480"));
        assertEquals(1, serverCart("D1001").size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The Volley cart of one line, opened from MainActivity1's badge. */
    private static MainActivity1 openVolleyCart() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        fillCart(home, "101", "AG101-1KG", "1");
        MainActivity1 main = volleyHome();
        main.findViewById(R.id.badge_cart_button1).performClick();
        return main;
    }

    @Test
    public void volleyCartOffersPayOnlyOnceTheCartHasArrived() throws Exception {
        MainActivity1 main = openVolleyCart();
        main.getSupportFragmentManager().executePendingTransactions(); // its replies are not yet in
        View pay = main.findViewById(R.id.btn_pay);
        // Pay stays hidden until the cart's reply has filled the screen, and shows once the total
        // of 240 is in.
        assertFalse(pay.isShown());
        idleUntil(() -> text(main, R.id.grandtotal).endsWith("240"));
        assertTrue(pay.isShown());
    }

    @Test
    public void leavingTheVolleyCartBeforeARemovalIsAnsweredBreaksNothing() throws Exception {
        MainActivity1 main = openVolleyCart();
        idleUntil(() -> text(main, R.id.grandtotal).endsWith("240"));
        row(main.findViewById(R.id.cart_recycler), 0).findViewById(R.id.close1).performClick();
        // Backs out while the removal is unanswered; the server still completes it, and the late
        // reply must leave the host on its home fragment.
        main.onBackPressed();
        idleUntil(() -> serverCart("D1001").size() == 0);
        idleAWhile();
        assertTrue(frame(main) instanceof HomeFragment1);
    }

    @Test
    public void volleyCartShowsTheLogoutReplyWhenTheServerEndedTheSession() throws Exception {
        signIn("D1001", "secret1");
        MainActivity1 main = volleyHome();
        // Ends the session on the server, so the cart's request is refused with the logout reply.
        new URL(Constant.logout + "accesskey=" + Constant.accesskey).openStream().close();
        main.findViewById(R.id.badge_cart_button1).performClick();
        idleUntil(() -> "Invalid access key".equals(ShadowToast.getTextOfLatestToast()));
    }
}
