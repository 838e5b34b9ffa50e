/*
 * Checks what proceeding from a cart does on both hosts. Below the 50 BV minimum the server's
 * message is shown and the cart stays; at or above it the payment page shows the default address,
 * shipping and grand total. Carts are set on the server with fillCart, and D1001's default address
 * is read back from the server record because other tests may change it. Two tests drive single
 * pieces directly: Country_Async started with stored values, and the minus button on a line of
 * quantity one.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.fragment.AddAddressFrg;
import com.galnedor.fragment.AddToBagFrg;
import com.galnedor.fragment.PaymentFrg;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import services.response.payment.Country_Async;
import talneVik.sharedPref.SharedPreference;

public class CheckoutTest extends BuyTestBase {

    /**
     * The text the server sends when the cart is under the minimum, matched exactly.
     */
    private static final String BV_MESSAGE = "Minimum 50 BV is required to place an order";

    /** The bag of the signed-in user, shown once its totals have come. */
    private static HomeAct bag(String... lines) throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        fillCart(home, lines);
        home.findViewById(R.id.tv_shop_icon).performClick();
        // The bag is ready once its BV count is no longer empty.
        idleUntil(() -> !text(home, R.id.tv_add_bv_count).isEmpty());
        return home;
    }

    @Test
    public void bagCheckoutBelowTheBvMinimumShowsTheServersMessage() throws Exception {
        // One each of 101 and HC301 gives 20 + 25 = 45 BV, under the 50 minimum, so the bag stays
        // on AddToBagFrg.
        HomeAct home = bag("101", "AG101-1KG", "1", "301", "HC301", "1");
        home.findViewById(R.id.tv_proceed).performClick();
        idleUntil(() -> shows(home, BV_MESSAGE));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AddToBagFrg);
    }

    @Test
    public void bagCheckoutAboveTheBvMinimumShowsAddressAndShipping() throws Exception {
        // 101 and HC302-500 give 100 BV, over the minimum; the 1280 grand total is 1220 of goods
        // plus 60 shipping.
        HomeAct home = bag("101", "AG101-1KG", "1", "302", "HC302-500", "1");
        home.findViewById(R.id.tv_proceed).performClick();
        idleUntil(() -> shows(home, defaultAddress("address")));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PaymentFrg);
        // The name view shows the address's name followed by " , ".
        assertEquals(defaultAddress("name") + " , ", text(home, R.id.tv_name));
        assertEquals(" ₹60", text(home, R.id.tv_shipping_charge_rate));
        assertEquals(" ₹1280", text(home, R.id.tv_grant_total_rate));
    }

    @Test
    public void volleyCartCheckoutBelowTheBvMinimumShowsTheServersMessage() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        fillCart(home, "101", "AG101-1KG", "1", "301", "HC301", "1");
        MainActivity1 main = volleyHome();
        main.findViewById(R.id.badge_cart_button1).performClick();
        idleUntil(() -> text(main, R.id.tot_bv).equals("45 BV"));
        main.findViewById(R.id.btn_pay).performClick();
        // On this host the message comes in a dialog that is already showing when the click
        // returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(BV_MESSAGE, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void volleyCartCheckoutAboveTheBvMinimumShowsAddressAndShipping() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        fillCart(home, "101", "AG101-1KG", "1", "302", "HC302-500", "1");
        MainActivity1 main = volleyHome();
        main.findViewById(R.id.badge_cart_button1).performClick();
        idleUntil(() -> text(main, R.id.tot_bv).equals("100 BV"));
        main.findViewById(R.id.btn_pay).performClick();
        idleUntil(() -> shows(main, defaultAddress("address")));
        assertEquals(" ₹60", text(main, R.id.tv_shipping_charge_rate));
        assertEquals(" ₹1280", text(main, R.id.tv_grant_total_rate));
    }

    @Test
    public void shippingIsFreeAtTheFreeBvAndTheAddressOpensTheAddressList() throws Exception {
        // Three of HC302-1KG reach the free-shipping BV; the shipping view then reads " 0", with
        // no rupee sign, against a total of 5400.
        HomeAct home = bag("302", "HC302-1KG", "3");
        home.findViewById(R.id.tv_proceed).performClick();
        idleUntil(() -> shows(home, defaultAddress("address")));
        assertEquals(" 0", text(home, R.id.tv_shipping_charge_rate));
        assertEquals(" ₹5400", text(home, R.id.tv_grant_total_rate));

        // Tapping the address card opens the address list, which must hold the default address.
        home.findViewById(R.id.cv_image).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AddAddressFrg);
        RecyclerView addresses = home.findViewById(R.id.rv_myorder);
        idleUntil(() -> holds(addresses, defaultAddress("address")));
    }

    @Test
    public void aBagBvEmptyWhenTheShippingReplyComesGivesTheBvMessage() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        // Stores what a bag leaves behind: a total of 240, an empty BV and a 50 minimum, so the
        // shipping task runs as if the bag's BV had not arrived.
        SharedPreference.setDefaults(home, "productgrant", "240");
        SharedPreference.setDefaults(home, "productbv", "");
        SharedPreference.setDefaults(home, "product_min_bv", "50");
        SharedPreference.setDefaults(home, "show_min_shipping_BV", BV_MESSAGE);
        new Country_Async(home, home.findViewById(R.id.frame), "", 1).execute();
        // An empty BV must be treated as under the minimum and shown as a toast.
        idleUntil(() -> BV_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBagLineCannotGoBelowOne() throws Exception {
        HomeAct home = bag("101", "AG101-1KG", "1");
        RecyclerView list = home.findViewById(R.id.rv_myorder);
        // At quantity 1 the server rejects the minus with its message, so the server line stays at
        // 1 and the total at 240.
        row(list, 0).findViewById(R.id.tv_minus).performClick();
        idleUntil(() -> shows(home, "Invalid cart item or quantity"));
        assertEquals("1", shop.api.userByDistid("D1001").getAsJsonArray("cart").get(0).getAsJsonObject().get("qty").getAsString());
        assertEquals("240", text(home, R.id.tv_grant_total_rate));
    }
}
