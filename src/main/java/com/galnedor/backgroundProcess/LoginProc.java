/*
 * Signs a user in against the login endpoint and, on success, saves the returned profile to shared
 * preferences and opens HomeAct. The caller builds the task with the activity, a view for
 * snackbars, the API interface, the credentials, an optional progress dialog and an access key,
 * then executes it. doInBackground only enqueues the Retrofit call and returns null, so every
 * result is handled later in the callback. Each handled outcome, success or failure, dismisses the
 * progress dialog if it is still showing.
 */
package com.galnedor.backgroundProcess;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.content.Context;

import com.galnedor.activity.HomeAct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.LoginRes;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * All three generic types are String, but no parameters, progress or result carry anything; the
 * work finishes in the Retrofit callback, not in onPostExecute.
 */
public class LoginProc extends AsyncTask<String,String,String> implements GlobalData
{
    /**
     * Used as the Context for every preference write and as the screen that HomeAct replaces on
     * success.
     */
    private Activity mActivity;
    /**
     * Anchor view for every snackbar shown on a failed sign-in.
     */
    private View mView;
    private ApiInterface apiInterface;
    /**
     * The credentials and access key are sent exactly as given; nothing here trims or checks them.
     */
    private String userName,pwd,accessKey;
    /**
     * May be null; every dismissal checks for null and isShowing first, so a dialog the caller
     * already closed is left alone.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Package-private, so only code in this package can create the task; it only stores its
     * arguments, and nothing runs until execute is called.
     */
    LoginProc(Activity mActivity, View mView,
              ApiInterface apiInterface, String userName, String pwd,
              SweetAlertDialog progressDialog, String accessKey)
    {
        this.mActivity = mActivity;
        this.mView = mView;
        this.apiInterface = apiInterface;
        this.userName = userName;
        this.pwd = pwd;
        this.progressDialog = progressDialog;
        this.accessKey=accessKey;
    }

