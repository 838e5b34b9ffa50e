/*
 * Runs the member registration screen: it pre-fills a form from the launching Intent, lets the
 * user pick a state, gender and birth date, checks the fields in a fixed order and posts the
 * result to the server. On start, getID wires the views and, when extras are present, starts
 * State_Async, which loads state names and ids into two parallel lists that the state picker
 * dialog reads later. On submit, onClick validates the fields top to bottom and writes each value
 * into SharedPreference. doCallProd then reads those stored values back to build the request, so
 * the preferences are the hand-off between validation and the network call. A blocking progress
 * dialog covers each network call and is dismissed on every callback path.
 */
package com.galnedor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnedor.Terms_conditions;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.country.CountryRes;
import services.response.register.UserRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.dialog.OnDialog;
import talneVik.dialog.ShowDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Single Activity that handles the clicks of the submit button, gender, state and date views
 * itself; the switch in onClick routes by view id.
 */
public class RegisterationPage extends Activity implements View.OnClickListener {
    /**
     * Log tag; doCallProd logs under it at error level.
     */
    private String TAG = RegisterationPage.class.getSimpleName();
    /**
     * Holds this Activity so the anonymous listeners and callbacks below can use it as a Context.
     */
    Activity mActivity;
    /**
     * The two TextViews on the next line, et_distid and et_fname, are cast from ids whose names
     * look like inputs, so their text comes only from the Intent extras in getID.
     */
    EditText et_lname, et_email, et_pwd, et_cnfm_pwd, et_mobile, et_city, et_pincode,
            et_address, et_landmark;
    TextView et_fname, et_distid;
    /**
     * One alert label per field, all hidden in getID; at most one is made visible by each submit
     * attempt.
     */
    TextView tv_dist_alert, tv_fname_alert, tv_lname_alert, tv_email_alert, tv_pwd_alert, tv_cnfm_alert, tv_dob_alert, tv_mob_alert,
            tv_gender_alert, tv_country_alert, tv_state_alert, tv_city_alert, tv_pincode_alert, tv_address_alert, tv_landmark_alert;
    TextView tv_dob, tv_gender, tv_country, tv_state, sub_btn;
    CheckBox chck_cndt;
    TextView txt_cndt;

    /**
     * Today's date read each time the birth-date picker opens, used as the picker's starting date.
     */
    int mYear, mMonth, mDay;
    /**
     * Retrofit service built in onCreate; both the state fetch and the registration call go
     * through it.
     */
    private ApiInterface apiInterface;


    String[] gender = {"Male", "Female"};
    /**
     * Parallel lists filled by State_Async: the state name at index i belongs to the id at the
     * same index in state_id. Entries are only ever appended, so each fetch adds to them.
     */
    ArrayList<String> state_values = new ArrayList<String>();
    ArrayList<String> state_id = new ArrayList<String>();

