/*
 * Shows an editable profile form, pre-filled from the stored profile, and sends the edited values
 * to the server. On open, the form is filled first from intent extras and then from stored
 * preference values, and a background task fetches the state list. Submit checks the fields in a
 * fixed order and shows only the first failing field's alert. When every check passes, the form is
 * copied into preference keys, and doCallProd builds the request from those keys. A successful
 * reply rewrites the stored user_* keys that the form reads on its next open, then leaves the
 * screen. The preferences act as the handoff between submit and request, while the two state lists
 * carry the fetched states to the pickers.
 */
package com.galnedor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import androidx.appcompat.app.AppCompatActivity;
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
import services.response.profile.ProfileUpdateRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.dialog.ShowDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Keeps every view and profile value in fields so that getID, onClick, the date listener,
 * State_Async's callback and doCallProd's callback can all reach them without passing arguments
 * between each other.
 */
public class ProfileUpdate extends AppCompatActivity implements View.OnClickListener, GlobalData {
    /**
     * Editable inputs; their text is read back by onClick for validation and copied into
     * preference keys on a successful submit.
     */
    EditText et_lname, et_email, et_pwd, et_cnfm_pwd, et_mobile, et_city, et_pincode, et_address, et_landmark;
    /**
     * Distributor id and first name are held as TextView, not EditText, and getID casts them that
     * way; date of birth, gender, country and state are also plain TextViews, filled from code or
     * by dialogs.
     */
    TextView et_distid, et_fname, tv_dob, tv_gender, tv_country, tv_state;
    /**
     * One alert per field; each onClick submit leaves at most one of them visible, and getID
     * starts them all hidden.
     */
    TextView sub_btn, tv_dist_alert, tv_fname_alert, tv_lname_alert, tv_email_alert, tv_pwd_alert, tv_cnfm_alert, tv_dob_alert,
            tv_mob_alert, tv_gender_alert, tv_country_alert, tv_state_alert, tv_city_alert, tv_pincode_alert, tv_address_alert, tv_landmark_alert;
    /**
     * Day, month and year text built by the date listener; day and month are zero-padded to two
     * digits before being joined with dashes.
     */
    String strt_date, strt_month, strt_year;
    Activity mActivity;
    /**
     * Non-cancelable spinner created in onClick just before doCallProd and dismissed by that
     * request's callbacks; State_Async keeps a separate dialog of its own.
     */
    private SweetAlertDialog progressDialog;
    private ApiInterface apiInterface;
    CheckBox chck_cndt;
    TextView txt_cndt;
    /**
     * Today's date, read each time the date field is tapped and used as the picker's starting
     * position.
     */
    int mYear, mMonth, mDay;
    /**
     * Profile values: getID fills them from intent extras and then overwrites most of them from
     * preferences, so only userid, user_lname, password and country keep the extras' values, or
     * stay null when there are no extras.
     */
    String distid,  userid, user_fname, user_lname,
            dob1, email, mobile, password, gender1, country, state, city, pincode, address, landmark;
    /**
     * Parallel lists: entry i of state_values is the name whose id is entry i of state_id, because
     * State_Async appends to both in the same loop step; both are handed to ShowDialog.
     */
    ArrayList<String> state_values = new ArrayList<>();
    ArrayList<String> state_id = new ArrayList<>();
    /**
     * Display name of the stored state; it is shown in tv_state until State_Async finds the stored
     * id in the fetched list.
     */
    String stateName = "";

