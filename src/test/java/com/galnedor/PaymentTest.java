/*
 * Takes a signed-in D1001 from a filled cart to the payment screen, then through each payment
 * entry to an unpaid outcome. Each test checks both the result screen and the order record on the
 * server. paymentScreen builds the cart and waits for the payment choices. order() finds the order
 * whose id the app stored under order_id_view. resultScreen starts ThankyouAct from the app's
 * intent and waits for its text. For the card gateway, the fragment's arguments are posted to the
 * gateway URL directly and the redirect is fed back to the web view client; this runs under both
 * HomeAct and MainActivity1.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.galnedor.activity.HomeAct;
import com.galnedor.activity.ThankyouAct;
import com.galnedor.fragment.ThankFrg;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import Fragments.CCAVENUEPAYMENT;
import talneVik.sharedPref.SharedPreference;

public class PaymentTest extends BuyTestBase {

    /** The payment screen of a cart above the BV minimum, once its payment methods have come. */
    private static HomeAct paymentScreen() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        // One each of products 101 and 302. The Volley test below expects this cart to total 100
        // BV.
        fillCart(home, "101", "AG101-1KG", "1", "302", "HC302-500", "1");
        home.findViewById(R.id.tv_shop_icon).performClick();
        // The BV count is filled when the cart totals arrive, and proceeding waits for it.
        idleUntil(() -> !text(home, R.id.tv_add_bv_count).isEmpty());
        home.findViewById(R.id.tv_proceed).performClick();
        // cv_ease_buzz turning visible shows that the payment-methods reply has been applied.
        idleUntil(() -> home.findViewById(R.id.cv_ease_buzz) != null
                && home.findViewById(R.id.cv_ease_buzz).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The order the payment screen has just made, as the server holds it. */
    private static JsonObject order(Activity activity) {
        // The app stores the id of the order it just made under order_id_view, and that id picks
        // the server record.
        String id = SharedPreference.getDefaults(activity, "order_id_view");
        for (JsonElement e : shop.api.userByDistid("D1001").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("ord_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The result screen the payment led to, once the server has answered it. */
    private static ThankyouAct resultScreen(Intent started) {
        assertEquals(ThankyouAct.class.getName(), started.getComponent().getClassName());
        ThankyouAct thanks = Robolectric.buildActivity(ThankyouAct.class, started).setup().get();
        idleUntil(() -> text(thanks, R.id.txt1).startsWith("Payment not completed"));
        return thanks;
    }

    @Test
    public void easebuzzRunsToAnUnpaidResultTheServerRecords() throws Exception {
        HomeAct home = paymentScreen();
        home.findViewById(R.id.cv_ease_buzz).performClick();
        Intent[] kit = new Intent[1];
        // A one-slot array lets the lambda keep the intent it polls for; idleUntil calls
        // nextStarted until the app starts something.
        idleUntil(() -> (kit[0] = nextStarted()) != null);
        assertEquals(PWECouponsActivity.class.getName(), kit[0].getComponent().getClassName());

        // the kit's screen answers, and its answer comes back to the screen that started it
        PWECouponsActivity pay = Robolectric.buildActivity(PWECouponsActivity.class, kit[0]).setup().get();
        // The kit activity's result code and intent are delivered to HomeAct as if that screen had
        // returned, which drives HomeAct's result handling.
        shadowOf(home).receiveResult(kit[0], shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        // HomeAct's result handling starts ThankyouAct, and resultScreen builds the activity from
        // that intent.
        ThankyouAct thanks = resultScreen(nextStarted());
        assertTrue(text(thanks, R.id.txt1).contains("(Failure)"));
        assertEquals(SharedPreference.getDefaults(thanks, "order_id_view"), text(thanks, R.id.tv_orderid));
        assertEquals("Failure", order(thanks).get("payment").getAsString());
        // The failed payment leaves the order on the server as Pending.
        assertEquals("Pending", order(thanks).get("orderstatus").getAsString());
    }

    @Test
    public void razorpayRunsToAnUnpaidResultTheServerRecords() throws Exception {
        HomeAct home = paymentScreen();
        home.findViewById(R.id.iv_razor_pay).performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted()) != null);
        assertEquals(RazorPayment.class.getName(), started[0].getComponent().getClassName());

        // the real checkout opens its own screen; here it is left unpaid: cancelled
        RazorPayment razor = Robolectric.buildActivity(RazorPayment.class, started[0]).setup().get();
        // RazorPayment starts the checkout for a result; Robolectric records the intent instead of
        // opening the screen.
        ShadowActivity.IntentForResult checkout = shadowOf(razor).getNextStartedActivityForResult();
        assertEquals("com.razorpay.CheckoutActivity", checkout.intent.getComponent().getClassName());
        // RESULT_CANCELED with no data is what a dismissed checkout returns.
        shadowOf(razor).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);

        ThankyouAct thanks = resultScreen(nextStarted());
        assertTrue(text(thanks, R.id.txt1).contains("(Failure)"));
        assertEquals("Failure", order(thanks).get("payment").getAsString());
        // The order records which path the payment took.
        assertEquals("RAZORPAY", order(thanks).get("paymode").getAsString());
    }

    /** Plays the web view of the card gateway's page, which declines, and waits for the result screen. */
    private static void declineAtTheCardGateway(FragmentActivity host) throws Exception {
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CCAVENUEPAYMENT);
        CCAVENUEPAYMENT gateway = (CCAVENUEPAYMENT) host.getSupportFragmentManager().findFragmentById(R.id.frame);
        WebView page = gateway.getView().findViewById(R.id.webview);
        // the order goes to the gateway page as the web view posts it, and the page's answer comes back
        StringBuilder form = new StringBuilder();
        // Each fragment argument becomes a URL-encoded form field, trailing "&" included.
        // String.valueOf turns a null argument into the text "null" rather than failing.
        for (String key : gateway.getArguments().keySet()) {
            form.append(key).append('=').append(URLEncoder.encode(String.valueOf(gateway.getArguments().getString(key)), "UTF-8")).append('&');
        }
        HttpURLConnection post = (HttpURLConnection) new URL(CCAVENUEPAYMENT.GATEWAY_URL).openConnection();
        // Redirects are not followed, so the Location header, which holds the page's answer, can
        // be handed to the web view client as the URL it would have loaded.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the header completes the request; the client's override handling then moves the
        // host to the result.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, post.getHeaderField("Location"));
        idleUntil(() -> text(host, R.id.txt1).startsWith("Payment not completed"));
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ThankFrg);
        // The declined outcome shows in ThankFrg within the same host, not in a new activity.
        assertTrue(text(host, R.id.txt1).contains("(Declined)"));
    }

    @Test
    public void ccavenueRunsToAnUnpaidResultTheServerRecords() throws Exception {
        HomeAct home = paymentScreen();
        home.findViewById(R.id.iv_pay).performClick();
        declineAtTheCardGateway(home);
        // The result screen shows the id of the order the server holds for this payment.
        assertEquals(order(home).get("ord_id").getAsString(), text(home, R.id.tv_orderid));
        assertEquals("Declined", order(home).get("payment").getAsString());
        assertEquals("CCAVENUE", order(home).get("paymode").getAsString());
    }

    @Test
    public void theVolleyCartPaysByCardWhereHomeActNeverRan() throws Exception {
        // logIn signs in, but the HomeAct it starts is never built, so MainActivity1 runs with
        // HomeAct's statics cleared by volleyHome.
        logIn("D1001", "secret1");
        MainActivity1 main = volleyHome();
        fillCart(main, "101", "AG101-1KG", "1", "302", "HC302-500", "1");
        main.findViewById(R.id.badge_cart_button1).performClick();
        // 100 BV is the total of the two products added above, and it shows once the cart reply
        // has arrived.
        idleUntil(() -> text(main, R.id.tot_bv).equals("100 BV"));
        main.findViewById(R.id.btn_pay).performClick();
        // The default address showing means the address step has loaded before the card entry is
        // tapped.
        idleUntil(() -> shows(main, defaultAddress("address")));
        main.findViewById(R.id.iv_pay).performClick();
        declineAtTheCardGateway(main);
        assertEquals("Declined", order(main).get("payment").getAsString());
    }
}
