/*
 * Lets a signed-in user view and edit their profile. On creation it reads a stored id from
 * preferences and, if online, requests the country data. That reply fills the state spinner and,
 * when the stored id is non-empty, triggers the request for the saved profile, which then fills
 * the form and picks the matching state. The button validates the form and posts it; a successful
 * update stores the returned name and e-mail and swaps in ProfileFrg. The callbacks share
 * statlist, sele_state, dob and gen, and the profile request is only sent after statlist is
 * loaded.
 */
package Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.GsonBuilder;
import com.galnedor.ConnectionDector;
import com.galnedor.fragment.ProfileFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;
import talneVik.sharedPref.SharedPreference;

/**
 * Every network reply comes back through handleResult or handleError, and the tag given with each
 * request ("country", "getprf" or "update") decides which branch handles it.
 */
public class ProfileUpdateFragmentSample extends Fragment implements VolleyTasksListener {

    TextInputLayout inputLayoutDistid, inputLayoutFname, inputLayoutLname, inputLayoutEmail, inputLayoutDob,
            inputLayoutMob, inputLayoutCou, inputLayoutPin, inputLayoutAdd, input_layout_city, input_layout_lan;
    TextView inputLayoutGender, inputLayoutStat;
    EditText edtDistid, edtFname, edtLname, edtEmail, edtDob, edtMob, edtPin, edtAdd, edt_cou, edt_city, edt_lan;
    Spinner spnGender, spnStat;
    Button lngBtn;
    /**
     * Today's date, refreshed on each click of the date field and used only as the picker's
     * starting date.
     */
    int mDay, mMonth, mYear;
    /**
     * strt_date and strt_month are zero-padded parts of the picked date; dob is the "dd-MM-yyyy"
     * text sent as "dob", set either by the picker or by the profile reply, and null if neither
     * has happened.
     */
    String strt_date, strt_month, strt_year, dob;
    ConnectionDector cd;
    /**
     * Read once in onCreateView and used only to decide whether to send the first country request;
     * submitting does not check it again.
     */
    Boolean isInternetpresent = false;
    /**
     * state_values holds state names in the same order as statlist, so spinner position i maps to
     * statlist.get(i).
     */
    ArrayList<String> state_values = new ArrayList<>();
    ArrayList<String> city_values = new ArrayList<>();
    /**
     * sele_state is the state id sent with the update, set by a spinner selection or by the
     * profile reply; d_id is the id read from preferences.
     */
    String sele_state, sele_city, d_id;
    String user_fname;
    String user_lname;
    String email;
    String address;
    String pincode;
    String gen;
    String country;
    String mobile;
    String password;
    String dob1;
    String distid;
    String gender1;
    String state;
    String city;
    String userid;
    /**
     * statlist comes from the country reply; citylist is the city list of the state last selected.
     */
    ArrayList<City> citylist;
    ArrayList<State> statlist;
    CountryPojo counlist;
    ArrayAdapter<String> stateAdapter, cityAdapter, genderAdapter;
    /**
     * Order matters: the profile reply relies on "Male" being index 0 and "Female" index 1.
     */
    String[] gender = {"Male", "Female"};
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_profile_update, container, false);
        Fabric.with(getActivity(), new Crashlytics());

        cd = new ConnectionDector(getContext());
        // Checked only once here, to gate the country request below.
        isInternetpresent = cd.isconnectingToInternet();

        // An absent "d_id" gives "", which later stops the saved profile from being requested.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        d_id = sharedPreferences.getString("d_id", "");

        System.out.println("dist id  " + d_id);

        inputLayoutDistid = (TextInputLayout) view.findViewById(R.id.input_layout_distid);
        edtDistid = (EditText) view.findViewById(R.id.edt_distid);
        inputLayoutFname = (TextInputLayout) view.findViewById(R.id.input_layout_fname);
        edtFname = (EditText) view.findViewById(R.id.edt_fname);
        inputLayoutLname = (TextInputLayout) view.findViewById(R.id.input_layout_lname);
        edtLname = (EditText) view.findViewById(R.id.edt_lname);
        inputLayoutEmail = (TextInputLayout) view.findViewById(R.id.input_layout_email);
        edtEmail = (EditText) view.findViewById(R.id.edt_email);
        inputLayoutDob = (TextInputLayout) view.findViewById(R.id.input_layout_dob);
        edtDob = (EditText) view.findViewById(R.id.edt_dob);
        inputLayoutMob = (TextInputLayout) view.findViewById(R.id.input_layout_mob);
        edtMob = (EditText) view.findViewById(R.id.edt_mob);
        inputLayoutGender = (TextView) view.findViewById(R.id.input_layout_gender);
        spnGender = (Spinner) view.findViewById(R.id.spn_gender);
        inputLayoutCou = (TextInputLayout) view.findViewById(R.id.input_layout_cou);
        edt_cou = (EditText) view.findViewById(R.id.edt_cou);
        inputLayoutStat = (TextView) view.findViewById(R.id.input_layout_stat);
        spnStat = (Spinner) view.findViewById(R.id.spn_stat);
        input_layout_city = (TextInputLayout) view.findViewById(R.id.input_layout_city);
        edt_city = (EditText) view.findViewById(R.id.edt_city);
        inputLayoutPin = (TextInputLayout) view.findViewById(R.id.input_layout_pin);
        edtPin = (EditText) view.findViewById(R.id.edt_pin);
        inputLayoutAdd = (TextInputLayout) view.findViewById(R.id.input_layout_add);
        edtAdd = (EditText) view.findViewById(R.id.edt_add);
        lngBtn = (Button) view.findViewById(R.id.lng_btn);
        input_layout_lan = (TextInputLayout) view.findViewById(R.id.input_layout_lan);
        edt_lan = (EditText) view.findViewById(R.id.edt_lan);

        // Country is shown as fixed text and is not sent from this field. The id and date fields
        // refuse focus, so the id can only be filled by the profile reply and the date only
        // through the picker.
        edt_cou.setText("India");
        edt_cou.setEnabled(false);
        edtDistid.setFocusable(false);
        edtDob.setFocusable(false);
        genderAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_text, gender);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGender.setAdapter(genderAdapter);
        // gen stays null until the spinner reports a selection, and the update sends whatever gen
        // holds at that moment.
        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gen = spnGender.getSelectedItem().toString();

                System.out.println("Selected Gender  " + gen);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based. Picking 5 March 2001 gives
                                // dayOfMonth 5 and monthOfYear 2, which becomes 3, so the field
                                // shows "05-03-2001".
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
                                edtDob.setText(strt_date + "-" + strt_month + "-" + strt_year);
                                // dob is read back from the field so that the value sent always
                                // matches the text shown.
                                dob = edtDob.getText().toString();

                            }
                        }, mYear, mMonth, mDay);
                // The latest allowed date is one second before now, so future dates can't be
                // picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        if (isInternetpresent) {
            // Query parameters are appended directly to Constant.Country. The reply is routed by
            // the tag "country".
            String complete_Url = Constant.Country + "accesskey=" + Constant.accesskey;
            String tag_json_obj = "country";
            VolleyTasks.makeVolleyGETObjectFrag(ProfileUpdateFragmentSample.this, complete_Url, tag_json_obj);
        } else {
            Toast.makeText(getContext(), "Check Your Network Connection", Toast.LENGTH_SHORT).show();
        }

        lngBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is checked first. Since only the profile reply writes the id field, the
                // form can't be submitted until that reply has filled it.
                if (!validatedisid()) {
                    return;
                }
                // Stops at the first empty field, so only one error shows at a time.
                if (!validatedetails()) {
                    return;
                }
                // The e-mail format is checked only after every field is known to be non-empty.
                if (edtEmail.getText().toString().matches(emailPattern)) {


                    // dob, gen and sele_state come from fields set by earlier callbacks, not from
                    // the widgets at this moment; the other values are read from their text fields
                    // now.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("accesskey", Constant.accesskey);
                    params.put("distid", edtDistid.getText().toString());
                    params.put("fname", edtFname.getText().toString());
                    params.put("lname", edtLname.getText().toString());
                    params.put("dob", dob);
                    params.put("email", edtEmail.getText().toString());
                    params.put("mobile", edtMob.getText().toString());
                    params.put("gender", gen);
                    params.put("address", edtAdd.getText().toString());
                    params.put("pincode", edtPin.getText().toString());
                    // The country is always sent as "101", whatever edt_cou shows.
                    params.put("country", "101");
                    params.put("state", sele_state);
                    // The city goes as the typed text, not as an id from citylist.
                    params.put("city", edt_city.getText().toString());
                    params.put("landmark", edt_lan.getText().toString());


                    JSONObject jsonObject = new JSONObject(params);

                    String complete_Url = Constant.Profileupdate;
                    String tag_json_obj = "update";
                    // Sent as a POST; the reply comes back under the tag "update".
                    VolleyTasks.makeVolleyPost(ProfileUpdateFragmentSample.this, complete_Url, jsonObject, tag_json_obj);
                } else {
                    Toast.makeText(getContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }


    /**
     * Clears every error first, then checks the fields in a fixed order: first name, last name,
     * e-mail, date of birth, mobile, city, pincode, address, landmark. It marks the first empty
     * one and returns false. For example, with the first name filled and the last name empty, it
     * shows the last-name error and never looks at the e-mail. isEmpty treats a field holding only
     * spaces as filled.
     */
    private boolean validatedetails() {
        inputLayoutFname.setErrorEnabled(false);
        inputLayoutLname.setErrorEnabled(false);
        inputLayoutEmail.setErrorEnabled(false);
        inputLayoutDob.setErrorEnabled(false);
        inputLayoutMob.setErrorEnabled(false);
        inputLayoutPin.setErrorEnabled(false);
        inputLayoutAdd.setErrorEnabled(false);
        input_layout_lan.setErrorEnabled(false);
        input_layout_city.setErrorEnabled(false);
        if (edtFname.getText().toString().isEmpty()) {
            inputLayoutFname.setError("Enter Your First Name");
            inputLayoutFname.setErrorEnabled(true);
            return false;
        } else if (edtLname.getText().toString().isEmpty()) {
            inputLayoutLname.setError("Enter Your Last Name");
            inputLayoutLname.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            return false;
        } else if (edtEmail.getText().toString().isEmpty()) {
            inputLayoutEmail.setError("Enter E-mail Id");
            inputLayoutEmail.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            return false;
        } else if (edtDob.getText().toString().isEmpty()) {
            inputLayoutDob.setError("Enter Date of Birth");
            inputLayoutDob.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            return false;
        } else if (edtMob.getText().toString().isEmpty()) {
            inputLayoutMob.setError("Enter Mobile Number");
            inputLayoutMob.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            inputLayoutDob.setErrorEnabled(false);
            return false;
        } else if (edt_city.getText().toString().isEmpty()) {
            input_layout_city.setError("Enter City");
            input_layout_city.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            inputLayoutDob.setErrorEnabled(false);
            inputLayoutMob.setErrorEnabled(false);
            return false;
        } else if (edtPin.getText().toString().isEmpty()) {
            inputLayoutPin.setError("Enter Pincode");
            inputLayoutPin.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            inputLayoutDob.setErrorEnabled(false);
            inputLayoutMob.setErrorEnabled(false);
            input_layout_city.setErrorEnabled(false);
            return false;
        } else if (edtAdd.getText().toString().isEmpty()) {
            inputLayoutAdd.setError("Enter Address");
            inputLayoutAdd.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            inputLayoutDob.setErrorEnabled(false);
            inputLayoutMob.setErrorEnabled(false);
            inputLayoutPin.setErrorEnabled(false);
            input_layout_city.setErrorEnabled(false);
            return false;
        } else if (edt_lan.getText().toString().isEmpty()) {
            input_layout_lan.setError("Enter Landmark");
            input_layout_lan.setErrorEnabled(true);
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            inputLayoutDob.setErrorEnabled(false);
            inputLayoutMob.setErrorEnabled(false);
            inputLayoutPin.setErrorEnabled(false);
            inputLayoutAdd.setErrorEnabled(false);
            input_layout_city.setErrorEnabled(false);
            return false;
        } else {
            inputLayoutFname.setErrorEnabled(false);
            inputLayoutLname.setErrorEnabled(false);
            inputLayoutEmail.setErrorEnabled(false);
            inputLayoutDob.setErrorEnabled(false);
            inputLayoutMob.setErrorEnabled(false);
            inputLayoutPin.setErrorEnabled(false);
            inputLayoutAdd.setErrorEnabled(false);
            input_layout_lan.setErrorEnabled(false);
            input_layout_city.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Returns false and shows an error on the id layout while the id field is empty; otherwise it
     * clears that error and returns true.
     */
    private boolean validatedisid() {
        if (edtDistid.getText().toString().isEmpty()) {
            inputLayoutDistid.setError("No Direct Seller ID");
            inputLayoutDistid.setErrorEnabled(true);
            return false;
        } else {
            inputLayoutDistid.setErrorEnabled(false);
        }
        return true;
    }




    /**
     * A null response, or one arriving while the fragment is detached, is dropped without any
     * message.
     */
    @Override
    public void handleResult(String tag, JSONObject response) {

        // A reply that arrives after the user has left this screen has no screen to fill.
        if (response != null && getActivity() != null) {
            System.out.println("profile update response --- " + response.toString());

            if (tag.equals("country")) {
                try {

                    // The reply is parsed twice: once through JSONObject to read "status", and
                    // once by Gson into CountryPojo, whose field names match the JSON keys.
                    JSONObject object = new JSONObject(response.toString());
                    String status = object.getString("status");

                    // getString turns a boolean true into "true", so a boolean or a string status
                    // both pass this check.
                    if (status.equals("true")) {
                        System.out.println("Country response true ----");
                        counlist = new GsonBuilder().create().fromJson(response.toString(), CountryPojo.class);

                        statlist = counlist.getState();

                        // Clearing first keeps a repeated country reply from listing every state
                        // twice.
                        state_values.clear();
                        city_values.clear();

                        for (int i = 0; i < statlist.size(); i++) {
                            state_values.add(statlist.get(i).getStatename());
                        }
                        stateAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_text, state_values);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnStat.setAdapter(stateAdapter);

                        System.out.println("Country response state_values ----" + state_values);


                        // Set after the adapter. A selection at position i takes the cities and id
                        // of statlist.get(i), which relies on state_values and statlist having the
                        // same order.
                        spnStat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                city_values.clear();
                                citylist = statlist.get(position).getCity();
                                sele_state = statlist.get(position).getStateid();

                                System.out.println("selected state " + sele_state);
                                System.out.println("Country response citylist ----" + citylist);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        // The profile is requested only from here, after statlist is loaded, so
                        // the "getprf" branch can match the saved state id against it. The same
                        // Profileupdate address serves this GET, with the id in the query, and the
                        // POST update.
                        if (d_id != null && !d_id.isEmpty()) {

                            String complete_Url = Constant.Profileupdate + "accesskey=" + Constant.accesskey + "&distid=" + d_id;
                            String tag_json_obj = "getprf";
                            VolleyTasks.makeVolleyGETObjectFrag(ProfileUpdateFragmentSample.this, complete_Url, tag_json_obj);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("update")) {

                try {
                    // The server's Message is shown whether or not the update succeeded.
                    String status = response.getString("status");
                    String msg = response.getString("Message");
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    if (status.equals("true")) {
                        // ProfileFrg shows the name and e-mail that ProfileUpdate keeps after its update
                        SharedPreference.setDefaults(getActivity(), "user_name", response.getJSONObject("user").getString("name"));
                        SharedPreference.setDefaults(getActivity(), "user_email", response.getJSONObject("user").getString("email"));
                        // Replacing the content of R.id.frame removes this form, so nothing more
                        // is done with its views after this.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, new ProfileFrg()).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (tag.equals("getprf")) {

                try {
                    String status = response.getString("status");
                    String msg = response.getString("Message");
                    // As with the update, the Message is shown before the status is checked.
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    if (status.equals("true")) {

                        System.out.println("update prf get reszp " + response);
                        // Gson maps the whole reply to UpdateGetPojo, and only its user object is
                        // read.
                        User u = new GsonBuilder().create().fromJson(response.toString(), UpdateGetPojo.class).getUser();

                        edtDistid.setText(u.getDistid());
                        edtFname.setText(u.getUser_fname());
                        edtLname.setText(u.getUser_lname());
                        edtEmail.setText(u.getEmail());
                        edtDob.setText(u.getDob());
                        edtMob.setText(u.getMobile());
                        // dob takes the server's text as it is, so submitting again without
                        // picking a date sends that stored value unchanged.
                        dob = u.getDob();
                        // The check is exact and case-sensitive: any gender other than "Male",
                        // such as "Female" or "male", selects index 1.
                        if (u.getGender().equals("Male")) {
                            spnGender.setSelection(0);
                        } else {
                            spnGender.setSelection(1);
                        }

                        edtPin.setText(u.getPincode());

                        edtAdd.setText(u.getAddress());
                        edt_lan.setText(u.getLandmark());
                        edt_city.setText(u.getCity());

                        // Each state id is compared with the saved id, and a match selects that
                        // spinner position and sets sele_state. The loop does not stop at the
                        // first match, so if ids repeat, the last match wins. For example, saved
                        // id "12" with ids ["5","12"] selects position 1.
                        String stateId = u.getState();
                        System.out.println("spinner0000 statid --- " + stateId);
                        for (int i = 0; i < statlist.size(); i++) {
                            if (stateId.equals(statlist.get(i).getStateid())) {
                                spnStat.setSelection(i);
                                sele_state = statlist.get(i).getStateid();
                                System.out.println("spinner0000 state --- " + statlist.get(i).getStateid());
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Every failed request, whatever its tag, shows the same network message, and nothing is shown
     * while the fragment is detached.
     */
    @Override
    public void handleError(VolleyError error) {
        if (getActivity() != null) {
            Toast.makeText(getContext(), "Check Your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Gson target for the country reply. Its field names, including the capitalised "Message" and
     * "State", must match the JSON keys exactly for the values to be filled.
     */
    public class CountryPojo {
        private String Message;

        private String status;

        /**
         * Filled from the "State" key; stays null if the reply has no such key.
         */
        private ArrayList<State> State;

        public ArrayList<State> getState() {
            return State;
        }

        public void setState(ArrayList<State> State) {
            this.State = State;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        @Override
        public String toString() {
            return "ClassPojo [State = " + State + ", status = " + status + ", Message = " + Message + "]";
        }
    }


    /**
     * One entry of the state list: stateid is what gets sent to the server, statename is what the
     * spinner shows, and city holds its cities.
     */
    public class State {
        private String stateid;

        private String statename;

        private ArrayList<City> city;

        public String getStateid() {
            return stateid;
        }

        public void setStateid(String stateid) {
            this.stateid = stateid;
        }

        public String getStatename() {
            return statename;
        }

        public void setStatename(String statename) {
            this.statename = statename;
        }

        public ArrayList<City> getCity() {
            return city;
        }

        public void setCity(ArrayList<City> city) {
            this.city = city;
        }

        @Override
        public String toString() {
            return "ClassPojo [stateid = " + stateid + ", statename = " + statename + ", city = " + city + "]";
        }
    }

    /**
     * One city entry inside a state, filled by Gson from the keys named like its fields.
     */
    public class City {
        private String stateid;

        private String status;

        private String Message;

        private String cityname;

        private String cityid;

        public String getStateid() {
            return stateid;
        }

        public void setStateid(String stateid) {
            this.stateid = stateid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        @Override
        public String toString() {
            return "ClassPojo [stateid = " + stateid + ", status = " + status + ", Message = " + Message + ", cityname = " + cityname + ", cityid = " + cityid + "]";
        }
    }


    /**
     * Gson target for the profile reply; only its user object is read, through getUser.
     */
    public class UpdateGetPojo {
        private String status;

        private String Message;

        private User user;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        @Override
        public String toString() {
            return "ClassPojo [status = " + status + ", Message = " + Message + ", user = " + user + "]";
        }
    }

    /**
     * The saved profile. Every field is a String filled by Gson from the key of the same name, so
     * a key missing from the reply leaves its field null.
     */
    public class User {
        private String userid;

        private String state;

        private String user_fname;

        private String city;

        private String country;

        private String user_lname;

        private String pincode;

        private String landmark;

        private String address;

        private String email;

        private String dob;

        private String distid;

        private String gender;

        private String mobile;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUser_fname() {
            return user_fname;
        }

        public void setUser_fname(String user_fname) {
            this.user_fname = user_fname;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getUser_lname() {
            return user_lname;
        }

        public void setUser_lname(String user_lname) {
            this.user_lname = user_lname;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getLandmark() {
            return landmark;
        }

        public void setLandmark(String landmark) {
            this.landmark = landmark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getDistid() {
            return distid;
        }

        public void setDistid(String distid) {
            this.distid = distid;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public String toString() {
            // Lists every field; the value is used only for printing.
            return "ClassPojo [userid = " + userid + ", state = " + state + ", user_fname = " + user_fname + ", city = " + city + ", country = " + country + ", user_lname = " + user_lname + ", pincode = " + pincode + ", landmark = " + landmark + ", address = " + address + ", email = " + email + ", dob = " + dob + ", distid = " + distid + ", gender = " + gender + ", mobile = " + mobile + "]";
        }
    }
}