    /**
     * Order matters here: the layout must be set before getID looks up views, and apiInterface
     * must exist before getID starts State_Async, whose request goes through it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default night mode to off, so this screen and any opened after it
        // use the light theme whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Pans the window rather than resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_profileupdate);
        mActivity = this;
        // One Retrofit service instance, shared by the state-list fetch in State_Async and the
        // profile update in doCallProd.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getID();

    }



    /**
     * Binds every view, hides all alerts and wires the click listeners. It then fills the form in
     * two passes, intent extras first and stored preferences second, so the stored value wins for
     * any field set in both. It ends by starting the state fetch and setting up the terms link.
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

        // Default gender text; the stored gender replaces it further down in this method, even
        // when that stored value is missing.
        tv_gender.setText("Male");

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


        // Every alert starts hidden; onClick reveals them one at a time as validation fails.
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

        sub_btn = (TextView) findViewById(R.id.sub_btn);

        // Only these four views route to onClick; the country view gets no listener in this class.
        sub_btn.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_dob.setOnClickListener(this);



        // Extras may be absent; the profile fields then stay null until the preference reads below
        // assign them.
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

            // First pass of filling the form; last name and password are set only here, so without
            // extras those two fields start empty.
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
        }

        // Second pass: these stored keys are the ones doCallProd's success handler writes, so
        // after an update the form reopens showing what the server returned, overriding the
        // extras.
        distid = SharedPreference.getDefaults(mActivity,"user_dist_id");
        user_fname = SharedPreference.getDefaults(mActivity,"user_name");
        email = SharedPreference.getDefaults(mActivity,"user_email");
        mobile = SharedPreference.getDefaults(mActivity,"user_mobile_no");
        address = SharedPreference.getDefaults(mActivity,"user_address");
        dob1 = SharedPreference.getDefaults(mActivity,"user_dob");
        // state holds the stored state id, not its name; the name is read separately from
        // user_state into stateName.
        state = SharedPreference.getDefaults(mActivity,"user_state_id");
        stateName = SharedPreference.getDefaults(mActivity,"user_state");
        SharedPreference.setDefaults(mActivity, "stateid", state); // what the update sends until ShowDialog picks another
        city = SharedPreference.getDefaults(mActivity,"user_city");
        pincode = SharedPreference.getDefaults(mActivity,"user_pin_code");
        landmark = SharedPreference.getDefaults(mActivity,"user_TAG_USER_LAND_MARK");
        gender1 = SharedPreference.getDefaults(mActivity,"user_gender");

        // Overwrites the first pass's view text for every field read from preferences above; last
        // name and password views keep the extras' text.
        et_distid.setText(distid);
        et_fname.setText(user_fname);
        et_email.setText(email);
        et_mobile.setText(mobile);
        et_address.setText(address);
        tv_gender.setText(gender1);
        tv_dob.setText(dob1);
        et_city.setText(city);
        et_pincode.setText(pincode);
        et_landmark.setText(landmark);
        tv_state.setText(stateName);

        // The task's constructor shows its own blocking dialog before execute, and the callback
        // later puts the name matching the stored id into tv_state and fills both state lists.
        new State_Async(mActivity, tv_state, SharedPreference.getDefaults(mActivity, "access_key"), state).execute();


        // OR-ing the underline flag into the current flags keeps any paint flags already set on
        // the view.
        txt_cndt.setText("Accept the Terms & Conditions");
        txt_cndt.setPaintFlags(txt_cndt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Opens the terms screen on top of this one; pressing back there returns to the form with
        // its entries intact.
        txt_cndt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(mActivity, Terms_conditions.class);
                startActivity(intents);

            }
        });


    }

    /**
     * Hides the keyboard when a touch lifts or moves outside the focused EditText. It leaves alone
     * any view whose class is in the android.webkit package, and always forwards the event
     * afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the raw screen point into the parent's coordinate frame used by
            // getLeft..getBottom. For example, with the view at screen x 100 and left 20, a touch
            // at raw x 90 gives 90 + 20 - 100 = 10, which is below 20, so the touch counts as
            // outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // Always forwarded, so hiding the keyboard never consumes the touch; taps on other views
        // still work.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Dispatches by view id. Submit validates and sends, the date field opens a picker, and the
     * gender and state fields each open a ShowDialog bound to the shared state lists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_btn:
                // Checks run in a fixed order and stop at the first blank field; text is trimmed,
                // so whitespace-only input counts as blank. An empty distributor id ends the
                // submit here with no alert change and no request.
                if (et_distid.getText().toString().trim().isEmpty()) {
                    SharedPreference.setDefaults(mActivity, "distid", et_distid.getText().toString());
                } else if (et_fname.getText().toString().trim().isEmpty()) {
                    // Each failing branch stores that field's current blank text under its
                    // preference key before showing its alert. Every key written this way that
                    // doCallProd reads is rewritten by the final branch before any request is
                    // made.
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
                }

                else if (et_email.getText().toString().trim().isEmpty()) {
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
                }
                else if (!et_cnfm_pwd.getText().toString().equals(et_pwd.getText().toString())) {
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
                }
                else if (tv_dob.getText().toString().trim().isEmpty()) {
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
                }else if (et_mobile.getText().toString().trim().isEmpty()) {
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
                }else if (tv_gender.getText().toString().trim().isEmpty()) {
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
                }else if (tv_country.getText().toString().trim().isEmpty()) {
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
                } else if (tv_state.getText().toString().trim().isEmpty()) {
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
                }else if (et_city.getText().toString().trim().isEmpty()) {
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
                } else if (et_pincode.getText().toString().trim().isEmpty()) {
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
                }else if (et_address.getText().toString().trim().isEmpty()) {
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
                }else if (et_landmark.getText().toString().trim().isEmpty()) {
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
                } else {
                    SharedPreference.setDefaults(mActivity, "distid", et_distid.getText().toString());
                    SharedPreference.setDefaults(mActivity, "fname", et_fname.getText().toString());
                    SharedPreference.setDefaults(mActivity, "lname", et_lname.getText().toString());
                    SharedPreference.setDefaults(mActivity, "email", et_email.getText().toString());
                    // The password is stored even when blank, and doCallProd sends it under the
                    // key pass.
                    SharedPreference.setDefaults(mActivity, "password", et_pwd.getText().toString());
                    SharedPreference.setDefaults(mActivity, "cpassword", et_cnfm_pwd.getText().toString());
                    SharedPreference.setDefaults(mActivity, "dob", tv_dob.getText().toString());
                    SharedPreference.setDefaults(mActivity, "mobile", et_mobile.getText().toString());
                    SharedPreference.setDefaults(mActivity, "gender", tv_gender.getText().toString());
                    // Country is stored as a fixed literal rather than the view's text, and
                    // doCallProd also writes that same literal straight into the request.
                    SharedPreference.setDefaults(mActivity, "country", "101");
                    SharedPreference.setDefaults(mActivity, "city", et_city.getText().toString());
                    SharedPreference.setDefaults(mActivity, "pincode", et_pincode.getText().toString());
                    SharedPreference.setDefaults(mActivity, "address", et_address.getText().toString());
                    SharedPreference.setDefaults(mActivity, "landmark", et_landmark.getText().toString());
                    // Clears any alert left visible by an earlier failed submit before the request
                    // starts.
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
                    // The spinner is non-cancelable, and each of doCallProd's response and failure
                    // paths dismisses it.
                    progressDialog = new SweetAlertDialog(mActivity);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    doCallProd();

                }
                break;
            case R.id.tv_dob:
                // The picker opens on today's date every time, not on the date already shown in
                // the field.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added before formatting. For
                        // example, 5 March 2001 arrives as day 5, month 2 and is shown as
                        // 05-03-2001.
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
                        // Day-month-year with dashes; doCallProd sends this view text unchanged as
                        // dob.
                        tv_dob.setText(strt_date + "-" + strt_month + "-" + strt_year);
                    }
                }, mYear, mMonth, mDay);
                // The latest selectable date is one second before now, so future dates cannot be
                // picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.tv_gender:
                // Gender and state both open ShowDialog with the same state lists; only the target
                // view and the final number, 1 or 2, differ.
                ShowDialog showDialog = new ShowDialog(mActivity, tv_gender, tv_gender, state_values, state_id, 1);
                break;
            case R.id.tv_state:
                // The state lists stay empty until State_Async's response has arrived and filled
                // them, so an early tap passes empty lists.
                ShowDialog showDialog1 = new ShowDialog(mActivity, tv_state, tv_state, state_values, state_id, 2);
                break;
        }
    }



    /**
     * Requests getCountry and reads the state entries of the reply. For each state, it shows the
     * name in mView when the id matches the stored one, and appends name and id to the activity's
     * parallel lists. doInBackground only enqueues the call and returns at once; the work happens
     * in the callback, which also dismisses the dialog opened in the constructor.
     */
    private class State_Async extends AsyncTask<String, String, String> implements GlobalData {

