/*
 * Loads the notification list for the stored access key and shows it in a RecyclerView through
 * NotificationAdapter. The constructor opens a non-cancelable progress dialog, so it must be
 * called on the UI thread, and doInBackground only enqueues the request. Each outcome in the
 * callback (success, missing list, false status, non-200 code or network failure) dismisses that
 * dialog and then either binds the adapter or shows a toast.
 */
package com.galnedor.backgroundProcess;

import adapter.NotificationAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.notification.NotificationRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class Notification_async extends AsyncTask<String, String, String> implements GlobalData{

    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    private String accesskey, email;
    String[] values = {"sad", "sds", "sdsds"};
    RecyclerView rv_notify;
    private int skip;


    /**
     * The view, key and int argument are stored, but the request reads its key from
     * SharedPreference under "access_key".
     */
    public Notification_async(Activity activity, View view, String accesskey, RecyclerView rv_notify, int i) {

        mActivity = activity;
        this.accesskey = accesskey;
        this.rv_notify = rv_notify;
        mView = view;
        this.email = email;
        skip = i;


        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();


    }

    @Override
    protected String doInBackground(String... strings) {

        try{

            apiInterface.getnotify(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<NotificationRes>() {
                @Override
                public void onResponse(Call<NotificationRes> call, Response<NotificationRes> response) {
                    // Non-200 codes toast "Server Error" without reading the body.
                    if (response.code() == 200) {
                        Log.e("result", String.valueOf(response.body().getStatus()));

                        // A status other than the string "true", including null, toasts the
                        // server's message.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                            // A non-null list is bound even when it is empty, leaving the recycler
                            // with no rows; only a null list falls back to toasting the server's
                            // message.
                            if(response.body().getNotification()!=null) {

                                Log.e("result", response.body().getStatus());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                // Vertical, non-reversed layout; a fresh adapter replaces any
                                // earlier one on each load.
                                rv_notify.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                rv_notify.setAdapter(new NotificationAdapter(mActivity, response.body().getNotification()));

                            }else{
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            }

                        } else {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<NotificationRes> call, Throwable t) {

                    // Both network failures and replies Retrofit cannot convert end up here.
                    Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });

        }catch (NumberFormatException | NullPointerException e) {

                // These handlers only see exceptions raised while building or enqueuing the call;
                // anything thrown inside the callbacks happens later and bypasses them.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                e.printStackTrace();

            } catch(Exception e){
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                e.printStackTrace();

            }

            return null;
        }



    }
