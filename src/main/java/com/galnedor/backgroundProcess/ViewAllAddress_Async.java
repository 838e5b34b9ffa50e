/*
 * Loads the saved delivery addresses for the current access key and shows them in the RecyclerView
 * passed in. On a non-empty list, the first address is saved as the default shipping details and a
 * new AddAddressAdapter is stored in a public static field so AddAddressFrg can pass it on. The
 * empty-state layout is reached through the static AddAddressFrg.ll_failed, which must be
 * assigned, as AddAddressFrg does in onResume, by the time the response is handled. As in the
 * other request tasks, the call is only enqueued in doInBackground and the outcome is handled on
 * the main thread.
 */
package com.galnedor.backgroundProcess;

import adapter.AddAddressAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.fragment.AddAddressFrg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.address.AddresslistRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class ViewAllAddress_Async extends AsyncTask<String, String, String> implements GlobalData {
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    private String userName, pwd;
    /**
     * Receives a layout manager and adapter only when at least one address arrives.
     */
    RecyclerView rv_myorder;
    private int skip;
    /**
     * Replaced on each successful non-empty load; an empty or failed load leaves the previous
     * value in place.
     */
    public static AddAddressAdapter addAddressAdapter;
    /**
     * Shows the blocking dialog at construction, so the list screen is covered from the moment the
     * task is created.
     */
    public ViewAllAddress_Async(Activity activity, View mView, RecyclerView rv_myorder) {
        this.mActivity = activity;
        this.mView = mView;
        this.rv_myorder = rv_myorder;
        this.pwd = pwd;
        this.skip = skip;
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... f_url) {
        try {
            // The address list is keyed only by the access key stored in preferences.
            apiInterface.getaddresslist(SharedPreference.getDefaults(mActivity,"access_key")).enqueue(new Callback<AddresslistRes>() {
                @Override
                public void onResponse(Call<AddresslistRes> call, retrofit2.Response<AddresslistRes> response) {
                    if (response.code() == 200) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A null or empty list shows ll_failed and does not touch the
                            // RecyclerView, so any adapter from an earlier load stays attached.
                            if (response.body().getAddress()!=null && response.body().getAddress().size()>0){
                                AddAddressFrg.ll_failed.setVisibility(View.GONE);
                                // Only index 0 becomes the default shipping name, state, address
                                // and city; with three addresses, the second and third are shown
                                // but not saved.
                                SharedPreference.setDefaults(mActivity,"shippingname",response.body().getAddress().get(0).getName());
                                SharedPreference.setDefaults(mActivity,"shippingstate",response.body().getAddress().get(0).getState());
                                SharedPreference.setDefaults(mActivity,"shippingaddress",response.body().getAddress().get(0).getAddress());
                                SharedPreference.setDefaults(mActivity,"shippingcity",response.body().getAddress().get(0).getCity());
                                // The layout manager is recreated on every non-empty load:
                                // vertical, not reversed.
                                rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                                // The assignment inside the argument sets the static field and the
                                // RecyclerView's adapter in one step, both built on the list from
                                // this response.
                                rv_myorder.setAdapter(addAddressAdapter = new AddAddressAdapter(mActivity,response.body().getAddress(),rv_myorder));
                            } else {
                                AddAddressFrg.ll_failed.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A non-"true" status gets a generic message; the server's own message
                            // is not shown here.
                            new OnSnackBar(mView,"Something Error Please Try again Later");
                        }
                    } else {
                        // Any code other than 200 is reported as a server error without reading
                        // the body.
                        new OnSnackBar(mView,"Server Error");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddresslistRes> call, Throwable t) {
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
        return null;
    }
}