        /**
         * These fields shadow the activity's own mActivity and progressDialog; state is the stored
         * id to match against the response.
         */
        private Activity mActivity;
        private TextView mView;
        private String state;

        @SuppressLint("StaticFieldLeak")
        private SweetAlertDialog progressDialog;

        public State_Async(Activity mActivity, TextView mView, String access_key, String stateId) {
            this.mActivity = mActivity;
            this.mView = mView;
            this.state = stateId;
            // Shown from the constructor, before execute, so the spinner is already up while the
            // request is queued.
            progressDialog = new SweetAlertDialog(mActivity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // enqueue returns at once and the reply arrives later in the callback, so the
                // catch blocks below only see errors raised while building or queueing the call.
                apiInterface.getCountry(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<CountryRes>() {
                    @Override
                    public void onResponse(Call<CountryRes> call, Response<CountryRes> response) {
                        // Success needs HTTP 200 and a status of exactly "true". Any other code
                        // dismisses the spinner and shows "No data Found".
                        if (response.code() == 200) {
                            if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (response.body().getState() != null) {
                                    Log.e("statename", String.valueOf(response.body().getState().size()));
                                    for (int i = 0; i < response.body().getState().size(); i++) {
                                        // Compares the stored id with each entry's id and relies
                                        // on that stored id being non-null, since equals is called
                                        // on it. With no match, tv_state keeps the stored name set
                                        // in getID.
                                        if (state.equals(response.body().getState().get(i).getStateid())) {
                                            mView.setText(response.body().getState().get(i).getStatename());
                                        }
                                        // Name and id are appended in the same step, which keeps
                                        // entry i of both lists paired for ShowDialog.
                                        state_values.add(response.body().getState().get(i).getStatename());
                                        state_id.add(response.body().getState().get(i).getStateid());
                                    }


                                } else {
                                    // A success reply without a state list leaves both lists
                                    // empty, so the state dialog has nothing to offer.
                                    new OnSnackBar(mView, "No data found");
                                }
                            } else {
                                // A reply whose status is not "true" shows a message and closes
                                // the spinner, and both lists stay empty.
                                new OnSnackBar(mView, "Not a valid user");
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            new OnSnackBar(mView, "No data Found");
                        }
                    }

                    @Override
                    public void onFailure(Call<CountryRes> call, Throwable t) {
                        // Network or conversion failure: the message is shown on mView, and the
                        // lists remain as they were.
                        new OnSnackBar(mView, "Network or Server Error");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

            } catch (NumberFormatException | NullPointerException e) {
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
            // Always null; the outcome travels through the Retrofit callback, not the task result.
            return null;
        }


    }



    /**
     * Builds the update as an org.json object from stored preference keys, which onClick's final
     * branch fills, plus the access key, stored state id and date view text. It converts that
     * object to a Gson JsonObject for the Retrofit call and sends it. On success, the returned
     * user fields replace the stored keys that getID reads, and the screen closes.
     */
    private void doCallProd() {
        JSONObject allItems = new JSONObject();
        JsonObject gsonObject = null;
        try {
            String distid = et_distid.getText().toString();
            if (distid != null && !distid.equals("") && !distid.isEmpty()) {
                String prtQty = SharedPreference.getDefaults(mActivity, "productqty");
            }
            // The access key comes from preferences; nothing in this class writes it.
            allItems.put("accesskey", SharedPreference.getDefaults(mActivity, "access_key"));
            allItems.put("distid", SharedPreference.getDefaults(mActivity, "distid"));
            allItems.put("fname", SharedPreference.getDefaults(mActivity, "fname"));
            // The last name goes out under the key et_lname, unlike the other fields, which use
            // plain names.
            allItems.put("et_lname", SharedPreference.getDefaults(mActivity, "lname"));
            // Date of birth is read from the view instead of preferences, though onClick also
            // stored it under dob.
            allItems.put("dob", tv_dob.getText().toString());
            allItems.put("email", SharedPreference.getDefaults(mActivity, "email"));
            allItems.put("mobile", SharedPreference.getDefaults(mActivity, "mobile"));
            allItems.put("gender", SharedPreference.getDefaults(mActivity, "gender"));
            allItems.put("address", SharedPreference.getDefaults(mActivity, "address"));
            // Fixed country literal, matching what onClick stored; the country view's text is
            // never sent.
            allItems.put("country", "101");
            // The state id comes from stateid, which getID sets from the stored profile; onClick
            // does not write this key.
            allItems.put("state", SharedPreference.getDefaults(mActivity, "stateid"));
            allItems.put("city", SharedPreference.getDefaults(mActivity, "city"));
            allItems.put("pincode", SharedPreference.getDefaults(mActivity, "pincode"));
            allItems.put("landmark", SharedPreference.getDefaults(mActivity, "landmark"));
            allItems.put("pass", SharedPreference.getDefaults(mActivity, "password"));




            // The org.json text is parsed again with Gson because the Retrofit method takes a Gson
            // JsonObject.
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(String.valueOf(allItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<ProfileUpdateRes> call = apiInterface.getprofileupdate(gsonObject);
        call.enqueue(new Callback<ProfileUpdateRes>() {
            @Override
            public void onResponse(Call<ProfileUpdateRes> call, Response<ProfileUpdateRes> response) {
                // Same success rule as the state fetch: HTTP 200 and status text exactly "true".
                if (response.code() == 200) {
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Each returned user field replaces its stored key. Missing email, name,
                        // mobile, distributor id and user id fall back to "-", and the remaining
                        // fields fall back to empty text.
                        if (response.body().getUser() != null) {
                            if (response.body().getUser().getEmail() != null) {
                                SharedPreference.setDefaults(mActivity, "user_email", response.body().getUser().getEmail());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_email", "-");
                            }
                            if (response.body().getUser().getName() != null) {
                                SharedPreference.setDefaults(mActivity,"user_name", response.body().getUser().getName());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_name", "-");
                            }
                            if (response.body().getUser().getMobile() != null) {
                                SharedPreference.setDefaults(mActivity,"user_mobile_no", response.body().getUser().getMobile());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_mobile_no", "-");
                            }
                            if (response.body().getUser().getDistid() != null) {
                                SharedPreference.setDefaults(mActivity,"user_dist_id", response.body().getUser().getDistid());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_dist_id", "-");
                            }
                            if (response.body().getUser().getUserid() != null) {
                                SharedPreference.setDefaults(mActivity,"user_id", response.body().getUser().getUserid());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_id", "-");
                            }
                            if (response.body().getUser().getGender() != null) {
                                SharedPreference.setDefaults(mActivity,"user_gender", response.body().getUser().getGender());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_gender", "");
                            }
                            if (response.body().getUser().getDob() != null) {
                                SharedPreference.setDefaults(mActivity,"user_dob", response.body().getUser().getDob());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_dob", "");
                            }
                            if (response.body().getUser().getState() != null) {
                                SharedPreference.setDefaults(mActivity,"user_state", response.body().getUser().getState());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_state", "");
                            }
                            if (response.body().getUser().getState() != null) {
                                SharedPreference.setDefaults(mActivity,"user_state_id", response.body().getUser().getState());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_state_id", "");
                            }
                            if (response.body().getUser().getCity() != null) {
                                SharedPreference.setDefaults(mActivity,"user_city", response.body().getUser().getCity());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_city", "");
                            }
                            if (response.body().getUser().getPincode() != null) {
                                SharedPreference.setDefaults(mActivity,"user_pin_code", response.body().getUser().getPincode());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_pin_code", "");
                            }
                            if (response.body().getUser().getLandmark() != null) {
                                SharedPreference.setDefaults(mActivity, "user_TAG_USER_LAND_MARK", response.body().getUser().getLandmark());
                            } else {
                                SharedPreference.setDefaults(mActivity,"user_TAG_USER_LAND_MARK", "");
                            }
                        }
                        // Shows the server's message, then onBackPressed closes this screen and
                        // returns to the one below it.
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // A 200 reply with any other status shows a fixed message and keeps the
                        // form open for another try.
                        Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Any other HTTP code only closes the spinner; the form stays open with no
                    // message.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileUpdateRes> call, Throwable t) {
                // A network or conversion failure likewise only closes the spinner, leaving the
                // entered values in place.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
