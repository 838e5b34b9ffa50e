/*
 * Drives the profile, profile-edit, address-list and logout screens inside MainActivity1 through
 * Robolectric. It checks both the views and the server's record for user D1002 that shop.api
 * returns. Every test starts from signInToVolleyHost, which leaves the profile showing. Each test
 * then moves on by clicking views or menu items and waits with idleUntil for the next screen's
 * views to appear. Some tests leave a screen with onBackPressed before its request is answered, or
 * end the session on the server first, to check that late or refused replies leave the host on a
 * sensible screen.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.LoginAct;
import com.galnedor.fragment.AddAddressFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.ProfileUpdateFrg;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import Fragments.NewAddressFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import services.Constant;
import talneVik.sharedPref.SharedPreference;

/** The account screens as the Volley host MainActivity1 opens them. */
public class AccountVolleyHostTest extends ShopTestBase {

    /** Signs in through LoginAct, then starts MainActivity1 from its own launcher entry, and opens the profile. */
    private static MainActivity1 signInToVolleyHost() {
        // Signing in first gives the host a session; D1002 is the user whose server record the
        // tests later read back.
        logIn("D1002", "secret2");
        MainActivity1 host = volleyHome();
        host.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        // Waits until the profile's name view exists, because callers read the profile views
        // straight after this returns.
        idleUntil(() -> host.findViewById(R.id.tv_pname) != null);
        return host;
    }

    /**
     * Casts the view to TextView, so it throws if the view is not shown yet; each caller waits for
     * the view before reading it.
     */
    private static String text(MainActivity1 host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileEditsInTheVolleyFormAndLogsOut() {
        MainActivity1 host = signInToVolleyHost();
        assertEquals("Ravi Nair", text(host, R.id.tv_pname));
        host.findViewById(R.id.ll_edit_pwd).performClick();
        // The wait is for the value D1002, not only the view, so the form's loaded data is in
        // before any field is edited.
        idleUntil(() -> host.findViewById(R.id.edt_distid) != null && text(host, R.id.edt_distid).equals("D1002"));
        ((EditText) host.findViewById(R.id.edt_email)).setText("ravi.n@example.com");
        ((EditText) host.findViewById(R.id.edt_lan)).setText("Opposite the harbour");
        host.findViewById(R.id.lng_btn).performClick();
        // The save is complete once the form's button is gone and the profile is back in its
        // place.
        idleUntil(() -> host.findViewById(R.id.lng_btn) == null && host.findViewById(R.id.tv_pname) != null);
        JsonObject user = shop.api.userByDistid("D1002");
        assertEquals("ravi.n@example.com", user.get("email").getAsString());
        assertEquals("Opposite the harbour", user.get("landmark").getAsString());
        // The state was not touched, so the saved record must keep its earlier state id.
        assertEquals("22", user.get("stateid").getAsString());
        // The profile shown after the save already reflects the new email.
        assertEquals("ravi.n@example.com", text(host, R.id.tv_pemail));

        // Goes to the change-password page and back, so logout is tried from a profile opened a
        // second time.
        host.onOptionsItemSelected(new RoboMenuItem(R.id.action_chngpwd));
        idleUntil(() -> host.findViewById(R.id.et_old_pwd) != null);
        host.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        idleUntil(() -> host.findViewById(R.id.ll_logout) != null);
        // The key is read before logging out, because afterwards the stored value is "" and could
        // no longer find the server session.
        String key = SharedPreference.getDefaults(host, "access_key");
        host.findViewById(R.id.ll_logout).performClick();
        Intent[] next = new Intent[1];
        // A lambda may capture only effectively final locals, so the one-element array carries the
        // started Intent out of the wait; nextStarted is polled until it returns one.
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginAct.class.getName(), next[0].getComponent().getClassName());
        // The server no longer knows the old key, and the app has cleared its own copy.
        assertNull(shop.api.sessionUser(key));
        assertEquals("", SharedPreference.getDefaults(host, "access_key"));
    }

    @Test
    public void theProfileUpdateFormLoadsTheProfileAndSavesAnEmailWithASubdomain() {
        MainActivity1 host = signInToVolleyHost();
        // Puts ProfileUpdateFrg straight into the frame instead of reaching it through the
        // profile's edit link.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ProfileUpdateFrg()).commit();
        idleUntil(() -> host.findViewById(R.id.edt_distid) != null && text(host, R.id.edt_distid).equals("D1002"));
        // The state spinner is set from the loaded profile before anything is edited.
        assertEquals("Kerala", ((Spinner) host.findViewById(R.id.spn_stat)).getSelectedItem().toString());
        ((EditText) host.findViewById(R.id.edt_email)).setText("Ravi@Mail-2.Example.co.in");
        ((EditText) host.findViewById(R.id.edt_lan)).setText("Opposite the harbour");
        host.findViewById(R.id.lng_btn).performClick();
        idleUntil(() -> host.findViewById(R.id.lng_btn) == null && host.findViewById(R.id.tv_pname) != null);
        JsonObject user = shop.api.userByDistid("D1002");
        // Capitals, a hyphen and extra domain levels are stored exactly as typed.
        assertEquals("Ravi@Mail-2.Example.co.in", user.get("email").getAsString());
        assertEquals("22", user.get("stateid").getAsString());
    }

