/*
 * Fetches the shipping cost and shipping address for the stored access key, saves them into shared
 * preferences, then decides whether the user may go on to payment. The constructor shows a
 * non-cancelable progress dialog at once; doInBackground only enqueues the Retrofit call, and all
 * further work happens in the callbacks, each of which dismisses the dialog. When a product grant
 * is set, the default-address flag and the cart BV against the minimum shipping BV decide between
 * opening PaymentFrg on a cleared back stack and showing a toast.
 */
package services.response.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnedor.fragment.PaymentFrg;
import com.klinkindia.R;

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

public class Country_Async extends AsyncTask<String, String, String> implements GlobalData {
    @SuppressLint("StaticFieldLeak")
    private SweetAlertDialog progressDialog;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private Activity mActivity;
    private View mView;
    /**
     * fragment, fragmentTransaction and manager are set only when the payment screen is opened in
     * the success branch.
     */
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager manager;
    ArrayList<String> state_values = new ArrayList<>();
    /**
     * Working copies of the default-address flag and the stored BV strings, overwritten on each
     * granted response before the comparison.
     */
    String address_default = "";
    String totalbv = "";
    String totalMinbv = "";

    @SuppressLint("LongLogTag")
    public Country_Async(Activity mActivity, View mView, String accessKey, int s) {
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

            // enqueue returns immediately and Retrofit delivers one of the callbacks later on
            // Android's main thread, so the catch blocks below cover only building and enqueueing
            // the call.
            apiInterface.getshippingcost(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<ShipmentRes>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(Call<ShipmentRes> call, final Response<ShipmentRes> response) {
                    // All three outcomes dismiss the dialog: HTTP 200 with status true, HTTP 200
                    // with any other status, and any other HTTP code.
                    if (response.code() == 200) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            if ((progressDialog != null) && (progressDialog.isShowing())) {
                                progressDialog.dismiss();
                            }
                            Log.e("shippingcost", String.valueOf(response.body().getShippingcost()));

                            // A non-null shippingcost is taken as the signal that the Payment
                            // block is present; its fields are copied under both shipping-prefixed
                            // and general profile keys, so later screens can read either set.
                            if(response.body().getShippingcost() != null){
                                SharedPreference.setDefaults(mActivity,"shippingcost",response.body().getShippingcost());
                                SharedPreference.setDefaults(mActivity, "shippingaddress", response.body().getPayment().getAddress());
                                SharedPreference.setDefaults(mActivity, "shippingname", response.body().getPayment().getName());
                                SharedPreference.setDefaults(mActivity, "shippingstate", response.body().getPayment().getStateName());
                                SharedPreference.setDefaults(mActivity, "shippingcity", response.body().getPayment().getCity());
                                SharedPreference.setDefaults(mActivity, "address", response.body().getPayment().getAddress());
                                SharedPreference.setDefaults(mActivity, "name", response.body().getPayment().getName());
                                SharedPreference.setDefaults(mActivity, "city", response.body().getPayment().getCity());
                                SharedPreference.setDefaults(mActivity, "user_mobile_no", response.body().getPayment().getMobile());
                                SharedPreference.setDefaults(mActivity, "pincode", response.body().getPayment().getPincode());
                                SharedPreference.setDefaults(mActivity, "user_email", response.body().getPayment().getEmail());
                                SharedPreference.setDefaults(mActivity, "user_state", response.body().getPayment().getStateName());
                                SharedPreference.setDefaults(mActivity, "addressid", response.body().getPayment().getAddressId());



                                // productgrant comes from preferences, not from this response, and
                                // must hold an integer string, since Integer.parseInt below throws
                                // inside the callback for empty or non-numeric text.
                                Log.e("total", SharedPreference.getDefaults(mActivity, "productgrant"));

                                Log.e("sdfadf", response.body().getPayment().getAddressDefault());
                                // Any value above zero enters the payment checks; zero or a
                                // negative value leaves the user on the current screen with no
                                // message.
                                if (Integer.parseInt(SharedPreference.getDefaults(mActivity, "productgrant")) > 0) {

                                    SharedPreference.setDefaults(mActivity, "addressdef", response.body().getPayment().getAddressDefault());

                                    address_default = response.body().getPayment().getAddressDefault();
                                    totalbv = SharedPreference.getDefaults(mActivity, "productbv");
                                            totalMinbv = SharedPreference.getDefaults(mActivity, "product_min_bv");
                                    // An empty stored value becomes 0, e.g. productbv empty and
                                    // product_min_bv 100 gives bv 0 and minbv 100.
                                    int bv = totalbv.equals("") ? 0 : Integer.parseInt(totalbv);
                                            int minbv = totalMinbv.equals("") ? 0 : Integer.parseInt( totalMinbv);



                                    // Only the exact flag Y counts as having a default address;
                                    // any other value shows the toast and stops here.
                                    if (!address_default.equals("Y")) {
                                        Toast.makeText(mActivity,"Please Add Your Default Address In Myaccount Page",  Toast.LENGTH_SHORT).show();
                                    } else {
                                        // payment opens only when the cart BV reaches the minimum shipping BV


                                        if(bv >= minbv && !totalbv.equals("") ){


                                            // Worked case: productbv 150 and product_min_bv 100
                                            // give 150 >= 100, so PaymentFrg opens; an empty
                                            // productbv gives bv 0 and is refused even when the
                                            // minimum is 0, because the non-empty check is also
                                            // required.
                                            fragment = new PaymentFrg();

                                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();

                                            manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                                            // Popping with a null name and the inclusive flag
                                            // clears the whole back stack; the pop is queued
                                            // before this transaction is committed, so it runs
                                            // first and the new fragment lands on an empty stack.
                                            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                            fragmentTransaction.add(R.id.frame, fragment);
                                            fragmentTransaction.detach(fragment);
                                            fragmentTransaction.attach(fragment);
                                            // Recorded on the back stack so Back removes
                                            // PaymentFrg again.
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.commit();
                                        }

                                        else {
                                            // The refusal text is not built here; it is whatever
                                            // string was stored earlier under
                                            // show_min_shipping_BV.
                                            Toast.makeText(mActivity, SharedPreference.getDefaults(mActivity,"show_min_shipping_BV"), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }




                                }
                            else {
                                new OnSnackBar(mView,"No data found");
                          }


                        } else {
                           new OnSnackBar(mView,response.body().getMessage());
                            if ((progressDialog != null) && (progressDialog.isShowing())) {
                                progressDialog.dismiss();
                            }
                        }
                    } else {
                        if ((progressDialog != null) && (progressDialog.isShowing())) {
                            progressDialog.dismiss();
                        }
                        new OnSnackBar(mView,"No data Found");


                    }
                }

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
            // Both catch blocks only dismiss the dialog and print the trace; no message reaches
            // the user on these paths.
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
        // The AsyncTask result is always null; the outcome shows only through preferences, toasts,
        // snackbars and navigation.
        return null;
    }


}