    /**
     * Copies of the Intent extras; they are only used to fill the views in getID, and submit reads
     * the views again.
     */
    String user_fname;
    String user_lname;
    String email;
    String password;
    String distid;
    String dob1;
    String mobile;
    String city;
    String pincode;
    String address;
    String landmark;
    String gender1;
    String country;
    String state;
    String userid;
    /**
     * Zero-padded day and month and the year built in onDateSet to form the dd-MM-yyyy birth-date
     * text.
     */
    String strt_date, strt_month, strt_year;
    /**
     * Dialog shown while the registration request runs; it is made non-cancelable so the user
     * cannot submit again before the callback dismisses it.
     */
    private SweetAlertDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme for this app regardless of the system night setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Crash reporting is started before the layout is inflated, so failures during inflation
        // and setup are reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_register);
        mActivity = this;
        // Must be created before getID, because getID may start State_Async, whose doInBackground
        // calls apiInterface straight away.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getID();
    }

    /**
     * Binds all views, hides the alert labels, sets defaults, attaches listeners and, if the
     * Intent has extras, pre-fills the form and starts the state download.
     */
    private void getID() {
        et_distid = (TextView) findViewById(R.id.et_distid);
        et_fname = (TextView) findViewById(R.id.et_fname);
        et_lname = (EditText) findViewById(R.id.et_lname);
        et_email = (EditText) findViewById(R.id.et_email);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_cnfm_pwd = (EditText) findViewById(R.id.et_cnfm_pwd);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_state = (TextView) findViewById(R.id.tv_state);
        et_city = (EditText) findViewById(R.id.et_city);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        et_address = (EditText) findViewById(R.id.et_address);
        et_landmark = (EditText) findViewById(R.id.et_landmark);

        tv_dob = (TextView) findViewById(R.id.tv_dob);
        txt_cndt = (TextView) findViewById(R.id.txt_cndt);
        chck_cndt = (CheckBox) findViewById(R.id.chck_cndt);
        // Gender and country start with fixed text, so their emptiness checks in onClick pass
        // unless that text is later cleared.
        tv_gender.setText("Male");
        tv_country.setText("India");
        tv_dist_alert = (TextView) findViewById(R.id.tv_dist_alert);
        tv_fname_alert = (TextView) findViewById(R.id.tv_fname_alert);
        tv_lname_alert = (TextView) findViewById(R.id.tv_lname_alert);
        tv_email_alert = (TextView) findViewById(R.id.tv_email_alert);
        tv_pwd_alert = (TextView) findViewById(R.id.tv_pwd_alert);
        tv_cnfm_alert = (TextView) findViewById(R.id.tv_cnfm_alert);
        tv_dob_alert = (TextView) findViewById(R.id.tv_dob_alert);
        tv_mob_alert = (TextView) findViewById(R.id.tv_mob_alert);
        tv_gender_alert = (TextView) findViewById(R.id.tv_gender_alert);
        tv_gender_alert = (TextView) findViewById(R.id.tv_gender_alert);
        tv_country_alert = (TextView) findViewById(R.id.tv_country_alert);
        tv_state_alert = (TextView) findViewById(R.id.tv_state_alert);
        tv_city_alert = (TextView) findViewById(R.id.tv_city_alert);
        tv_pincode_alert = (TextView) findViewById(R.id.tv_pincode_alert);
        tv_address_alert = (TextView) findViewById(R.id.tv_address_alert);
        tv_landmark_alert = (TextView) findViewById(R.id.tv_landmark_alert);
        // Every alert starts hidden, so the screen opens without error text until submit finds an
        // empty field.
        tv_dist_alert.setVisibility(View.GONE);
        tv_fname_alert.setVisibility(View.GONE);
        tv_lname_alert.setVisibility(View.GONE);
        tv_email_alert.setVisibility(View.GONE);
        tv_pwd_alert.setVisibility(View.GONE);
        tv_cnfm_alert.setVisibility(View.GONE);
        tv_dob_alert.setVisibility(View.GONE);
        tv_mob_alert.setVisibility(View.GONE);
        tv_gender_alert.setVisibility(View.GONE);
        tv_country_alert.setVisibility(View.GONE);
        tv_state_alert.setVisibility(View.GONE);
        tv_city_alert.setVisibility(View.GONE);
        tv_pincode_alert.setVisibility(View.GONE);
        tv_address_alert.setVisibility(View.GONE);
        tv_landmark_alert.setVisibility(View.GONE);


        // The submit button, gender, state and date views share this Activity as click listener;
        // the other fields are typed into directly.
        sub_btn = (TextView) findViewById(R.id.sub_btn);
        sub_btn.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_dob.setOnClickListener(this);

        // With no extras, the form stays empty, no states are loaded and the terms link gets no
        // click listener.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            distid = extras.getString("distid");
            userid = extras.getString("userid");
            user_fname = extras.getString("user_fname");
            user_lname = extras.getString("user_lname");
            dob1 = extras.getString("dob");
            email = extras.getString("email");
            mobile = extras.getString("mobile");
            password = extras.getString("password");
            gender1 = extras.getString("gender");
            city = extras.getString("city");
            country = extras.getString("country");
            state = extras.getString("state");
            pincode = extras.getString("pincode");
            address = extras.getString("address");
            landmark = extras.getString("landmark");

            // Values that were not passed arrive as null from getString and leave the view empty.
            // The password fills et_pwd only, so the confirm field still has to be typed before
            // submit passes.
            et_distid.setText(distid);
            et_fname.setText(user_fname);
            et_lname.setText(user_lname);
            tv_dob.setText(dob1);
            et_email.setText(email);
            et_mobile.setText(mobile);
            et_pwd.setText(password);
            et_city.setText(city);
            et_pincode.setText(pincode);
            et_address.setText(address);
            et_landmark.setText(landmark);

            // The key and the 1 passed here are stored nowhere; State_Async reads the access key
            // from preferences itself. Its constructor shows a progress dialog at once on this
            // thread.
            new State_Async(mActivity, tv_state, SharedPreference.getDefaults(mActivity, "access_key"),1).execute();
            // The underline flag is OR-ed into the existing paint flags so the other text styling
            // is kept.
            txt_cndt.setText("Accept the Terms & Conditions");
            txt_cndt.setPaintFlags(txt_cndt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txt_cndt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, Terms_conditions.class);
                    startActivity(intent);
                }
            });
        }
    }

    // Hides the keyboard when the user touches outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only acts while an EditText has focus and the finger moves or lifts; WebView editors are
        // left out by their class name.
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            // The focused view's position on screen is used to turn the raw touch point into the
            // same coordinates as getLeft/getTop.
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Example: the view is at screen x 100 with left 20, so a touch at raw x 60 gives 60 +
            // 20 - 100 = -20, which is less than left 20 and counts as outside the view.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            // A touch outside the field's bounds hides the keyboard; the touch is still handed on
            // below, so the tapped view also gets it.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }

        // Always passes the event on, so hiding the keyboard never stops normal touch handling.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onClick(View v) {

        // Routes by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.tv_state:
                // Opens the picker over the state names and ids loaded by State_Async; if that
                // fetch has not finished or failed, the lists are empty or partial.
                new ShowDialog(mActivity, tv_state, tv_state, state_values, state_id, 2);
                break;

            case R.id.tv_gender:
                // Reuses the state lists and the same dialog class as the state picker, differing
                // only in the last argument.
                new ShowDialog(mActivity, tv_gender, tv_gender, state_values, state_id, 1);
                break;

            case R.id.sub_btn:
                // Validation stops at the first empty field in form order. A blank distributor id
                // stores its blank text, shows its alert and stops.
                if(et_distid.getText().toString().trim().isEmpty())
                {
                    SharedPreference.setDefaults(mActivity, "distid", et_distid.getText().toString());
                    tv_dist_alert.setVisibility(View.VISIBLE);
                    break;
                }
                else if (et_fname.getText().toString().trim().isEmpty()) {
                    // Each failing branch stores the field's blank text under its key, shows only
                    // its own alert and hides the rest, so an error from an earlier attempt
                    // disappears.
                    SharedPreference.setDefaults(mActivity, "fname", et_fname.getText().toString());
                    tv_fname_alert.setVisibility(View.VISIBLE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                } else if (et_lname.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "lname", et_lname.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.VISIBLE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                } else if (et_email.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "email", et_email.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.VISIBLE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                } else if (et_pwd.getText().toString().trim().isEmpty()) {
                    // A blank password writes nothing to preferences; the password is never stored
                    // and is read from the view again in doCallProd.
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.VISIBLE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                } else if (!et_cnfm_pwd.getText().toString().trim().equals(et_pwd.getText().toString().trim())) {
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.VISIBLE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                } else if (tv_dob.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "dob", tv_dob.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.VISIBLE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (et_mobile.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "mobile", et_mobile.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.VISIBLE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (tv_gender.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "gender", tv_gender.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.VISIBLE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (tv_country.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "country", tv_country.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.VISIBLE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (tv_state.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "state", tv_state.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.VISIBLE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (et_city.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "city", et_city.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.VISIBLE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (et_pincode.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "pincode", et_pincode.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.VISIBLE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (et_address.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "address", et_address.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.VISIBLE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    break;
                }
                else if (et_landmark.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "landmark", et_landmark.getText().toString());
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.VISIBLE);
                    break;
                } else {
                    // All checks passed: each value is stored in preferences for doCallProd to
                    // read back. The country is stored as the literal "101", not the text of
                    // tv_country. State and password are not stored here.
                    SharedPreference.setDefaults(mActivity, "distid", et_distid.getText().toString());
                    SharedPreference.setDefaults(mActivity, "fname", et_fname.getText().toString());
                    SharedPreference.setDefaults(mActivity, "lname", et_lname.getText().toString());
                    SharedPreference.setDefaults(mActivity, "email", et_email.getText().toString());
                    SharedPreference.setDefaults(mActivity, "dob", tv_dob.getText().toString());
                    SharedPreference.setDefaults(mActivity, "mobile", et_mobile.getText().toString());
                    SharedPreference.setDefaults(mActivity, "gender", tv_gender.getText().toString());
                    SharedPreference.setDefaults(mActivity, "country", "101");
                    SharedPreference.setDefaults(mActivity, "city", et_city.getText().toString());
                    SharedPreference.setDefaults(mActivity, "pincode", et_pincode.getText().toString());
                    SharedPreference.setDefaults(mActivity, "address", et_address.getText().toString());
                    SharedPreference.setDefaults(mActivity, "landmark", et_landmark.getText().toString());
                    tv_dist_alert.setVisibility(View.GONE);
                    tv_fname_alert.setVisibility(View.GONE);
                    tv_lname_alert.setVisibility(View.GONE);
                    tv_email_alert.setVisibility(View.GONE);
                    tv_pwd_alert.setVisibility(View.GONE);
                    tv_cnfm_alert.setVisibility(View.GONE);
                    tv_dob_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    tv_gender_alert.setVisibility(View.GONE);
                    tv_country_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    // Stored values and hidden alerts stay as they are even when the terms box is
                    // unchecked; only the network call is held back.
                    if(chck_cndt.isChecked()){
                        progressDialog = new SweetAlertDialog(mActivity);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        doCallProd();
                    }
                    else{
                        Toast.makeText(mActivity,"Please Accept the Terms & Conditions",Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.tv_dob:
                // A new Calendar is read on each click, so the picker always opens on today's
                // date, not on the date picked before.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // The listener writes the chosen date back into tv_dob, which is the value
                // validation and submit later read.
                final DatePickerDialog datePickerDialog2 = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added before padding.
                        monthOfYear = monthOfYear + 1;
                        if (dayOfMonth < 10) {
                            strt_date = "0" + dayOfMonth;
                        } else {
                            strt_date = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear < 10) {
                            strt_month = "0" + monthOfYear;
                        } else {
                            strt_month = String.valueOf(monthOfYear);
                        }
                        strt_year = String.valueOf(year);
                        // Example: picking 5 March 2000 gives monthOfYear 2, made 3, so the text
                        // reads "05-03-2000".
                        tv_dob.setText(strt_date + "-" + strt_month + "-" + strt_year);
                    }
                }, mYear, mMonth, mDay);
                // The maximum date is one second before now, so future dates cannot be chosen and
                // today stays selectable.
                datePickerDialog2.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog2.show();
                break;
        }

    }

    /**
     * Builds the registration body from the stored preference values and posts it; it is only
     * called from onClick after every check passed and the progress dialog is shown.
     */
    private void doCallProd() {

        // Stays null if building the body throws; the enqueue below still runs with whatever value
        // it holds.
        JsonObject jsonObject = null;
        // Built with org.json first and then reparsed into a Gson JsonObject, the type getuser
        // takes.
        JSONObject jsonProd = new JSONObject();
        try {
            // The check below reads "productqty" and does nothing with the result, so it does not
            // change the request.
            String distid = et_distid.getText().toString();

            if (distid != null && !distid.equals("") && !distid.isEmpty()) {
                SharedPreference.getDefaults(mActivity, "productqty");
            }

            Log.e(TAG, "SharedPreference.getDefaults(mActivity, TAG_GENDER) " + SharedPreference.getDefaults(mActivity, "gender"));
            // Values come from preferences rather than the views, so the request carries what
            // onClick stored. The access key and state id are read from keys this class never
            // writes, so they must already be stored.
            jsonProd.put("accesskey", SharedPreference.getDefaults(mActivity, "access_key"));
            jsonProd.put("distid", SharedPreference.getDefaults(mActivity, "distid"));
            jsonProd.put("fname", SharedPreference.getDefaults(mActivity, "fname"));
            // The last name goes out under the key "et_lname", while the first name uses "fname";
            // the server receives these exact key names.
            jsonProd.put("et_lname", SharedPreference.getDefaults(mActivity, "lname"));
            jsonProd.put("dob", SharedPreference.getDefaults(mActivity, "dob"));
            jsonProd.put("email", SharedPreference.getDefaults(mActivity, "email"));
            jsonProd.put("mobile",SharedPreference.getDefaults(mActivity, "mobile"));
            jsonProd.put("gender",SharedPreference.getDefaults(mActivity, "gender"));
            jsonProd.put("address",SharedPreference.getDefaults(mActivity, "address"));
            // The country is always the literal "101", matching what onClick stored.
            jsonProd.put("country", "101");
            // The state id is read from "stateid", not the displayed state name; if it was never
            // stored, the value is null.
            jsonProd.put("state",SharedPreference.getDefaults(mActivity, "stateid"));
            jsonProd.put("city",SharedPreference.getDefaults(mActivity, "city"));
            jsonProd.put("pincode",SharedPreference.getDefaults(mActivity, "pincode"));
            jsonProd.put("landmark",SharedPreference.getDefaults(mActivity, "landmark"));
            // The password is the only value taken straight from its view, as entered, untrimmed.
            jsonProd.put("pass", et_pwd.getText().toString());
            // Serialising the org.json object and parsing the text with Gson's JsonParser gives
            // the same fields in the Gson tree type.
            JsonParser jsonParser = new JsonParser();
            jsonObject = (JsonObject) jsonParser.parse(String.valueOf(jsonProd));
            // Log the request without the password and access key
            JSONObject loggedProd = new JSONObject(jsonProd.toString());
            loggedProd.remove("pass");
            loggedProd.remove("accesskey");
            Log.e("allItems ", loggedProd.toString());

        } catch (JSONException e) {

            // A JSON error is only printed; the progress dialog is dismissed only by the network
            // callbacks below.
            e.printStackTrace();
        }


        // Runs asynchronously; the callbacks decide what the user sees, and each of them dismisses
        // the progress dialog.
        apiInterface.getuser(jsonObject).enqueue(new Callback<UserRes>() {
            @Override
            public void onResponse(Call<UserRes> call, Response<UserRes> response) {

                // Only HTTP 200 is read. Another status code only dismisses the dialog and shows
                // no message.
                if (response.code() == 200) {
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Success requires the body status to be the exact string "true"; then the
                        // dialog is dismissed and a follow-up dialog opens over this screen.
                        new OnDialog(mActivity, "");

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // A 200 response with any other status is shown as this toast, whatever
                        // the server's reason.
                        Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            }

            @Override
            public void onFailure(Call<UserRes> call, Throwable t) {

                // A network or conversion failure only dismisses the dialog; the user gets no
                // message and can submit again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        });
    }

    /**
     * Loads the state list for the picker. Its constructor shows a blocking dialog on the calling
     * thread, and doInBackground only starts an asynchronous Retrofit call; the callback fills the
     * outer class's state lists and dismisses the dialog.
     */
    private class State_Async extends AsyncTask<String, String, String> implements GlobalData {
        @SuppressLint("StaticFieldLeak")
        private SweetAlertDialog progressDialog;
        /**
         * This field hides the outer mActivity, so the preference reads inside this class use the
         * Activity passed to the constructor.
         */
        private Activity mActivity;


        /**
         * View the snackbar messages are attached to; getID passes tv_state.
         */
        private View mView;

        /**
         * The key and int arguments are not kept; only the Activity and the view are stored.
         */
        public State_Async(Activity mActivity, View view, String key, int i) {
            this.mActivity = mActivity;
            this.mView = view;
            // The dialog is created and shown here, before execute runs, so the user is blocked as
            // soon as the task is made.
            progressDialog = new SweetAlertDialog(mActivity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected String doInBackground(String... strings) {
            try {
                // enqueue returns at once, so doInBackground finishes before the response arrives
                // and all the real work happens in the Retrofit callbacks.
                apiInterface.getCountry(SharedPreference.getDefaults(mActivity, "access_key"))
                        .enqueue(new Callback<CountryRes>() {
                            @Override
                            public void onResponse(Call<CountryRes> call, Response<CountryRes> response) {

                                // A 200 response whose body status is the string "true" is the
                                // only path that fills the state lists.
                                if (response.code() == 200) {
                                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }


                                        Log.e("statename", String.valueOf(response.body().getState() != null ? response.body().getState().size() : 0));
                                        // Logs the number of states, or 0 when the list is null,
                                        // before filling the lists.
                                        if (response.body().getState() != null) {
                                            for (int i = 0; i < response.body().getState().size(); i++) {
                                                // Name and id are appended in the same iteration,
                                                // which keeps index i aligned across state_values
                                                // and state_id for the picker.
                                                state_values.add(response.body().getState().get(i).getStatename());
                                                state_id.add(response.body().getState().get(i).getStateid());
                                            }

                                        } else {
                                            // With a success status but no state list, the lists
                                            // stay empty and the picker opens with nothing to
                                            // choose.
                                            new OnSnackBar(mView, "No data found");
                                        }


                                    } else {
                                        // Any status other than "true" in a 200 body is shown as
                                        // this message and leaves the lists untouched.
                                        new OnSnackBar(mView, "Not a valid user");
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } else {
                                    // A non-200 code dismisses the dialog and reports that no data
                                    // was found.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    new OnSnackBar(mView, "No data Found");

                                }

                            }

                            @Override
                            public void onFailure(Call<CountryRes> call, Throwable t) {

                                // Called on network failure or when the body cannot be converted;
                                // the lists stay as they were.
                                new OnSnackBar(mView, "Network or Server Error");

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }


                            }
                        });


            } catch (NumberFormatException | NullPointerException e) {
                // These catches only see exceptions thrown while reading the preference and
                // starting the call, not errors inside the callbacks, which happen later.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
            // The task has no onPostExecute, so this null result is never used; the callbacks
            // above hand back the results.
            return null;
        }
    }

}
