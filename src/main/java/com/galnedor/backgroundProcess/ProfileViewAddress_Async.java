/*
 * Asks the server for the saved address list and, when at least one address exists, fills the
 * profile screen's address labels. The labels are filled from the shipping name and address stored
 * in SharedPreference, not from the returned list, which only decides whether they are shown. The
 * constructor opens a non-cancelable progress dialog that every callback branch dismisses. Errors
 * go to OnSnackBar with the given view.
 */
package com.galnedor.backgroundProcess;

import adapter.AddAddressAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.fragment.ProfileFrg;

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

public class ProfileViewAddress_Async extends AsyncTask<String, String, String> implements GlobalData {

    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    private String userName,pwd;
    public static AddAddressAdapter addAddressAdapter;
    private int skip;
    RecyclerView rv_myorder;

    /**
     * Stores the activity, snackbar view and recycler and shows the dialog, so it must run on the
     * UI thread.
     */
    public ProfileViewAddress_Async(Activity mActivity, View mView, RecyclerView rv_myorder) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.rv_myorder = rv_myorder;
        this.pwd=pwd;
        this.skip=skip;

        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... strings) {

        try {

            apiInterface.getaddresslist(SharedPreference.getDefaults(mActivity,"access_key")).enqueue(new Callback<AddresslistRes>() {
                @Override
                public void onResponse(Call<AddresslistRes> call, Response<AddresslistRes> response) {

                    if (response.code() == 200) {

                        // A status other than "true", including null, shows a generic retry
                        // message rather than the server's text.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // A null or empty list leaves both labels as they were. Example: a
                            // stored shipping name "Home" gives "Home , " in tv_myaddress, and the
                            // stored address goes to tv_addressdetail.
                            if(response.body().getAddress()!=null && response.body().getAddress().size()>0){

                                // tv_myaddress and tv_addressdetail are static fields of
                                // ProfileFrg, so that fragment must have assigned them before this
                                // callback runs.
                                ProfileFrg.tv_myaddress.setText(SharedPreference.getDefaults(mActivity,"shippingname")+" , ");
                                ProfileFrg.tv_addressdetail.setText(SharedPreference.getDefaults(mActivity,"shippingaddress"));

                            }

                        }
                        else {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            new OnSnackBar(mView, "Something Error Please Try again Later");
                        }
                    }
                    else {

                        // Non-200 codes report "Server Error" without reading the body.
                        new OnSnackBar(mView, "Server Error");

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddresslistRes> call, Throwable t) {

                    // Network failures and replies Retrofit cannot convert both report this
                    // message.
                    new OnSnackBar(mView, "Network or Server Error");

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                }
            });
        } catch (NumberFormatException | NullPointerException e) {
            // Catches only what is thrown while setting up the call, and closes the dialog so the
            // screen does not stay blocked.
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
