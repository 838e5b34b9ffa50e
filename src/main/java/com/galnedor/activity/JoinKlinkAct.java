/*
 * Collects a join request (state, name, phone, email) and submits it with Retrofit. onCreate binds
 * the views, applies fonts and icons, and starts State_Async. That task fills the shared
 * state_values/state_id lists that the state picker reads, and it saves a contact number to
 * preferences. Submit checks state, name and phone in that order, shows a blocking progress dialog
 * and calls doJoinKlink; a "true" status opens LoginAct and closes this screen. Tapping the
 * contact view opens the dialer with the saved number or a fixed fallback.
 */
package com.galnedor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.country.CountryRes;
import services.response.joinklink.JoinklinkRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.dialog.ShowDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class JoinKlinkAct extends Activity implements View.OnClickListener {

    TextView tv_back_icon;
    TextView tv_contact;
    TextView tv_f_contact;
    TextView tv_submit;
    EditText et_name;
    EditText et_phone;
    EditText et_email;
    TextView tv_state;
    TextView tv_state_alert;
    TextView tv_name_alert;
    TextView tv_mob_alert;
    TextView tv_email_alert;
    TextView tv_arrowdown_icon;

    Activity mActivity;
    ApiInterface apiInterface;


    /**
     * Parallel lists filled by State_Async: the name at index i of state_values belongs with the
     * id at index i of state_id. Both must always be appended together, because ShowDialog
     * receives them as a pair.
     */
    ArrayList<String> state_values = new ArrayList<String>();
    ArrayList<String> state_id = new ArrayList<String>();
    /**
     * Snapshots of the fields, taken only when a submit passes validation.
     */
    String state = "", name = "", phone = "", email = "";
    /**
     * Progress dialog for the submit call only; State_Async keeps its own separate dialog.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Number shown in tv_contact and dialled on tap; "" means none has been saved yet.
     */
    String contact = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the form can
        // shrink instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_joinklink);
        mActivity = this;
        // One Retrofit service instance, shared by doJoinKlink and the inner State_Async.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getId();
    }


    private void getId() {
        tv_state = findViewById(R.id.tv_state);
        tv_name_alert = findViewById(R.id.tv_name_alert);
        tv_mob_alert = findViewById(R.id.tv_mob_alert);
        tv_email_alert = findViewById(R.id.tv_email_alert);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_email = findViewById(R.id.et_email);
        tv_contact = findViewById(R.id.tv_contact);
        tv_submit = findViewById(R.id.tv_submit);
        tv_f_contact = findViewById(R.id.tv_f_contact);
        tv_back_icon = findViewById(R.id.tv_back_icon);
        tv_arrowdown_icon = findViewById(R.id.tv_arrowdown_icon);
        tv_state_alert = findViewById(R.id.tv_state_alert);

        tv_state.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_back_icon.setOnClickListener(this);
        tv_contact.setOnClickListener(this);

        talneVik.FontStyle.poppins.apply(mActivity, tv_state);
        talneVik.FontStyle.poppins.apply(mActivity, et_name);
        talneVik.FontStyle.poppins.apply(mActivity, et_phone);
        talneVik.FontStyle.poppins.apply(mActivity, et_email);
        talneVik.FontStyle.poppinsmedium.apply(mActivity, tv_submit);
        talneVik.FontStyle.poppins.apply(mActivity, tv_f_contact);
        talneVik.ImageIcon.imageLogo.apply(mActivity, tv_back_icon);
        talneVik.ImageIcon.imageLogo.apply(mActivity, tv_arrowdown_icon);
        // The state list is requested as soon as the views are bound. Its non-cancelable dialog
        // blocks the screen until the reply or the failure callback dismisses it.
        new State_Async(mActivity, tv_state, SharedPreference.getDefaults(mActivity, "access_key"), 1).execute();

        // Read right after the request is merely queued, so this holds the value saved by an
        // earlier load, not by the reply just requested. The view text is set only when it is
        // non-empty.
        contact = SharedPreference.getDefaults(mActivity, "contact");

        if (!contact.equals("")) {
            if (contact != null) {
                tv_contact.setText(contact);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back_icon:
                onBackPressed();
                break;
            case R.id.tv_state:
                // Opens the picker over whatever the lists hold now; before the state load
                // finishes they are empty.
                new ShowDialog(mActivity, tv_state, tv_state, state_values, state_id, 2);
                break;
            case R.id.tv_submit:
                // Only the first failing field shows its alert and the others are hidden. Email is
                // never checked, so its alert always ends hidden and an empty email is sent as "".
                if (tv_state.getText().toString().trim().isEmpty()) {
                    tv_state_alert.setVisibility(View.VISIBLE);
                    tv_name_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                } else if (et_name.getText().toString().trim().isEmpty()) {
                    tv_state_alert.setVisibility(View.GONE);
                    tv_name_alert.setVisibility(View.VISIBLE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                } else if (et_phone.getText().toString().trim().isEmpty()) {
                    tv_state_alert.setVisibility(View.GONE);
                    tv_name_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.VISIBLE);
                    tv_email_alert.setVisibility(View.GONE);
                } else {
                    tv_state_alert.setVisibility(View.GONE);
                    tv_name_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    // The dialog cannot be cancelled, so it stays until a path in doJoinKlink's
                    // callbacks dismisses it; each of those paths does so.
                    progressDialog = new SweetAlertDialog(mActivity);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    name = et_name.getText().toString().trim();
                    phone = et_phone.getText().toString().trim();
                    email = et_email.getText().toString().trim();
                    doJoinKlink(name, phone, email);
                }
                break;

            case R.id.tv_contact:
                // With no saved contact, the fixed fallback number is dialled. ACTION_DIAL only
                // fills in the dialer and does not place the call.
                if (contact.equals("") || contact == null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "000\u201300000000"));
                    mActivity.startActivity(intent);
                } else {

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contact));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends the access key, the value stored under "state", and the three trimmed fields. The
     * Log.e lines print these values, including the stored state id. Retrofit on Android runs
     * these callbacks on the main thread, which is why they can show toasts and start activities.
     */
    private void doJoinKlink(String name, String phone, String email) {
        Log.e("stateid", SharedPreference.getDefaults(mActivity, "stateid"));
        Log.e("statename", SharedPreference.getDefaults(mActivity, "state"));
        Log.e("name", name);
        Log.e("phone", phone);
        Log.e("email", email);
        apiInterface.getjoinklink(SharedPreference.getDefaults(mActivity, "access_key"), SharedPreference.getDefaults(mActivity, "state"), name, phone, email).enqueue(new Callback<JoinklinkRes>() {
            @Override
            public void onResponse(Call<JoinklinkRes> call, Response<JoinklinkRes> response) {
                // The body is read only for HTTP 200; any other code just dismisses the dialog and
                // shows no message.
                if (response.code() == 200) {
                    // On "true" the server message is shown, LoginAct opens with the enter/exit
                    // animations, and this activity finishes so Back does not return to the filled
                    // form.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mActivity, LoginAct.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        JoinKlinkAct.this.finish();
                    } else {
                        // Any other status shows the server message and leaves the form filled in
                        // for another try.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JoinklinkRes> call, Throwable t) {
                // A network failure only removes the dialog; the user gets no message.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * AsyncTask whose background step only queues a Retrofit call and returns null at once, so the
     * real work happens later in the callback. As an inner class it appends directly to the outer
     * activity's state lists and uses its apiInterface.
     */
    @SuppressLint("StaticFieldLeak")
    private class State_Async extends AsyncTask<String, String, String> implements GlobalData {

        private Activity mActivity;
        private View mView;
        @SuppressLint("StaticFieldLeak")
        private SweetAlertDialog progressDialog;


        /**
         * The dialog is shown here, on the thread that constructs the task, before execute() runs.
         */
        public State_Async(Activity mActivity, View mView, String accessKey, int request) {
            this.mActivity = mActivity;
            this.mView = mView;
            progressDialog = new SweetAlertDialog(mActivity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                apiInterface.getCountry(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<CountryRes>() {
                    @Override
                    public void onResponse(Call<CountryRes> call, Response<CountryRes> response) {
                        if (response.code() == 200) {
                            // On "true" the dialog is dismissed before the list is read. Each
                            // state's name and id are appended in the same pass to keep the two
                            // lists aligned, and klinkcontact is saved under "contact" for a later
                            // getId to pick up.
                            if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Log.e("statename", String.valueOf(response.body().getState() != null ? response.body().getState().size() : 0));
                                if (response.body().getState() != null) {
                                    for (int i = 0; i < response.body().getState().size(); i++) {
                                        state_values.add(response.body().getState().get(i).getStatename());
                                        state_id.add(response.body().getState().get(i).getStateid());
                                    }
                                    SharedPreference.setDefaults(mActivity, "contact",response.body().getKlinkcontact());
                                } else {
                                    // A true status with no state list leaves both lists empty, so
                                    // the picker will show nothing.
                                    new OnSnackBar(mView, "No data found");
                                }
                            } else {
                                // Any non-"true" status, including null, is reported as an invalid
                                // user.
                                new OnSnackBar(mView, "Not a valid user");
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            new OnSnackBar(mView, "No data Found");
                        }
                    }

                    @Override
                    public void onFailure(Call<CountryRes> call, Throwable t) {
                        new OnSnackBar(mView, "Network or Server Error");
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            } catch (NumberFormatException | NullPointerException e) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                e.printStackTrace();
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                e.printStackTrace();
            }

            // There is no onPostExecute, so this null result is never used.
            return null;
        }
    }
}
