/*
 * Collects a postal address in a modal dialog and saves it both locally and to the server. The
 * constructor builds the dialog and fills the state lists in the background. It also pre-fills the
 * fields in "update" mode. The submit handler checks the fields in a fixed order, writes the
 * trimmed values into SharedPreference, and then picks one of three request methods based on the
 * mode string. Each request method reads the values back from SharedPreference to build its JSON
 * body and posts it through Retrofit. The callbacks dismiss the shared progress dialog, show the
 * server message and, for plain add and update, reload the address list.
 */
package talneVik.dialog;

import adapter.AddAddressAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnedor.backgroundProcess.ViewAllAddress_Async;
import com.klinkindia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.country.CountryRes;
import services.response.AddAddressRes;
import services.response.address.AddAddress_;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Implements OnClickListener so the state field can register this object and be handled in
 * onClick. All other views use anonymous listeners.
 */
public class AddAddress implements View.OnClickListener {

    private Activity mActivity;
    /**
     * The one dialog this object shows. The close button and every submit path dismiss it.
     */
    private AlertDialog forgotAlertDialog;
    private ApiInterface apiInterface;
    /**
     * Inline error labels, one per input. The submit handler shows at most one of them at a time.
     */
    TextView tv_arrowdown_icon,tv_name_alert,tv_pincode_alert,tv_address_alert,tv_landmark_alert,tv_state_alert,tv_city_alert,tv_mob_alert;
    private ImageView close_button1;
    CardView cv_add;
    TextView tv_state,tv_submit;
    EditText et_name,et_pincode,et_address,et_landmark,et_city,et_pnumber;
    /**
     * Shared between the submit handler and the three request callbacks. A new non-cancelable
     * instance is made on each valid submit, and only the callbacks dismiss it.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Holds "Y" or "N" from the default-address checkbox. It is mirrored into the "addressdef"
     * preference that the request bodies send.
     */
    String defaultid = "";
    CheckBox chck_cndt;
    /**
     * Parallel lists filled by State_Picker: the name at index i belongs to the id at index i.
     * They are appended to, never cleared, so a second load would duplicate entries.
     */
    ArrayList<String> state_values = new ArrayList<>();
    ArrayList<String> state_id = new ArrayList<>();
    AddAddress_ addAddress = new AddAddress_();
    AddAddressAdapter addAddressAdapter;
    /**
     * Mode string compared case-insensitively. "update" pre-fills the fields and calls the update
     * endpoint, "profile" adds without reloading the list, and any other value adds and reloads.
     */
    String update;
    /**
     * Only the update callback changes it, setting the address and name of one element in place
     * before notifying addAddressAdapter.
     */
    List<AddAddress_> addresslist;



