/*
 * Sends the old and new passwords to the change-password endpoint and reports the result in a
 * snackbar on the given view. The constructor shows a non-cancelable progress dialog at once, so
 * the task must be built on the UI thread. doInBackground only enqueues the Retrofit call and
 * returns. The callback later dismisses the dialog, clears ChangepasswordFrg's static password
 * fields when the status is "true", and shows the server's message.
 */
package com.galnedor.backgroundProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.galnedor.fragment.ChangepasswordFrg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.changepassword.ChangePwdRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class ChangePwd_Async extends AsyncTask<String, String, String> implements GlobalData {

    public static final String TAG = ChangePwd_Async.class.getSimpleName();
    /**
     * Each task builds its own API service from ApiClient.
     */
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private TextView mView;
    private String oldPwd, newPwd;
    private int skip;

    public ChangePwd_Async(Activity activity, TextView mView, String oldPwd, String newPwd, int skip) {
        this.mActivity = activity;
        this.mView = mView;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.skip = skip;
        // Shown in the constructor, before execute(), so the dialog is already up when the
        // background step starts.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // enqueue returns at once. The result arrives later through this callback on the main
            // thread, which is why it can update views directly.
            apiInterface.getpwdchange(SharedPreference.getDefaults(mActivity, "access_key"), oldPwd, newPwd).enqueue(new Callback<ChangePwdRes>() {
                @Override
                public void onResponse(Call<ChangePwdRes> call, Response<ChangePwdRes> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.code() == 200 && response.body() != null) {
                        Log.e(TAG, "status " + response.body().getStatus());
                        // Only the exact status "true" clears the form; a null or any other status
                        // leaves the entries in place.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            // Clears ChangepasswordFrg's static inputs only when its old-password
                            // field exists.
                            if (ChangepasswordFrg.et_old_pwd != null) {
                                ChangepasswordFrg.et_old_pwd.setText("");
                                ChangepasswordFrg.et_new_pwd.setText("");
                                ChangepasswordFrg.et_cnf_pwd.setText("");
                            }
                        }
                        // The server message is shown for success and failure statuses alike.
                        new OnSnackBar(mView, response.body().getMessage());
                    } else {
                        new OnSnackBar(mView, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<ChangePwdRes> call, Throwable t) {
                    new OnSnackBar(mView, "Network or Server Error");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the call throws; failures after that point
            // arrive in onFailure.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        // The null result carries no outcome; everything is reported from the callback.
        return null;
    }
}
