/*
 * Fetches the home data through getHome and shows its category list in a RecyclerView through
 * AboutProductAdpt. The constructor shows a progress dialog that cannot be cancelled.
 * doInBackground only enqueues the request. The Retrofit callback passes a successful home payload
 * to onResponseHome, which hands off to onCategory only when both the category and the offer lists
 * are present. Server messages and failures are reported as snackbars on rv_list.
 */
package com.galnedor.backgroundProcess;

import adapter.AboutProductAdpt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.home.CategoryRes;
import services.response.home.HomeMainRes;
import services.response.home.HomeRes;
import services.response.home.HomeofferRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class AboutUs_async1 extends AsyncTask<String, String, String> implements GlobalData {

    private static final String TAG = AboutUs_async1.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private View mView;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    private String distid, email, parentid;
    RecyclerView rv_list;
    private int skip;

    /**
     * Shows the dialog at once, so construct the task on the main thread before calling execute.
     */
    public AboutUs_async1(Activity activity, String parentid, RecyclerView rv_list) {
        this.mActivity = activity;
        this.parentid = parentid;
        this.rv_list = rv_list;
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... strings) {
        apiInterface.getHome(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<HomeMainRes>() {
            @Override
            public void onResponse(Call<HomeMainRes> call, Response<HomeMainRes> response) {

                if (response.code() == 200) {

                    if (response.body().getStatus().equals("true")) {
                        // Dismissed before the home payload is checked, so every "true" status
                        // clears the dialog, even when nothing is shown.
                        progressDialog.dismiss();

                        if (response.body().getHome() != null) {

                            onResponseHome(response.body().getHome());

                        } else {
                            // "" + prints "null" when the server sends no message.
                            new OnSnackBar(rv_list, "" + response.body().getMessage());
                            progressDialog.dismiss();

                        }

                    } else {
                        new OnSnackBar(rv_list, "" + response.body().getMessage());
                        progressDialog.dismiss();
                    }

                } else {
                    // Non-200 codes show a fixed message instead of the body, which may be absent.
                    new OnSnackBar(rv_list, "Server Error");
                    progressDialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<HomeMainRes> call, Throwable t) {
                Log.e(TAG, "Throwable " + t.getMessage());
                new OnSnackBar(rv_list, "Network or Server Error");
                progressDialog.dismiss();

            }
        });
        return null;
    }

    private void onResponseHome(HomeRes home) {
        // If either list is null, nothing is shown and no message appears, because the dialog was
        // already dismissed.
        if (home.getCategory() != null && home.getHomeoffer() != null) {
            onCategory(home.getCategory(), home.getHomeoffer());
        }
    }

    private void onCategory(List<CategoryRes> category, List<HomeofferRes> homeoffer) {
        // The offer list is used only for this size log; only the categories reach the adapter.
        Log.e("homeoffer", String.valueOf(homeoffer.size()));
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(new AboutProductAdpt(mActivity, category));

    }
}