    /**
     * update must be non-null, because equalsIgnoreCase is called on it directly. The state fetch
     * starts before the dialog is built, so its progress dialog is shown before this one.
     */
    public AddAddress(Activity mActivity,String update,RecyclerView rv_myorder, List<AddAddress_> addresslist, AddAddressAdapter addAddressAdapter) {
        this.mActivity = mActivity;
        this.update = update;
        this.addAddressAdapter = addAddressAdapter;
        this.addresslist = addresslist;
        // Shared by State_Picker and the three request methods.
        apiInterface = services.retroFit.ApiClient.getClient().create(ApiInterface.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent because the AlertDialog becomes the view's container through
        // setView.
        View dialogView = inflater.inflate(R.layout.alert_addaddress, null);

        close_button1 = dialogView.findViewById(R.id.close_button1);
        cv_add = dialogView.findViewById(R.id.cv_add);


        et_name = dialogView.findViewById(R.id.et_name);
        et_pincode = dialogView.findViewById(R.id.et_pincode);
        et_address = dialogView.findViewById(R.id.et_address);
        et_landmark = dialogView.findViewById(R.id.et_landmark);
        tv_state = dialogView.findViewById(R.id.tv_state);
        // The accesskey and page arguments are not stored by State_Picker; its request reads
        // "access_key" from SharedPreference again.
        new State_Picker(mActivity, tv_state,
                SharedPreference.getDefaults(mActivity, "access_key")
                ,1).execute();
        et_city = dialogView.findViewById(R.id.et_city);
        et_pnumber = dialogView.findViewById(R.id.et_pnumber);
        tv_submit = dialogView.findViewById(R.id.tv_submit);
        chck_cndt = dialogView.findViewById(R.id.chck_cndt);
        tv_arrowdown_icon = dialogView.findViewById(R.id.tv_arrowdown_icon);

        // Only this view routes to the class-level onClick, which opens the state chooser.
        tv_state.setOnClickListener(this);


        tv_name_alert = dialogView.findViewById(R.id.tv_name_alert);
        tv_pincode_alert = dialogView.findViewById(R.id.tv_pincode_alert);
        tv_address_alert = dialogView.findViewById(R.id.tv_address_alert);
        tv_landmark_alert = dialogView.findViewById(R.id.tv_landmark_alert);
        tv_state_alert = dialogView.findViewById(R.id.tv_state_alert);
        tv_city_alert = dialogView.findViewById(R.id.tv_city_alert);
        tv_mob_alert = dialogView.findViewById(R.id.tv_mob_alert);


        // Every error label starts hidden, so the first one appears only after a failed submit.
        tv_name_alert.setVisibility(View.GONE);
        tv_pincode_alert.setVisibility(View.GONE);
        tv_address_alert.setVisibility(View.GONE);
        tv_landmark_alert.setVisibility(View.GONE);
        tv_state_alert.setVisibility(View.GONE);
        tv_city_alert.setVisibility(View.GONE);
        tv_mob_alert.setVisibility(View.GONE);

        talneVik.ImageIcon.imageLogo.apply(mActivity, tv_arrowdown_icon);


        talneVik.FontStyle.poppins.apply(mActivity, et_name);
        talneVik.FontStyle.poppins.apply(mActivity, et_pincode);
        talneVik.FontStyle.poppins.apply(mActivity, et_address);
        talneVik.FontStyle.poppins.apply(mActivity, et_landmark);
        talneVik.FontStyle.poppins.apply(mActivity, tv_state);
        talneVik.FontStyle.poppins.apply(mActivity, et_city);
        talneVik.FontStyle.poppins.apply(mActivity, et_pnumber);
        talneVik.FontStyle.poppinsmedium.apply(mActivity, tv_submit);

        // Only the six text fields are restored. tv_state is not set here, so even in update mode
        // the state check on submit needs text put into tv_state after the dialog opens.
        if (update.equalsIgnoreCase("update")){
            et_name.setText(SharedPreference.getDefaults(mActivity,"name"));
            et_pnumber.setText(SharedPreference.getDefaults(mActivity,"mobile"));
            et_landmark.setText(SharedPreference.getDefaults(mActivity,"landmark"));
            et_city.setText(SharedPreference.getDefaults(mActivity,"city"));
            et_pincode.setText(SharedPreference.getDefaults(mActivity,"pincode"));
            et_address.setText(SharedPreference.getDefaults(mActivity,"address"));

        }

        close_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotAlertDialog.dismiss();
            }
        });
        // Fields are checked in this order: name, pincode, address, landmark, state, city, mobile.
        // The first empty one shows its own label and hides the rest. For example, with the name
        // "A" and both pincode and city blank, only the pincode label shows; the city label
        // appears on a later submit once the pincode is filled.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_name.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.VISIBLE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                }
                else if (et_pincode.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.VISIBLE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                }
                else if (et_address.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.VISIBLE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                }
                else if (et_landmark.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.VISIBLE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                }
                else if (tv_state.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.VISIBLE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                }  else if (et_city.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.VISIBLE);
                    tv_mob_alert.setVisibility(View.GONE);
                } else if (et_pnumber.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.VISIBLE);
                }
                else if (tv_submit.getText().toString().trim().isEmpty()){
                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                } else {
                    SharedPreference.setDefaults(mActivity,"name",et_name.getText().toString().trim());
                    SharedPreference.setDefaults(mActivity,"mobile",et_pnumber.getText().toString().trim());
                    SharedPreference.setDefaults(mActivity,"landmark",et_landmark.getText().toString().trim());
                    SharedPreference.setDefaults(mActivity,"city",et_city.getText().toString().trim());
                    SharedPreference.setDefaults(mActivity,"state",tv_state.getText().toString().trim());
                    SharedPreference.setDefaults(mActivity,"pincode",et_pincode.getText().toString().trim());
                    SharedPreference.setDefaults(mActivity,"address",et_address.getText().toString().trim());

                    tv_name_alert.setVisibility(View.GONE);
                    tv_pincode_alert.setVisibility(View.GONE);
                    tv_address_alert.setVisibility(View.GONE);
                    tv_landmark_alert.setVisibility(View.GONE);
                    tv_state_alert.setVisibility(View.GONE);
                    tv_city_alert.setVisibility(View.GONE);
                    tv_mob_alert.setVisibility(View.GONE);
                    // The checked state becomes "Y" or "N" under "addressdef". The request bodies
                    // send it as address_default.
                    if (chck_cndt.isChecked()){
                        defaultid = "Y";
                        SharedPreference.setDefaults(mActivity,"addressdef",defaultid);
                    }else {
                        defaultid = "N";
                        SharedPreference.setDefaults(mActivity,"addressdef",defaultid);
                    }
                    // Created here before the request so the callbacks have a dialog to dismiss.
                    // setCancelable(false) keeps the user from closing it before the reply.
                    progressDialog = new SweetAlertDialog(mActivity);
                    progressDialog.setCancelable(false);
                    progressDialog.show();


                    // Each branch only enqueues a request, so the form dialog closes right away.
                    // The reply arrives later and touches only mActivity, progressDialog,
                    // addresslist and addAddressAdapter.
                    if (update.equalsIgnoreCase("update")){
                        doCallupdateaddress(rv_myorder);

                        forgotAlertDialog.dismiss();
                    }
                    else if (update.equalsIgnoreCase("profile")){
                        doCallPAddaddress(rv_myorder);
                        forgotAlertDialog.dismiss();
                    }
                    else{
                        doCallAddaddress(rv_myorder);
                        forgotAlertDialog.dismiss();
                    }

                    // Every branch above has already dismissed the dialog. Calling dismiss on a
                    // dialog that is no longer showing has no effect.
                    forgotAlertDialog.dismiss();
                }
            }
        });

        builder.setView(dialogView)
                .setCancelable(true);

        // Assigned after the listeners are set up. Those listeners read the field only when
        // clicked, and the dialog is built by then.
        forgotAlertDialog = builder.create();
        // The window animation is set on the attributes before show so it applies to the opening.
        forgotAlertDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        forgotAlertDialog.show();
        // Replaces the default window background with a transparent one after show, so only the
        // inflated layout is drawn.
        forgotAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    /**
     * Used in "profile" mode. It posts to the same add endpoint as doCallAddaddress, but on
     * success it only shows the message and does not reload rv_myorder.
     */
    private void doCallPAddaddress(RecyclerView rv_myorder)
    {
        JSONObject jObjItems = new JSONObject();
        JsonObject jsonObject = null;
        try {
            // The submit handler has already written these same trimmed values, so these writes
            // repeat them before the body is built.
            SharedPreference.setDefaults(mActivity,"name",et_name.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"mobile",et_pnumber.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"landmark",et_landmark.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"city",et_city.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"state",tv_state.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"pincode",et_pincode.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"address",et_address.getText().toString().trim());

            // The body is built from SharedPreference rather than from the fields. "state" is sent
            // from the stored "stateid" value, not from tv_state's text; this class reads that key
            // but never writes it.
            jObjItems.put("accesskey", SharedPreference.getDefaults(mActivity,"access_key"));
            jObjItems.put("name" , SharedPreference.getDefaults(mActivity, "name"));
            jObjItems.put("mobile", SharedPreference.getDefaults(mActivity, "mobile"));
            jObjItems.put("address", SharedPreference.getDefaults(mActivity, "address"));
            jObjItems.put("landmark", SharedPreference.getDefaults(mActivity, "landmark"));
            jObjItems.put("city", SharedPreference.getDefaults(mActivity, "city"));
            jObjItems.put("state", SharedPreference.getDefaults(mActivity, "stateid"));
            jObjItems.put("pincode", SharedPreference.getDefaults(mActivity, "pincode"));
            jObjItems.put("address_default", SharedPreference.getDefaults(mActivity, "addressdef"));
            // Converts the org.json object into a Gson JsonObject by serializing it to text and
            // parsing it back, because the Retrofit method takes the Gson type.
            JsonParser jsonParser = new JsonParser();
            jsonObject = (JsonObject) jsonParser.parse(String.valueOf(jObjItems));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        // A 200 reply shows the server message whether or not status is "true". A non-200 reply or
        // a network failure only dismisses the progress dialog, with no message.
        apiInterface.addaddress(jsonObject).enqueue(new Callback<services.response.AddAddressRes>() {
            @Override
            public void onResponse(Call<services.response.AddAddressRes> call, Response<services.response.AddAddressRes> response) {
                if (response.code()==200){
                    if(response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddAddressRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Used in "update" mode. It sends the same fields as the add body plus "addressid", then
     * patches the in-memory list on success.
     */
    private void doCallupdateaddress(RecyclerView rv_myorder)
    {
        JSONObject jObjItems = new JSONObject();
        JsonObject jsonObject = null;
        try {
            SharedPreference.setDefaults(mActivity,"name",et_name.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"mobile",et_pnumber.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"landmark",et_landmark.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"city",et_city.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"pincode",et_pincode.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"address",et_address.getText().toString().trim());

            jObjItems.put("accesskey", SharedPreference.getDefaults(mActivity,"access_key"));
            jObjItems.put("name" , SharedPreference.getDefaults(mActivity, "name"));
            jObjItems.put("mobile", SharedPreference.getDefaults(mActivity, "mobile"));
            jObjItems.put("address", SharedPreference.getDefaults(mActivity, "address"));
            jObjItems.put("landmark", SharedPreference.getDefaults(mActivity, "landmark"));
            jObjItems.put("city", SharedPreference.getDefaults(mActivity, "city"));
            jObjItems.put("state", SharedPreference.getDefaults(mActivity, "stateid"));
            jObjItems.put("pincode", SharedPreference.getDefaults(mActivity, "pincode"));
            jObjItems.put("address_default", SharedPreference.getDefaults(mActivity, "addressdef"));
            // Identifies which stored address the server should change. It is read from
            // SharedPreference, as set before this dialog opened.
            jObjItems.put("addressid", SharedPreference.getDefaults(mActivity, "addressid"));

            JsonParser jsonParser = new JsonParser();
            jsonObject = (JsonObject) jsonParser.parse(String.valueOf(jObjItems));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        apiInterface.updateaddress(jsonObject).enqueue(new Callback<services.response.AddAddressRes>() {
            @Override
            public void onResponse(Call<services.response.AddAddressRes> call, Response<services.response.AddAddressRes> response) {
                if (response.code()==200){
                    if(response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The list position comes from the "adapter" preference through
                        // Integer.parseInt, which throws NumberFormatException if that value is
                        // missing or not a number. For example, "2" updates addresslist.get(2).
                        // Only the address and name are patched locally; the full reload below
                        // brings in the rest.
                        addresslist.get(Integer.parseInt(SharedPreference.getDefaults(mActivity,"adapter"))).setAddress( SharedPreference.getDefaults(mActivity, "address"));
                        addresslist.get(Integer.parseInt(SharedPreference.getDefaults(mActivity,"adapter"))).setName( SharedPreference.getDefaults(mActivity, "name"));
                        // Starts a fresh load of all addresses into rv_myorder alongside the local
                        // patch. On this success path the progress dialog has already been
                        // dismissed.
                        new ViewAllAddress_Async(mActivity,rv_myorder,rv_myorder).execute();
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Tells the adapter its backing list changed so the patched row redraws
                        // right away, without waiting for the reload.
                        addAddressAdapter.notifyDataSetChanged();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddAddressRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }
    /**
     * Default mode. It posts a new address and, on a "true" status, reloads the list so the new
     * entry appears.
     */
    private void doCallAddaddress(RecyclerView rv_myorder)
    {
        JSONObject jObjItems = new JSONObject();
        JsonObject jsonObject = null;
        try {
            SharedPreference.setDefaults(mActivity,"name",et_name.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"mobile",et_pnumber.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"landmark",et_landmark.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"city",et_city.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"pincode",et_pincode.getText().toString().trim());
            SharedPreference.setDefaults(mActivity,"address",et_address.getText().toString().trim());

            jObjItems.put("accesskey", SharedPreference.getDefaults(mActivity,"access_key"));
            jObjItems.put("name" , SharedPreference.getDefaults(mActivity, "name"));
            jObjItems.put("mobile", SharedPreference.getDefaults(mActivity, "mobile"));
            jObjItems.put("address", SharedPreference.getDefaults(mActivity, "address"));
            jObjItems.put("landmark", SharedPreference.getDefaults(mActivity, "landmark"));
            jObjItems.put("city", SharedPreference.getDefaults(mActivity, "city"));
            jObjItems.put("state", SharedPreference.getDefaults(mActivity, "stateid"));
            jObjItems.put("pincode", SharedPreference.getDefaults(mActivity, "pincode"));
            jObjItems.put("address_default", SharedPreference.getDefaults(mActivity, "addressdef"));

            JsonParser jsonParser = new JsonParser();
            jsonObject = (JsonObject) jsonParser.parse(String.valueOf(jObjItems));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        apiInterface.addaddress(jsonObject).enqueue(new Callback<services.response.AddAddressRes>() {
            @Override
            public void onResponse(Call<services.response.AddAddressRes> call, Response<services.response.AddAddressRes> response) {
                if (response.code()==200){
                    if(response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Reloads only when the server reports success. A "false" status just
                        // shows the server message.
                        new ViewAllAddress_Async(mActivity,rv_myorder,rv_myorder).execute();

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddAddressRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }
    /**
     * The state chooser receives the two parallel lists by reference. If it is tapped before the
     * state reply arrives, they are still empty.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_state){
            new ShowDialog(mActivity, tv_state,tv_state,state_values,state_id,2);
        }

    }
    /**
     * Loads the list of states from the server into state_values and state_id. It also stores the
     * returned contact value under "contact".
     */
    @SuppressLint("StaticFieldLeak")
    private class State_Picker extends AsyncTask<String, String, String> implements GlobalData {

        private Activity mActivity;
        private View mView;
        /**
         * This progressDialog shadows the outer field of the same name, so the loading spinner and
         * the submit spinner are separate dialogs.
         */
        @SuppressLint("StaticFieldLeak")
        private SweetAlertDialog progressDialog;

        /**
         * Shows its spinner right in the constructor, so it must be built on the UI thread, as it
         * is in the AddAddress constructor.
         */
        public State_Picker(Activity mActivity, View mView, String accesskey ,int page) {
            this.mActivity = mActivity;
            this.mView = mView;
            progressDialog = new SweetAlertDialog(mActivity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * enqueue returns at once, so this method ends long before the reply. Retrofit on Android
         * delivers the callbacks on the main thread, so the list appends happen there, not on the
         * task's worker thread.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                apiInterface.getCountry(SharedPreference.getDefaults(mActivity,
                        "access_key"))
                        .enqueue(new Callback<CountryRes>() {
                            @Override
                            public void onResponse(Call<CountryRes> call, Response<CountryRes> response) {
                                if (response.code()==200){
                                    // The spinner is dismissed on any "true" status before the
                                    // state list is checked. The "No data found" branch below
                                    // therefore needs no dismiss of its own.
                                    if(response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        if(response.body().getState()!= null) {
                                            Log.e("statename", String.valueOf(response.body().getState().size()));

                                            // Appends in the same order to both lists to keep them
                                            // aligned. For example, a reply with three states
                                            // leaves both lists at size 3, and the name at index 1
                                            // pairs with the id at index 1.
                                            for(int i =0; i<response.body().getState().size();i++){
                                                state_values.add(response.body().getState().get(i).getStatename());
                                                state_id.add(response.body().getState().get(i).getStateid());

                                            }

                                            // Stored only when a state list came back. A "true"
                                            // reply without states leaves the previous "contact"
                                            // value in place.
                                            SharedPreference.setDefaults(mActivity, "contact", response.body().getKlinkcontact());
                                        }
                                        else {
                                            OnSnackBar onSnackBar = new OnSnackBar(mView, "No data found");
                                        }

                                    } else {
                                        // A non-"true" status is shown to the user as an
                                        // invalid-user message on mView, which is tv_state.
                                        OnSnackBar onSnackBar = new OnSnackBar(mView, "Not a valid user");
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    OnSnackBar onSnackBar = new OnSnackBar(mView, "No data Found");
                                }
                            }
                            @Override
                            public void onFailure(Call<CountryRes> call, Throwable t) {
                                // Covers network or conversion failures of the request. The user
                                // sees a snackbar and the spinner is dismissed.
                                OnSnackBar onSnackBar = new OnSnackBar(mView, "Network or Server Error");
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

            } catch (NumberFormatException nfe) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                nfe.printStackTrace();
            } catch (NullPointerException npe) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                npe.printStackTrace();
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }

            // The result is unused; there is no onPostExecute, and all outcomes are handled in the
            // Retrofit callbacks.
            return null;

        }
    }
}
