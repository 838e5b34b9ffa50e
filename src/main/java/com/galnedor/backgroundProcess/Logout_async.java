/*
 * Logs the signed-in user out and clears the stored session through two routes that share
 * clearSession. Logout_async shows a non-cancelable progress dialog as soon as it is constructed;
 * when executed, it enqueues a Retrofit logout call with the stored access key, and on a confirmed
 * reply it clears the session and opens LoginAct. onLogoutReply serves screens that send the same
 * request with Volley: it shows the server's message and, on a confirmed reply, clears the session
 * and restarts the app at SplashAct in a fresh task.
 */
package com.galnedor.backgroundProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.content.Context;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.SplashAct;
import com.klinkindia.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.Constant;
import services.response.logout.LogoutRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class Logout_async extends AsyncTask<String, String, String> implements GlobalData {
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    /**
     * Built from the shared client each time a task object is created.
     */
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private String email, distid;
    private SweetAlertDialog progressDialog;
    private int skip;


    /**
     * The dialog is shown inside the constructor, so the task has to be created on the UI thread,
     * and every outcome below has to dismiss it.
     */
    public Logout_async(Activity mActivity, View mView) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.distid = distid;
        this.email = email;
        this.skip = skip;
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** What every logout clears: the signed-in user, what was kept for them, and the ended session key. */
    public static void clearSession(Activity mActivity) {
        // The id is cleared in both stores LoginProc writes it to, so neither the Retrofit screens
        // nor the Volley screens still see a signed-in user.
        SharedPreference.setDefaults(mActivity, "user_id", "");
        mActivity.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit().putString("userid", "").apply();
        SharedPreference.setDefaults(mActivity, "productcount", "");
        SharedPreference.setDefaults(mActivity, "state", "");
        SharedPreference.setDefaults(mActivity, "shippingname", "");
        SharedPreference.setDefaults(mActivity, "shippingaddress", "");
        SharedPreference.setDefaults(mActivity, "access_key", "");
        // The key held in memory in Constant is reset too, so requests built after logout do not
        // keep sending the old key.
        Constant.accesskey = "";
    }

    /**
     * The Volley screens' reply to their "logout" request: the server's message is shown, and only
     * when it confirms the logout is the session cleared and the app started over at SplashAct.
     */
    public static void onLogoutReply(Activity mActivity, JSONObject reply) throws JSONException {
        // getString throws JSONException when Message or status is missing; either throw comes
        // before anything is cleared, so a malformed reply leaves the session in place and passes
        // the exception to the caller.
        Toast.makeText(mActivity, reply.getString("Message"), Toast.LENGTH_SHORT).show();
        if (reply.getString("status").equals("true")) {
            clearSession(mActivity);
            // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so Back
            // cannot reach a signed-in screen.
            mActivity.startActivity(new Intent(mActivity, SplashAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected String doInBackground(String... strings) {

        try {

            // The key is read from storage before any clearing, and clearSession runs only after
            // the server confirms, so a failed logout leaves the key in place for another try.
            apiInterface.getLogout(SharedPreference.getDefaults(mActivity, "access_key"))
                    .enqueue(new Callback<LogoutRes>() {
                        @Override
                        public void onResponse(Call<LogoutRes> call, Response<LogoutRes> response) {
                            if (response.code() == 200) {
                                Log.e("result", String.valueOf(response.body().getStatus()));
                                // Success needs a status equal to "true" and a non-null message; a
                                // true status with no message keeps the session.
                                if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                                    if (response.body().getMessage() != null) {
                                        Log.e("result", response.body().getStatus());

                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();

                                        clearSession(mActivity);

                                        if (mActivity instanceof HomeAct) { // ProfileFrg also opens in the Volley host MainActivity1
                                        HomeAct.tv_count.setText("0");
                                        }
                                        // Unlike onLogoutReply, this route opens LoginAct and
                                        // finishes only the current activity instead of clearing
                                        // the whole task.
                                        mActivity.startActivity(new Intent(mActivity, LoginAct.class));
                                        // Called right after startActivity so the enter and exit
                                        // animations apply to this switch.
                                        mActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
                                        mActivity.finish();

                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        Toast.makeText(mActivity, "hello", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();

                                    // When the status is not "true", the server's message is shown
                                    // as it is, and the session is kept.
                                    Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                }

                            } else {

                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();

                                Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();

                            }

                        }

                        @Override
                        public void onFailure(Call<LogoutRes> call, Throwable t) {

                            Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();

                        }
                    });

        } catch (NumberFormatException | NullPointerException e) {
            // These catches only see failures while reading the key or enqueueing the call; errors
            // inside the callbacks are not caught here.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            new OnSnackBar(mView, "Something Error 1");
            e.printStackTrace();
        } catch (Exception e) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            e.printStackTrace();
            new OnSnackBar(mView, "Something Error 2");
        }
        // Always null; outcomes are reported only from the callback.
        return null;
    }

}
