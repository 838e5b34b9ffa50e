/*
 * Looks up an account by user name and, when the server answers with status "true", copies the
 * returned user's profile into shared preferences and opens RegisterationPage with the same fields
 * as intent extras. The constructor shows a non-cancelable progress dialog right away.
 * doInBackground only enqueues the Retrofit call, so the real work happens later in the Callback,
 * which Retrofit runs on the Android main thread by default. Each handled branch dismisses the
 * dialog and reports problems through a snackbar anchored on mView.
 */
package com.galnedor.backgroundProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.galnedor.activity.RegisterationPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.register.RegisterRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class Register_Async extends AsyncTask<String, String, String> implements GlobalData {
    /**
     * Each task instance builds its own service proxy from the shared Retrofit client.
     */
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    /**
     * The isShowing checks let any callback or catch branch dismiss the dialog without knowing
     * whether another branch already did.
     */
    private SweetAlertDialog progressDialog;
    /**
     * The activity is kept for the whole request: it reads the access key, stores the profile,
     * anchors the dialog and starts the next screen.
     */
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    /**
     * Used only as the snackbar anchor for error messages.
     */
    @SuppressLint("StaticFieldLeak")
    private View mView;
    private String userName, pwd;
    private int skip;

    /**
     * An AsyncTask must be created on the UI thread, so the dialog is already visible before
     * execute() is called.
     */
    public Register_Async(Activity activity, View mView, String userName, int skip) {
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
    protected String doInBackground(String... f_url) {
        try {
            Log.e("username", userName);
            // The access key saved under "access_key" is sent together with the user name; enqueue
            // returns immediately, so this method finishes before any response arrives.
            apiInterface.getRegister(SharedPreference.getDefaults(mActivity, "access_key"), userName).enqueue(new Callback<RegisterRes>() {
                @Override
                public void onResponse(Call<RegisterRes> call, retrofit2.Response<RegisterRes> response) {
                    // Only HTTP 200 reads the body; any other code, such as 404 or 500, shows "No
                    // data Found" without looking at the body.
                    if (response.code() == 200) {
                        // Status is compared as the string "true"; a null status or any other
                        // value such as "false" shows the server's own message instead.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // Dismissed before the profile is stored and the next activity
                                // starts, so the dialog does not outlive this screen's handoff.
                                progressDialog.dismiss();
                            }
                            // Each profile field goes under its own preference key so later
                            // screens can read it; the user id is not stored here and only travels
                            // as an extra.
                            SharedPreference.setDefaults(mActivity, "distid", response.body().getUser().getDistid());
                            SharedPreference.setDefaults(mActivity, "fname", response.body().getUser().getUserFname());
                            SharedPreference.setDefaults(mActivity, "lname", response.body().getUser().getUserLname());
                            SharedPreference.setDefaults(mActivity, "email", response.body().getUser().getEmail());
                            SharedPreference.setDefaults(mActivity, "mobile", response.body().getUser().getMobile());
                            SharedPreference.setDefaults(mActivity, "gender", response.body().getUser().getGender());
                            SharedPreference.setDefaults(mActivity, "country", response.body().getUser().getCountry());
                            SharedPreference.setDefaults(mActivity, "state", response.body().getUser().getState());
                            SharedPreference.setDefaults(mActivity, "city", response.body().getUser().getCity());
                            SharedPreference.setDefaults(mActivity, "pincode", response.body().getUser().getPincode());
                            SharedPreference.setDefaults(mActivity,"address",response.body().getUser().getAddress());
                            // The names use the extra keys "user_fname" and "user_lname", which
                            // differ from the preference keys "fname" and "lname", so readers must
                            // use the matching set.
                            mActivity.startActivity(new Intent(mActivity, RegisterationPage.class)
                                    .putExtra("distid", response.body().getUser().getDistid())
                                    .putExtra("userid", response.body().getUser().getUserid())
                                    .putExtra("user_fname", response.body().getUser().getUserFname()).putExtra("user_lname", response.body().getUser().getUserLname())
                                    .putExtra("email", response.body().getUser().getEmail()).putExtra("mobile", response.body().getUser().getMobile())
                                    .putExtra("gender", response.body().getUser().getGender())
                                    .putExtra("city", response.body().getUser().getCity()).putExtra("country", response.body().getUser().getCountry())
                                    .putExtra("state", response.body().getUser().getState()).putExtra("pincode", response.body().getUser().getPincode())
                            .putExtra("address",response.body().getUser().getAddress()));
                        } else {
                            new OnSnackBar(mView,response.body().getMessage());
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
                public void onFailure(Call<RegisterRes> call, Throwable t) {
                    // Retrofit calls this for transport errors and for failures while building the
                    // request or converting the response.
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
        // The null result is not used, since no onPostExecute is defined.
        return null;
    }
}