    /**
     * Runs on the AsyncTask worker thread but only builds and enqueues the request; enqueue
     * returns at once, so null comes back before any response arrives.
     */
    @Override
    protected String doInBackground(String... strings)
    {
        // These catches only cover exceptions thrown while building or enqueueing the call;
        // anything thrown later inside onResponse or onFailure happens after this method has
        // returned and is not caught here.
        try
        {
            // The access key goes first, then the user name, then the password, in the order of
            // getLogin's parameters.
            apiInterface.getLogin(accessKey,userName,pwd).enqueue(new Callback<LoginRes>()
                                {
                                    @Override
                                    public void onResponse(Call<LoginRes> call, Response<LoginRes> response)
                                    {
                                        // Only HTTP 200 is read as a reply; any other code,
                                        // including another 2xx such as 201, goes to the "Server
                                        // Error" branch.
                                        if (response.code() == 200)
                                        {

                                            // The status is a string compared case-sensitively
                                            // with "true", so "True" or a null status both fall to
                                            // the branch that shows the server's message.
                                            if(response.body().getStatus() != null && response.body().getStatus().equals("true"))
                                            {

                                                    // A true status without a user object is treated as
                                                    // no data rather than as a sign-in, and nothing is
                                                    // stored.
                                                    if (response.body().getUser() != null)
                                                    {

                                                        // Each profile field is stored under its own key
                                                        // with a fallback when null, and the fallback
                                                        // differs by group: email, name, mobile, Distid and
                                                        // Userid get "-", the address fields get an empty
                                                        // string, and member card and since get "N". A null
                                                        // email stores "-" under user_email, while a null
                                                        // city stores "".
                                                        if (response.body().getUser().getEmail()!= null)
                                                            SharedPreference.setDefaults(mActivity, "user_email", response.body().getUser().getEmail());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_email", "-");

                                                        if (response.body().getUser().getName()!= null)
                                                            SharedPreference.setDefaults(mActivity, "user_name", response.body().getUser().getName());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_name", "-");
                                                        if (response.body().getUser().getMobile()!= null)
                                                            SharedPreference.setDefaults(mActivity, "user_mobile_no", response.body().getUser().getMobile());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_mobile_no", "-");
                                                        if (response.body().getUser().getDistid() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_dist_id", response.body().getUser().getDistid());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_dist_id", "-");
                                                        // The MyPREFERENCES copy further down reads this key
                                                        // back, so it has to be written first; with a null
                                                        // user id, the copied userid becomes "-".
                                                        if (response.body().getUser().getUserid() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_id", response.body().getUser().getUserid());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_id", "-");
                                                        if (response.body().getUser().getAddress() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_address", response.body().getUser().getAddress());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_address", "");
                                                        if (response.body().getUser().getGender() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_gender", response.body().getUser().getGender());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_gender", "");
                                                        if (response.body().getUser().getDob() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_dob", response.body().getUser().getDob());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_dob", "");
                                                        if (response.body().getUser().getStateid() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_state_id", response.body().getUser().getStateid());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_state_id", "");
                                                        if (response.body().getUser().getCity() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_city", response.body().getUser().getCity());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_city", "");
                                                        if (response.body().getUser().getPincode() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_pin_code", response.body().getUser().getPincode());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_pin_code", "");
                                                        // The landmark key is literally
                                                        // "user_TAG_USER_LAND_MARK"; any code that reads it
                                                        // must use that exact string.
                                                        if (response.body().getUser().getLandmark() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_TAG_USER_LAND_MARK", response.body().getUser().getLandmark());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_TAG_USER_LAND_MARK", "");
                                                        if (response.body().getUser().getState() != null)
                                                            SharedPreference.setDefaults(mActivity, "user_state", response.body().getUser().getState());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "user_state", "");
                                                        // Member card and since fall back to "N" rather than
                                                        // an empty string, so a reader always finds a value
                                                        // even when the server omits them.
                                                        if (response.body().getUser().getMembercard() != null)
                                                            SharedPreference.setDefaults(mActivity, "member_card", response.body().getUser().getMembercard());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "member_card", "N");

                                                        if (response.body().getUser().getSince() != null)
                                                            SharedPreference.setDefaults(mActivity, "since", response.body().getUser().getSince());
                                                        else
                                                            SharedPreference.setDefaults(mActivity, "since", "N");

                                                        // the Volley screens read the signed-in user from the "MyPREFERENCES" file
                                                        mActivity.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit()
                                                                .putString("userid", SharedPreference.getDefaults(mActivity, "user_id"))
                                                                .putString("d_id", SharedPreference.getDefaults(mActivity, "user_dist_id")).apply();
                                                        // The dialog is closed before this activity is
                                                        // finished and replaced.
                                                        if (progressDialog != null && progressDialog.isShowing())
                                                            progressDialog.dismiss();
                                                        // Starting HomeAct and then finishing this activity
                                                        // takes the login screen off the back stack, so Back
                                                        // from HomeAct does not return to it.
                                                        mActivity.startActivity(new Intent(mActivity, HomeAct.class));
                                                        mActivity.finish();

                                                    }
                                                    else
                                                    {
                                                        // On this and the later failure paths, the user
                                                        // stays on the current screen and no preference is
                                                        // written.
                                                        new OnSnackBar(mView,"No Data Found");
                                                        if (progressDialog != null && progressDialog.isShowing())
                                                            progressDialog.dismiss();
                                                    }

                                            }
                                            else
                                            {
                                                // Prefixing with an empty string turns the message
                                                // into a String, whatever type getMessage returns.
                                                if (response.body().getMessage()!= null)
                                                    new OnSnackBar(mView,""+response.body().getMessage());
                                                else
                                                    new OnSnackBar(mView,"No Data Found");

                                                if (progressDialog != null && progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                            }

                                        }

                                        else
                                        {

                                            // A non-200 reply is not parsed, so any error body
                                            // from the server is never shown.
                                            new OnSnackBar(mView,"Server Error");
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    }

                                    // Retrofit calls this for transport errors and for failures
                                    // while building the request or reading the reply; all of them
                                    // show the same message.
                                    @Override
                                    public void onFailure(Call<LoginRes> call, Throwable t)
                                    {
                                        new OnSnackBar(mView,"Network or Server Error");
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                });
        } catch (NumberFormatException | NullPointerException e)
        {
            // Both catch blocks close the dialog and print the trace, but show nothing to the
            // user.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e)
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            e.printStackTrace();
        }
        // Always null; the return value never signals success or failure.
        return null;
    }


}
