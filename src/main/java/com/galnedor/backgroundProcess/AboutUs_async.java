/*
 * Loads the sub-menus under a given parent id and shows them in a RecyclerView through AboutAdpt.
 * The constructor shows a progress dialog that cannot be cancelled. doInBackground only enqueues
 * the getMenusub call and returns null at once, so the real work happens in the Retrofit callbacks
 * on the main thread. Those callbacks set the layout manager and adapter, and every path through
 * them dismisses the dialog. Toasts tell the user when no data came back or the request failed.
 */
package com.galnedor.backgroundProcess;

import adapter.AboutAdpt;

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

import services.response.home.MenuRes1;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class AboutUs_async extends AsyncTask<String, String, String> implements GlobalData {

    private static final String TAG = AboutUs_async.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private View mView;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    /**
     * Each task instance builds its own ApiInterface from the shared client when it is created.
     */
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    private String distid, email, parentid;
    RecyclerView rv_list;
    private int skip;

    /**
     * The dialog is shown here, so construct the task on the main thread and call execute
     * afterwards.
     */
    public AboutUs_async(Activity activity, String parentid, RecyclerView rv_list) {
        this.mActivity = activity;
        this.parentid = parentid;
        this.rv_list = rv_list;
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Uses the "access_key" value that AccessToken stores after fetching a key.
            apiInterface.getMenusub(SharedPreference.getDefaults(mActivity, "access_key"), parentid)
                    .enqueue(new Callback<MenuRes1>() {
                        @Override
                        public void onResponse(Call<MenuRes1> call, Response<MenuRes1> response) {
                            if (response.code() == 200) {
                                Log.e("result",response.body().getStatus());
                                // Both a non-null sub-menu list and a status of exactly "true" are
                                // needed; otherwise the user sees "No data Found".
                                if (response.body().getSubMenus() != null && response.body().getStatus().equals("true")) {
                                    // An empty list only dismisses the dialog: no toast is shown
                                    // and rv_list is left unchanged.
                                    if (response.body().getSubMenus().size() > 0) {
                                        Log.e(TAG, "response.body().getMainMenu() " + response.body().getMainMenu().size());
                                        // The layout manager is set before the adapter, so the
                                        // list is laid out vertically as soon as it binds.
                                        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
                                        rv_list.setAdapter(new AboutAdpt(mActivity, response.body().getSubMenus()));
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
                                    Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<MenuRes1> call, Throwable t) {

                            // A failure both informs the user and clears the dialog, so the screen
                            // is not left blocked.
                            Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (NumberFormatException | NullPointerException re) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(mActivity, "hello4", Toast.LENGTH_SHORT).show();
            re.printStackTrace();
        } catch (Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();

            Toast.makeText(mActivity, "hello5", Toast.LENGTH_SHORT).show();
        }
        // The result is always null and nothing reads it; results reach the UI through the
        // callbacks.
        return null;
    }

}
