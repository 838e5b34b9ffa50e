/*
 * Deletes one saved address on the server and redraws the address list from the list the server
 * sends back. The constructor shows a non-cancelable progress dialog at once. doInBackground only
 * enqueues the Retrofit call and returns null, so all further work happens in the callbacks, and
 * they dismiss the dialog on every outcome. On a successful reply, the first remaining address
 * becomes the stored shipping details. The reply also updates the fragment's static empty-state
 * panel and the shared static adapter in ViewAllAddress_Async.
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.address.AddAddress_;
import services.response.address.AddresslistRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class DeleteAddress_Async extends AsyncTask<String, String, String> implements GlobalData {
    /**
     * Each task builds its own API proxy from the shared Retrofit client.
     */
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    private String addressid;
    RecyclerView rv_myorder;

    public DeleteAddress_Async(Activity activity, View mView, String addressid, RecyclerView rv_myorder) {
        this.mActivity = activity;
        this.mView = mView;
        this.addressid = addressid;
        this.rv_myorder = rv_myorder;
        // The dialog is created and shown in the constructor, so it is already visible before
        // execute() runs. It stays up until a callback or the catch block dismisses it.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... f_url) {
        try {
            // The access key is read from shared preferences on each call. The Retrofit callbacks
            // carry the result, not this method's return value.
            apiInterface.calldelete(SharedPreference.getDefaults(mActivity, "access_key"), addressid).enqueue(new Callback<AddresslistRes>() {
                @Override
                public void onResponse(Call<AddresslistRes> call, Response<AddresslistRes> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A 200 with a null body is treated like any other failure and gets the
                    // generic message.
                    if (response.code() == 200 && response.body() != null) {
                        // shown before the list is rebuilt: mView is a view of the deleted row
                        new OnSnackBar(mActivity, mView, response.body().getMessage());
                        // Status arrives as a string, and only the exact text "true" counts. Any
                        // other status leaves the list as it was, with only the server's message
                        // shown.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            if (response.body().getAddress() != null && response.body().getAddress().size() > 0) {
                                AddAddressFrg.ll_failed.setVisibility(View.GONE);
                                // The first address in the returned list becomes the default
                                // shipping name, state, address and city, overwriting whatever was
                                // stored before.
                                SharedPreference.setDefaults(mActivity, "shippingname", response.body().getAddress().get(0).getName());
                                SharedPreference.setDefaults(mActivity, "shippingstate", response.body().getAddress().get(0).getState());
                                SharedPreference.setDefaults(mActivity, "shippingaddress", response.body().getAddress().get(0).getAddress());
                                SharedPreference.setDefaults(mActivity, "shippingcity", response.body().getAddress().get(0).getCity());
                                rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                                // The new adapter is also stored in the static
                                // ViewAllAddress_Async.addAddressAdapter, so other code keeps
                                // working with the adapter that is now on screen.
                                rv_myorder.setAdapter(ViewAllAddress_Async.addAddressAdapter = new AddAddressAdapter(mActivity, response.body().getAddress(), rv_myorder));
                            } else {
                                // the last address is gone: empty the list
                                rv_myorder.setAdapter(ViewAllAddress_Async.addAddressAdapter = new AddAddressAdapter(mActivity, new ArrayList<AddAddress_>(), rv_myorder));
                                AddAddressFrg.ll_failed.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        new OnSnackBar(mActivity, mView, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<AddresslistRes> call, Throwable t) {
                    new OnSnackBar(mActivity, mView, "Network or Server Error");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        return null;
    }
}
