/*
 * Tests drive HomeAct and ProfileUpdate through real clicks and typed text, wait with idleUntil
 * for each asynchronous reply, then check both the views and the user record the shop server
 * holds, read through shop.api. Local helpers open the profile, open the edit form, fill the
 * address dialog and flatten the stored addresses into one string, so a whole list is compared in
 * one assertEquals. Several steps rely on call order, because a dialog or popup is found as the
 * latest one shown.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.ProfileUpdate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.dialog.ShowDialog;
import talneVik.sharedPref.SharedPreference;

/** The account jobs through HomeAct's screens: profile, edit profile, password, addresses, logout. */
public class AccountTest extends ShopTestBase {

    /**
     * Returns null while the view with this id is not in the current layout, so callers wait for
     * it first.
     */
    private static TextView text(HomeAct home, int id) {
        return home.findViewById(id);
    }

    @Test
    public void profileShowsTheSignedInUser() {
        HomeAct home = signIn("D1001", "secret1");
        home.findViewById(R.id.ll_profile).performClick();
        // Waiting for tv_pname alone is not enough: the address text arrives with a later reply,
        // so the wait also needs tv_addressdetail to be non-empty.
        idleUntil(() -> home.findViewById(R.id.tv_pname) != null
                && text(home, R.id.tv_addressdetail).getText().length() > 0);
        assertEquals("Asha Rao", text(home, R.id.tv_pname).getText().toString());
        assertEquals("asha@example.com", text(home, R.id.tv_pemail).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_member_card).getVisibility());
        // The member code shown is the sign-in id itself, D1001.
        assertEquals("D1001", text(home, R.id.tv_code).getText().toString());
        assertEquals("2016", text(home, R.id.tv_since).getText().toString());
        assertEquals("12 MG Road", text(home, R.id.tv_addressdetail).getText().toString());
        assertTrue(shows(home, "Asha Rao , "));
    }

    /**
     * setText replaces the whole field, so retyping fully overwrites the earlier value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the same HomeAct so that a call can wrap signIn inline; it waits only until the
     * profile layout is inflated, not for its data.
     */
    private static HomeAct openProfile(HomeAct home) {
        home.findViewById(R.id.ll_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.tv_pname) != null);
        return home;
    }

    /** Opens Edit Profile from the shown profile, once it shows the user's state. */
    private static ProfileUpdate editProfile(HomeAct home, String state) {
        home.findViewById(R.id.ll_edit_pwd).performClick();
        // Robolectric records a started activity instead of launching it, so the Intent the click
        // produced is taken here and built by hand.
        Intent edit = nextStarted();
        assertEquals(ProfileUpdate.class.getName(), edit.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create and resume, so the form
        // loads its data as it would on a device.
        ProfileUpdate form = Robolectric.buildActivity(ProfileUpdate.class, edit).setup().get();
        // Waiting for the state text makes sure the profile reply has filled the form before the
        // caller types over it.
        idleUntil(() -> ((TextView) form.findViewById(R.id.tv_state)).getText().toString().equals(state));
        return form;
    }

    @Test
    public void editingTheProfileSavesItOnTheServerAndShowsIt() {
        HomeAct home = openProfile(signIn("D1002", "secret2"));
        // a state picked for a new address is not the profile's
        home.findViewById(R.id.tv_addaddress).performClick();
        // Picks list index 2, which the server stores as stateid 23, while the profile's own state
        // stays Kerala, stateid 22 below; this shows the form reads the profile's state, not the
        // last one picked.
        fillAddress(home, "Ravi Nair", "7 FC Road", 2, false);
        idleUntil(() -> addresses().contains("7 FC Road/23"));
        ProfileUpdate form = editProfile(home, "Kerala");
        type(form, R.id.et_email, "ravi.nair@example.com");
        type(form, R.id.et_landmark, "Opposite the harbour");
        type(form, R.id.et_city, "Alappuzha");
        type(form, R.id.et_pwd, "fresh2");
        type(form, R.id.et_cnfm_pwd, "fresh2");
        // The form closes only on a successful save and stays open on a validation failure, as the
        // empty-field test shows, so isFinishing signals that the reply arrived.
        form.findViewById(R.id.sub_btn).performClick();
        idleUntil(form::isFinishing);
        JsonObject user = shop.api.userByDistid("D1002");
        assertEquals("fresh2", user.get("password").getAsString());
        assertEquals("ravi.nair@example.com", user.get("email").getAsString());
        assertEquals("Opposite the harbour", user.get("landmark").getAsString());
        assertEquals("Alappuzha", user.get("city").getAsString());
        // The untouched state keeps Kerala, which the server stores as stateid 22.
        assertEquals("22", user.get("stateid").getAsString());

        // Reopens both screens so that the form is filled fresh from the saved data.
        form = editProfile(openProfile(home), "Kerala");
        form.findViewById(R.id.txt_cndt).performClick();
        assertEquals(Terms_conditions.class.getName(), nextStarted().getComponent().getClassName());
        // Item 0 of the state popup becomes stateid 21, one below Kerala's 22, and item 1 of the
        // gender popup is Female.
        form.findViewById(R.id.tv_state).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        form.findViewById(R.id.tv_gender).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        form.findViewById(R.id.sub_btn).performClick();
        idleUntil(form::isFinishing);
        // No new userByDistid call is made: these assertions read the object fetched before the
        // second save.
        assertEquals("21", user.get("stateid").getAsString());
        assertEquals("Female", user.get("gender").getAsString());
        // The reopened profile must show the email from the first save, read back from the server.
        openProfile(home);
        assertEquals("ravi.nair@example.com", text(home, R.id.tv_pemail).getText().toString());
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOneAndTheNewOneSignsIn() {
        HomeAct home = openProfile(signIn("D1002", "secret2"));
        home.findViewById(R.id.ll_change_pwd).performClick();
        idleUntil(() -> home.findViewById(R.id.et_old_pwd) != null);
        type(home, R.id.et_old_pwd, "secret2");
        type(home, R.id.et_new_pwd, "fresh2");
        // New and confirm differ (fresh2 and fresh3); the assertion that follows needs no wait, so
        // this mismatch is caught in the app before anything is sent.
        type(home, R.id.et_cnf_pwd, "fresh3");
        home.findViewById(R.id.tv_submit).performClick();
        assertTrue(shows(home, "Passwords do not match"));
        // Now the new passwords match but the current one is wrong, so the server must refuse, and
        // the stored password stays secret2.
        type(home, R.id.et_old_pwd, "wrong");
        type(home, R.id.et_new_pwd, "fresh2");
        type(home, R.id.et_cnf_pwd, "fresh2");
        home.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> shows(home, "Current password is wrong"));
        assertEquals("secret2", shop.api.userByDistid("D1002").get("password").getAsString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the message goes, as a user reads it

        // Only the current password is retyped; the new and confirm fields still hold fresh2 from
        // the previous attempt.
        type(home, R.id.et_old_pwd, "secret2");
        home.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> shows(home, "Password changed successfully"));
        // A successful change clears the new-password field.
        assertEquals("", text(home, R.id.et_new_pwd).getText().toString());
        // Signing in with fresh2 shows that the server stored the new password.
        logIn("D1002", "fresh2");
    }

    @Test
    public void thePasswordsGoInAPostBodyNotTheUrl() {
        // request() only assembles the HTTP request from the Retrofit call without executing it,
        // so no server is needed.
        okhttp3.Request request = ApiClient.getClient().create(ApiInterface.class).getpwdchange("key", "secret2", "fresh2").request();
        assertEquals("POST", request.method());
        // Both passwords must be absent from the whole URL, path and query alike.
        assertFalse(request.url().toString().contains("secret2") || request.url().toString().contains("fresh2"));
    }

    @Test
    public void theDayPickerListsTheWeekDays() {
        HomeAct home = signIn("D1001", "secret1");
        TextView day = new TextView(home);
        new ShowDialog(home, home.findViewById(R.id.frame), day, new ArrayList<>(), new ArrayList<>(), 3);
        // Item 6, the seventh entry, is Sunday; the chosen day is written into the TextView padded
        // with two spaces on each side.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(6);
        assertEquals("  Sunday  ", day.getText().toString());
    }

    /**
     * Counts only progress dialogs owned by this activity, so one showing on another screen does
     * not block the wait.
     */
    private static void idleUntilNoProgress(Activity a) {
        idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof SweetAlertDialog && d.isShowing() && d.getOwnerActivity() == a));
    }

    /** Fills the AddAddress dialog the app just opened, picks the state at this index and submits. */
    private static void fillAddress(HomeAct home, String name, String address, int state, boolean makeDefault) {
        // Waits out the progress dialog the screen shows while it loads, so the address dialog is
        // ready before it is filled.
        idleUntilNoProgress(home);
        // Takes the newest AlertDialog, so callers must open the address dialog just before
        // calling this.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_pincode)).setText("682002");
        ((EditText) dialog.findViewById(R.id.et_address)).setText(address);
        ((EditText) dialog.findViewById(R.id.et_landmark)).setText("Near the ferry");
        ((EditText) dialog.findViewById(R.id.et_city)).setText("Kochi");
        ((EditText) dialog.findViewById(R.id.et_pnumber)).setText("9800000009");
        dialog.findViewById(R.id.tv_state).performClick();
        ListPopupWindow states = ShadowListPopupWindow.getLatestListPopupWindow();
        // The state list comes from a reply; waiting until it holds more than state entries makes
        // the index valid, e.g. state 2 needs at least three.
        idleUntil(() -> states.getListView().getAdapter().getCount() > state); // the state list has arrived
        states.performItemClick(state);
        ((CheckBox) dialog.findViewById(R.id.chck_cndt)).setChecked(makeDefault);
        // With the box ticked the address becomes the default, as the Y in the later checks shows.
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Flattens D1002's stored addresses into address/stateid/default; entries, e.g. "4 Marine
     * Drive/22/Y;", so a whole list is checked with one string compare; it reads only that user.
     */
    private static String addresses() {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : shop.api.userByDistid("D1002").getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            out.append(a.get("address").getAsString()).append('/').append(a.get("stateid").getAsString())
                    .append('/').append(a.get("address_default").getAsString()).append(';');
        }
        return out.toString();
    }

    @Test
    public void anAddressIsAddedEditedMadeDefaultAndDeleted() {
        HomeAct home = openProfile(signIn("D1002", "secret2"));
        home.findViewById(R.id.tv_viewall).performClick();
        idleUntil(() -> home.findViewById(R.id.f_addaddress) != null);
        // The list whose child count is used below to wait for each change.
        RecyclerView list = home.findViewById(R.id.rv_myorder);

        home.findViewById(R.id.f_addaddress).performClick();
        // State index 1 is stored as stateid 22 for both addresses.
        fillAddress(home, "Ravi Nair", "4 Marine Drive", 1, false);
        idleUntil(() -> list.getChildCount() == 1);
        home.findViewById(R.id.f_addaddress).performClick();
        fillAddress(home, "Office", "9 Bay Road", 1, false);
        idleUntil(() -> list.getChildCount() == 2);
        // The first address became the default without the box being ticked; the second, also
        // unticked, did not.
        assertEquals("4 Marine Drive/22/Y;9 Bay Road/22/N;", addresses());

        // Kept to detect when the screen swaps in a new adapter after the edit, because the child
        // count stays at 2 and cannot show it.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        list.getChildAt(1).findViewById(R.id.tv_edit_icon).performClick();
        // Editing with index 0 and the box ticked moves the address to stateid 21 and makes it the
        // default, which clears the flag on 4 Marine Drive.
        fillAddress(home, "Office", "11 Bay Road", 0, true);
        // the list is read again from the shop; its progress dialog keeps a user from tapping before that
        idleUntil(() -> list.getAdapter() != shown);
        assertEquals("4 Marine Drive/22/N;11 Bay Road/21/Y;", addresses());

        // Deletes the first row, 4 Marine Drive; the confirmation dialog's yes button sends the
        // removal.
        list.getChildAt(0).findViewById(R.id.tv_delete_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_yes).performClick();
        idleUntil(() -> list.getChildCount() == 1);
        // Only 11 Bay Road remains, and it is still the default.
        assertEquals("11 Bay Road/21/Y;", addresses());
        assertEquals("11 Bay Road", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void anEmptyRequiredFieldGivesTheFormsMessageAndSendsNothing() {
        HomeAct home = openProfile(signIn("D1002", "secret2"));
        home.findViewById(R.id.ll_edit_pwd).performClick();
        ProfileUpdate form = Robolectric.buildActivity(ProfileUpdate.class, nextStarted()).setup().get();
        // Waits until the form's progress dialog closes, so the save below runs against the loaded
        // form and not a half-filled one.
        idleUntilNoProgress(form);
        form.findViewById(R.id.sub_btn).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_landmark_alert).getVisibility());
        assertFalse(form.isFinishing());
        // The landmark is now filled but the passwords differ, so the next failure is the confirm
        // check.
        type(form, R.id.et_landmark, "Near the ferry");
        type(form, R.id.et_pwd, "fresh2");
        type(form, R.id.et_cnfm_pwd, "fresh3");
        form.findViewById(R.id.sub_btn).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_cnfm_alert).getVisibility());
        assertFalse(form.isFinishing());

        home.findViewById(R.id.tv_addaddress).performClick();
        idleUntilNoProgress(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Submitting the empty address dialog flags the name and keeps the dialog open, so nothing
        // is sent.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_name_alert).getVisibility());
        assertTrue(dialog.isShowing());

        home.findViewById(R.id.ll_change_pwd).performClick();
        idleUntil(() -> home.findViewById(R.id.tv_old_alert) != null);
        // An empty change-password form shows the current-password alert.
        home.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_old_alert).getVisibility());
        // After all three refusals the server still has the old password and no addresses; the
        // has() guard also lets a record without an addresses key pass.
        JsonObject user = shop.api.userByDistid("D1002");
        assertEquals("secret2", user.get("password").getAsString());
        assertFalse(user.has("addresses") && user.getAsJsonArray("addresses").size() > 0);
    }

    @Test
    public void logoutFromTheProfileEndsTheSessionOnBothSidesAndOpensLogin() {
        HomeAct home = openProfile(signIn("D1001", "secret1"));
        // The session key stored at sign-in; the server maps it to user 501 until logout.
        String key = SharedPreference.getDefaults(home, "access_key");
        assertEquals("501", shop.api.sessionUser(key));
        home.findViewById(R.id.ll_logout).performClick();
        // A one-element array lets the lambda keep the intent it finds, because locals captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Polls for the next started intent, because the login screen is not started at once on
        // the click.
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginAct.class.getName(), next[0].getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The server no longer knows the key, so the session ended there as well.
        assertNull(shop.api.sessionUser(key));
        assertEquals("", SharedPreference.getDefaults(home, "user_id"));
        // getString returns "" rather than the null default, so logout writes an empty user id
        // instead of removing the key.
        assertEquals("", home.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("userid", null));
    }
}
