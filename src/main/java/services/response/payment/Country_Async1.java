/*
 * Fetches the shipping cost and shipping address for the stored access key, saves them under the
 * shipping preference keys and writes the name and address into the profile screen's text views.
 * The constructor shows a non-cancelable progress dialog; doInBackground only enqueues the
 * Retrofit call, and the callbacks update preferences and views and dismiss the dialog. Unlike
 * Country_Async it opens no screen and reports the status and empty-cost cases with toasts rather
 * than snackbars.
 */
package services.response.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnedor.fragment.ProfileFrg;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class Country_Async1 extends AsyncTask<String, String, String> implements GlobalData {
    @SuppressLint("StaticFieldLeak")
    private SweetAlertDialog progressDialog;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private Activity mActivity;
    private View mView;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager manager;
    ArrayList<String> state_values = new ArrayList<>();
    String address_default = "";
    String totalbv = "";

    @SuppressLint("LongLogTag")
    public Country_Async1(Activity mActivity, View mView, String accessKey, int s) {
        this.mActivity = mActivity;
        this.mView = mView;
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @SuppressLint("LongLogTag")
    @Override
    protected String doInBackground(String... params) {

        try {

            // enqueue returns at once, so the catch blocks below cover only building and
            // enqueueing the call, not the callbacks that run later.
            apiInterface.getshippingcost(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<ShipmentRes>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(Call<ShipmentRes> call, final Response<ShipmentRes> response) {
                    if (response.code() == 200) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            if ((progressDialog != null) && (progressDialog.isShowing())) {
                                progressDialog.dismiss();
                            }
                            Log.e("shippingcost", String.valueOf(response.body().getShippingcost()));

                            // A non-null shippingcost gates reading the Payment block; only the
                            // four shipping-prefixed keys are saved here, not the general profile
                            // keys.
                            if(response.body().getShippingcost() != null){
                                SharedPreference.setDefaults(mActivity,"shippingcost",response.body().getShippingcost());
                                SharedPreference.setDefaults(mActivity, "shippingaddress", response.body().getPayment().getAddress());
                                SharedPreference.setDefaults(mActivity, "shippingname", response.body().getPayment().getName());
                                SharedPreference.setDefaults(mActivity, "shippingstate", response.body().getPayment().getStateName());
                                SharedPreference.setDefaults(mActivity, "shippingcity", response.body().getPayment().getCity());

                                // Writes straight into static views on ProfileFrg, so that
                                // fragment's views must already be set up when the response
                                // arrives; the first view gets the name followed by a comma
                                // separator, e.g. Name , and the second the address.
                                ProfileFrg.tv_myaddress.setText(response.body().getPayment().getName()+" , ");
                                ProfileFrg.tv_addressdetail.setText(response.body().getPayment().getAddress());




                                }
                            else {
                                // Status true with no shipping cost: the dialog is already
                                // dismissed, so only the toast follows.
                                Toast.makeText(mActivity,"No data found",Toast.LENGTH_SHORT).show();
                          }


                        } else {
                           Toast.makeText(mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            if ((progressDialog != null) && (progressDialog.isShowing())) {
                                progressDialog.dismiss();
                            }
                        }
                    } else {
                        if ((progressDialog != null) && (progressDialog.isShowing())) {
                            progressDialog.dismiss();
                        }
                        // A non-200 code shows a snackbar on the passed view rather than a toast.
                        new OnSnackBar(mView,"No data Found");


                    }
                }

                // Network failures and responses that cannot be converted to ShipmentRes land
                // here.
                @SuppressLint("LongLogTag")
                @Override
                public void onFailure(Call<ShipmentRes> call, Throwable t) {
                    //connection error
                    new OnSnackBar(mView,"Network or Server Error");
                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                        progressDialog.dismiss();
                    }
                }
            });


        } catch (NumberFormatException | NullPointerException exception) {
            // Catch paths dismiss the dialog and print the trace without telling the user.
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
            exception.printStackTrace();


        } catch (Exception e) {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        // The AsyncTask result is always null; callers see only the side effects.
        return null;
    }


}