    @Test
    public void theAddressListAddsAndEditsInTheVolleyForm() {
        MainActivity1 host = signInToVolleyHost();
        // tv_viewall opens the address list; f_addaddress on that list opens an empty address
        // form.
        host.findViewById(R.id.tv_viewall).performClick();
        idleUntil(() -> host.findViewById(R.id.f_addaddress) != null);
        host.findViewById(R.id.f_addaddress).performClick();
        idleUntil(() -> host.findViewById(R.id.edt_pho) != null);
        ((EditText) host.findViewById(R.id.edt_name)).setText("Ravi Nair");
        ((EditText) host.findViewById(R.id.edt_pin)).setText("682001");
        ((EditText) host.findViewById(R.id.edt_add)).setText("4 Marine Drive");
        ((EditText) host.findViewById(R.id.edt_lan)).setText("Near the ferry");
        ((EditText) host.findViewById(R.id.edt_city)).setText("Kochi");
        ((EditText) host.findViewById(R.id.edt_pho)).setText("9800000002");
        host.findViewById(R.id.submit).performClick();
        // Submitting raises an AlertDialog; here the positive button is pressed, and on the edit
        // below the negative one, and both saves still go through.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> host.findViewById(R.id.rv_myorder) != null
                && ((RecyclerView) host.findViewById(R.id.rv_myorder)).getChildCount() == 1);
        // The first address added becomes the default one, marked "Y".
        JsonObject a = shop.api.userByDistid("D1002").getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("4 Marine Drive", a.get("address").getAsString());
        assertEquals("Y", a.get("address_default").getAsString());

        ((RecyclerView) host.findViewById(R.id.rv_myorder)).getChildAt(0).findViewById(R.id.tv_edit_icon).performClick();
        // The edit form opens filled with the saved address, so the wait is for that text.
        idleUntil(() -> host.findViewById(R.id.edt_add) != null && text(host, R.id.edt_add).equals("4 Marine Drive"));
        ((EditText) host.findViewById(R.id.edt_add)).setText("6 Marine Drive");
        host.findViewById(R.id.submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> host.findViewById(R.id.rv_myorder) != null
                && ((RecyclerView) host.findViewById(R.id.rv_myorder)).getChildCount() == 1);
        a = shop.api.userByDistid("D1002").getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("6 Marine Drive", a.get("address").getAsString());
        // Editing changes the existing address instead of adding a second one.
        assertEquals(1, shop.api.userByDistid("D1002").getAsJsonArray("addresses").size());
    }

    /** The Volley form for a new address from the profile's address list, before its replies are in. */
    private static MainActivity1 openAddressForm() {
        MainActivity1 host = signInToVolleyHost();
        host.findViewById(R.id.tv_viewall).performClick();
        idleUntil(() -> host.findViewById(R.id.f_addaddress) != null);
        host.findViewById(R.id.f_addaddress).performClick();
        // Runs the pending fragment replace at once, without idling, so the check sees
        // NewAddressFragment before any of its requests are answered.
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(frame(host) instanceof NewAddressFragment);
        return host;
    }

    @Test
    public void theVolleyProfileFormSavesAnEmailOfAnyDomainAndMayBeLeftAtOnce() {
        MainActivity1 host = signInToVolleyHost();
        host.findViewById(R.id.ll_edit_pwd).performClick();
        idleUntil(() -> host.findViewById(R.id.edt_distid) != null && text(host, R.id.edt_distid).equals("D1002"));
        ((EditText) host.findViewById(R.id.edt_email)).setText("Ravi.N@mail2.Example.co.in");
        ((EditText) host.findViewById(R.id.edt_lan)).setText("Near the ferry");
        host.findViewById(R.id.lng_btn).performClick();
        // Leaves the form right after the save click, while its request is still open.
        host.onBackPressed();
        // The wait ends when the server holds the new email; idleAWhile then lets the late reply
        // reach the form that is no longer shown.
        idleUntil(() -> shop.api.userByDistid("D1002").get("email").getAsString().equals("Ravi.N@mail2.Example.co.in"));
        idleAWhile();
        // The late reply must not move the host off the profile it went back to.
        assertTrue(frame(host) instanceof ProfileFrg);
    }

    @Test
    public void leavingTheVolleyAddressFormBeforeItsStatesArriveBreaksNothing() {
        MainActivity1 host = openAddressForm();
        host.onBackPressed();
        idleAWhile();
        // Backing out returns to the address list even though the form's requests had not been
        // answered.
        assertTrue(frame(host) instanceof AddAddressFrg);
    }

    @Test
    public void theVolleyAddressFormShowsTheLogoutReplyWhenTheServerEndedTheSession() throws Exception {
        MainActivity1 host = openAddressForm();
        idleUntil(() -> host.findViewById(R.id.edt_pho) != null);
        // the form asks only that each field is filled
        for (int id : new int[]{R.id.edt_name, R.id.edt_pin, R.id.edt_add, R.id.edt_lan, R.id.edt_city, R.id.edt_pho}) {
            ((EditText) host.findViewById(id)).setText("9800000002");
        }
        // Ends the session on the server directly, outside the app, so the form's next request
        // carries a key the server no longer accepts.
        new URL(Constant.logout + "accesskey=" + Constant.accesskey).openStream().close();
        host.findViewById(R.id.submit).performClick();
        // The server's refusal reaches the user as a toast.
        idleUntil(() -> "Invalid access key".equals(ShadowToast.getTextOfLatestToast()));
    }
}
