/*
 * Drives the sign-in, registration, guest, join-request and forgot-password screens and checks the
 * result in two places: the app's stored preferences and the fake server reached through shop.api.
 * Each test builds a fresh LoginAct with login(), fills fields with type(), clicks views, and then
 * waits with idleUntil for asynchronous replies before it asserts. Screens reached through intents
 * are built by hand from the Intent that the previous screen launched, so the next screen sees
 * exactly the extras that were sent. List popups are answered by pick(), which clicks a row in the
 * newest PopupWindow.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galnedor.activity.ForgotPwdAct;
import com.galnedor.activity.HomeAct;
import com.galnedor.activity.JoinKlinkAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.RegisterAct;
import com.galnedor.activity.RegisterationPage;
import com.galnedor.activity.SplashAct;
import com.galnedor.backgroundProcess.AccessTokenReg;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import services.Constant;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;
import talneVik.sharedPref.SharedPreference;

public class SignInTest extends ShopTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and their
     * click listeners are attached before a test touches them.
     */
    private LoginAct login() {
        return Robolectric.buildActivity(LoginAct.class).setup().get();
    }

    /**
     * The cast is unchecked: id must name an EditText in the activity's current layout.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a row of the list popup (ShowDialog) that is showing. */
    private static void pick(int position) {
        // Reads only the most recent popup that the application shadow recorded, so it must be
        // called right after the click that opened the list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        // performItemClick needs a row view, so getView(position, null, list) inflates a fresh one
        // from the adapter. The position is also passed as the id, which is enough for listeners
        // that read the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Depth-first search that returns the first ListView in child order, including the view
     * itself, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Putting the instanceof test in the loop condition ends the walk at leaf views without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void signInBindsTheSessionToTheUserForBothSides() {
        LoginAct login = login();
        type(login, R.id.et_login_id, "D1001");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.tv_login).performClick();

        // HomeAct being launched shows that the login reply has been handled, so the stored values
        // below are final.
        started(HomeAct.class);
        String key = SharedPreference.getDefaults(login, "access_key");
        // The server's session table must bind the key the app stored to user 501, not just the
        // local preferences. The same id must also reach the default preferences and the private
        // MyPREFERENCES file.
        assertEquals("501", shop.api.sessionUser(key));
        assertEquals("501", SharedPreference.getDefaults(login, "user_id"));
        assertEquals("Asha Rao", SharedPreference.getDefaults(login, "user_name"));
        // Constant.accesskey must hold the same key as the stored preference.
        assertEquals(key, Constant.accesskey);
        assertEquals("501", login.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("userid", ""));
        assertEquals("D1001", login.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("d_id", ""));
    }

    @Test
    public void theLoginPasswordGoesInAPostBodyNotTheUrl() {
        // .request() only builds the Retrofit call's Request; nothing is sent, so no server reply
        // is needed.
        okhttp3.Request request = ApiClient.getClient().create(ApiInterface.class).getLogin("key", "D1001", "secret1").request();
        assertEquals("POST", request.method());
        // The password must not appear anywhere in the URL, including its query string.
        assertFalse(request.url().toString().contains("secret1"));
    }

    @Test
    public void aKeyFetchedForAnotherStepThanRegisterLetsGoOfTheScreen() {
        LoginAct login = login();
        // Runs with step 1, which the test name treats as a step other than register. The task
        // must still store a key and close its progress dialog, yet launch no screen.
        new AccessTokenReg(login, login.findViewById(R.id.tv_register), "", "", 1).execute();
        // Waiting on the dialog, not a fixed delay, ties the check to the task finishing.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SharedPreference.getDefaults(login, "access_key").isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginAct login = login();
        type(login, R.id.et_login_id, "D1001");
        type(login, R.id.et_pwd, "wrong");
        login.findViewById(R.id.tv_login).performClick();

        // The message is polled for because the error reply arrives asynchronously. Its text comes
        // from the server.
        idleUntil(() -> shows(login, "Invalid login id or password"));
        assertNull(nextStarted());
        // After a refused login, no user id may be stored.
        assertEquals("", SharedPreference.getDefaults(login, "user_id"));
    }

    @Test
    public void skipBrowsesAsAGuest() {
        LoginAct login = login();
        login.findViewById(R.id.tv_skip).performClick();

        started(HomeAct.class);
        // A guest still holds an access key, but the server binds no user to it, so sessionUser
        // returns an empty string.
        assertEquals("", shop.api.sessionUser(SharedPreference.getDefaults(login, "access_key")));
        assertEquals("", SharedPreference.getDefaults(login, "user_id"));
    }

    @Test
    public void registerADistributorIdThenSignInWithIt() {
        LoginAct login = login();
        login.findViewById(R.id.tv_register).performClick();
        Intent toRegister = started(RegisterAct.class);

        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, toRegister).setup().get();
        type(register, R.id.et_distid, "D2001");
        register.findViewById(R.id.tv_submit).performClick();
        Intent toPage = started(RegisterationPage.class);
        // The password must travel between the two registration screens neither as an extra nor
        // through default shared preferences.
        assertFalse(toPage.hasExtra("password"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(register).contains("password"));

        RegisterationPage page = Robolectric.buildActivity(RegisterationPage.class, toPage).setup().get();
        // RegisterationPage opens with a progress dialog, so the fields are filled only after its
        // load has finished.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(page, R.id.et_pwd, "newpass");
        type(page, R.id.et_cnfm_pwd, "newpass");
        type(page, R.id.et_landmark, "Opposite the bank");
        // Pressing the picker's positive button accepts its preset date. The wait below lets that
        // date reach tv_dob.
        page.findViewById(R.id.tv_dob).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ((android.widget.TextView) page.findViewById(R.id.tv_dob)).length() > 0);
        page.findViewById(R.id.tv_state).performClick();
        // Picks the third state row; the server record is later expected to hold state id 23 for
        // it.
        pick(2);
        ((android.widget.CheckBox) page.findViewById(R.id.chck_cndt)).setChecked(true);
        page.findViewById(R.id.sub_btn).performClick();

        // The success dialog is recognised by its rl_login view. Its appearance means the server
        // has saved the registration, so the record can be read.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_login) != null);
        JsonObject user = shop.api.userByDistid("D2001");
        assertTrue(user.get("registered").getAsBoolean());
        assertEquals("newpass", user.get("password").getAsString());
        assertEquals("23", user.get("stateid").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_login).performClick();
        // The success dialog's login button goes straight to HomeAct.
        assertEquals(HomeAct.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh login with the new password must open a session for 503, the user the fake
        // server holds for D2001.
        LoginAct again = login();
        type(again, R.id.et_login_id, "D2001");
        type(again, R.id.et_pwd, "newpass");
        again.findViewById(R.id.tv_login).performClick();
        started(HomeAct.class);
        assertEquals("503", shop.api.sessionUser(SharedPreference.getDefaults(again, "access_key")));
    }

    @Test
    public void registrationRefusesAnUnknownIdAndAPasswordThatDoesNotMatch() {
        login().findViewById(R.id.tv_register).performClick();
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, started(RegisterAct.class)).setup().get();
        type(register, R.id.et_distid, "D9999");
        register.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> shows(register, "Invalid Direct Seller ID"));
        assertNull(nextStarted());

        // An unknown id launches nothing, so the second screen gets a hand-made intent carrying
        // the extras it reads.
        Intent toPage = new Intent(register, RegisterationPage.class).putExtra("distid", "D2001").putExtra("user_fname", "Meera")
                .putExtra("user_lname", "Joshi").putExtra("email", "meera@example.com").putExtra("mobile", "9800000003");
        RegisterationPage page = Robolectric.buildActivity(RegisterationPage.class, toPage).setup().get();
        type(page, R.id.et_pwd, "one");
        type(page, R.id.et_cnfm_pwd, "two");
        page.findViewById(R.id.sub_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_cnfm_alert).getVisibility());
        // Also checks the server record, so showing the alert while still sending the mismatched
        // password would fail here.
        assertFalse("one".equals(shop.api.userByDistid("D2001").get("password").getAsString()));
    }

    @Test
    public void aJoinRequestReachesTheServer() {
        LoginAct login = login();
        login.findViewById(R.id.tv_join).performClick();
        JoinKlinkAct join = Robolectric.buildActivity(JoinKlinkAct.class, nextStarted()).setup().get();
        // The screen's opening load must finish before its fields are used.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        join.findViewById(R.id.tv_submit).performClick();
        // Submitting with no state chosen must show the state alert instead of sending.
        assertEquals(View.VISIBLE, join.findViewById(R.id.tv_state_alert).getVisibility());

        join.findViewById(R.id.tv_state).performClick();
        pick(0);
        type(join, R.id.et_name, "Kiran");
        type(join, R.id.et_phone, "9811111111");
        // The count taken before submitting is the index of the new request, so requests left by
        // other steps don't matter.
        int before = shop.api.joinRequests().size();
        join.findViewById(R.id.tv_submit).performClick();

        started(LoginAct.class);
        JsonObject request = shop.api.joinRequests().get(before).getAsJsonObject();
        assertEquals("Kiran", request.get("name").getAsString());
        assertEquals("Karnataka", request.get("state").getAsString());
    }

    @Test
    public void forgotPasswordThroughTheDialogAndTheVolleyScreen() {
        LoginAct login = login();
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        // The forgot-password dialog is an android.app.AlertDialog; its fields are looked up in
        // the dialog, not in the activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_distid)).setText("D1001");
        ((EditText) dialog.findViewById(R.id.et_forgot_mail)).setText("other@example.com");
        dialog.findViewById(R.id.tv_submit).performClick();
        // An id whose email doesn't match is refused with a toast, and no screen is opened.
        idleUntil(() -> "Email does not match our records".equals(ShadowToast.getTextOfLatestToast()));

        // ForgotPwdAct is built with no intent. A matching id and email must send the reset
        // request, open SplashAct and finish the screen.
        ForgotPwdAct forgot = Robolectric.buildActivity(ForgotPwdAct.class).setup().get();
        type(forgot, R.id.edt_frguname, "D1001");
        type(forgot, R.id.edt_email, "asha@example.com");
        forgot.findViewById(R.id.lng_btn).performClick();
        started(SplashAct.class);
        assertEquals("Your password has been sent to your registered email", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.api.userByDistid("D1001").get("reset_requested").getAsBoolean());
        assertTrue(forgot.isFinishing());
    }
}
