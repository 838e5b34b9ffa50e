/*
 * Fetches a fresh access key with getAccessKey, stores it under "access_key", and, when skip is 2,
 * opens RegisterAct. As in AccessToken, the constructor shows a progress dialog that cannot be
 * cancelled. doInBackground only enqueues the request, and the Retrofit callbacks on the main
 * thread store the key, navigate and dismiss the dialog. Failures and unsuccessful statuses show
 * snackbars on mView.
 */
package com.galnedor.backgroundProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.galnedor.activity.RegisterAct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.Constant;
import services.response.AccessKey;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class AccessTokenReg extends AsyncTask<String, String, String> implements GlobalData {

    @SuppressLint("StaticFieldLeak")
    private View mView;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    private String userName, pwd;
    /**
     * Only the value 2 leads to RegisterAct; any other value only stores the key.
     */
    private int skip;

    /**
     * The dialog is shown here, so create the task on the main thread.
     */
    public AccessTokenReg(Activity activity, View mView, String userName, String pwd, int skip) {
        this.mActivity = activity;
        this.mView = mView;
        this.userName = userName;
        this.pwd = pwd;
        this.skip = skip;
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }


    @Override
    protected String doInBackground(String... strings) {

        try {
            apiInterface.getAccessKey().enqueue(new Callback<AccessKey>() {
                @Override
                public void onResponse(Call<AccessKey> call, Response<AccessKey> response) {

                    if (response.code() == 200) {

                        // The status must equal "true" exactly; otherwise the user is asked to try
                        // again later.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                            // A null key dismisses the dialog silently, with no snackbar.
                            if (response.body().getKey() != null) {

                                // The key is saved before navigation, so RegisterAct can read it
                                // from preferences.
                                SharedPreference.setDefaults(mActivity, "access_key", response.body().getKey());
                                Constant.accesskey = response.body().getKey();

                                // Unlike AccessToken, this path does not reset productcount and
                                // does not finish the calling activity.
                                if (skip == 2) {

                                    mActivity.startActivity(new Intent(mActivity, RegisterAct.class));

                                }

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            } else {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }

                        } else {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            new OnSnackBar(mView, "Something Error Please Try again Later");
                        }

                    } else {
                        // The snackbar appears before the dialog is dismissed; both happen on
                        // every non-200 reply.
                        new OnSnackBar(mView, "Server Error");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccessKey> call, Throwable t) {

                    new OnSnackBar(mView, "Network or Server Error");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });


        } catch (NumberFormatException | NullPointerException re) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            re.printStackTrace();
        } catch (Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        return null;
    }
}
