/*
 * Sends a password-reset request for a distributor id and email and reports the server's reply.
 * The constructor shows a non-cancelable progress dialog, and doInBackground just enqueues the
 * Retrofit call and returns null. The callbacks dismiss the dialog and show a toast for success,
 * server error or network failure.
 */
package com.galnedor.backgroundProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.login.ForgotRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class ForgotPassword extends AsyncTask<String, String, String> implements GlobalData {

    public static final String TAG = ForgotPassword.class.getSimpleName();
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private TextView mView;
    private String distid, email;
    private int skip;

    public ForgotPassword(Activity activity, TextView mView, String distid, String email, int skip) {
        this.mActivity = activity;
        this.mView = mView;
        this.distid = distid;
        this.email = email;
        this.skip = skip;
        // The spinner is shown from the constructor, so it is up before execute() runs. Every
        // callback path and the catch block dismiss it.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Messages are toasts: mView belongs to the ForgotPwd dialog, which is closed by the time the reply comes
    @Override
    protected String doInBackground(String... strings) {
        try {
            // Sends the stored access key together with the id and email given to the constructor.
            apiInterface.getforgot(SharedPreference.getDefaults(mActivity, "access_key"), distid, email).enqueue(new Callback<ForgotRes>() {
                @Override
                public void onResponse(Call<ForgotRes> call, Response<ForgotRes> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Any 200 reply with a body shows the server's message as a long toast,
                    // whatever its status. The status itself is only logged.
                    if (response.code() == 200 && response.body() != null) {
                        Log.e(TAG, "status " + response.body().getStatus());
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // Non-200 codes and empty bodies both end here with a short generic toast.
                        Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ForgotRes> call, Throwable t) {
                    Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the call throws. The dialog is dismissed so
            // the screen is not left blocked.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        return null;
    }
}
