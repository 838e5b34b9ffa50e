/*
 * Fetches a fresh access key with getAccessKey and stores it under "access_key" in
 * SharedPreference. It then either opens HomeAct directly, when skip is 2, or continues to login
 * by running LoginProc with the credentials, the same ApiInterface, the same progress dialog and
 * the new key. The dialog is shown in the constructor. In the login branch it is left open and
 * handed to LoginProc; every other path dismisses it. Errors show as snackbars on mView.
 */
package com.galnedor.backgroundProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.galnedor.activity.HomeAct;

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

public class AccessToken extends AsyncTask<String, String, String> implements GlobalData {

    @SuppressLint("StaticFieldLeak")
    private View mView;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    /**
     * The credentials are held only to forward them to LoginProc.
     */
    private String userName, pwd;
    /**
     * The value 2 selects the direct-to-Home path; any other value leads to login.
     */
    private int skip;

    /**
     * Shows the dialog at once, so construct the task on the main thread before calling execute.
     */
    public AccessToken(Activity activity, View mView, String userName, String pwd, int skip) {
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

                        // The status must be the exact string "true"; a null or other status shows
                        // a generic retry message.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                            // A null key dismisses the dialog without any message.
                            if (response.body().getKey() != null) {

                                // The key is stored before branching, so later requests read it
                                // from preferences on either path.
                                SharedPreference.setDefaults(mActivity, "access_key", response.body().getKey());
                                Constant.accesskey = response.body().getKey();

                                if (skip == 2) {

                                    // The cart count is reset to "0" only on the direct-to-Home
                                    // path, then HomeAct is started; the calling activity is not
                                    // finished here.
                                    SharedPreference.setDefaults(mActivity, "productcount", "0");

                                    mActivity.startActivity(new Intent(mActivity, HomeAct.class));

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                } else {
                                    // The dialog is not dismissed here; LoginProc receives it and
                                    // owns dismissing it once login finishes.
                                    new LoginProc(mActivity, mView, apiInterface, userName, pwd, progressDialog, response.body().getKey()).execute();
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
