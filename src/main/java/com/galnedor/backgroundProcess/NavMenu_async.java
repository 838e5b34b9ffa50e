/*
 * Fetches the navigation menu items from the server and binds them to the menu RecyclerView.
 * doInBackground only enqueues the request, and the callback, run on the main thread, sets a
 * layout manager and MenuAdpt when the list is non-empty. Non-true statuses, non-200 codes and
 * network failures are only logged under TAG, with no dialog or message to the user.
 */
package com.galnedor.backgroundProcess;

import adapter.MenuAdpt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.home.MenuRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class NavMenu_async extends AsyncTask<String, String, String> implements GlobalData {

    public static final String TAG = "NavMenu_async";
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private RecyclerView rv_menu;

    /**
     * No dialog is shown, so unlike the other tasks this constructor does no UI work and only
     * stores its targets.
     */
    public NavMenu_async(Activity mActivity, RecyclerView rv_menu) {
        this.mActivity = mActivity;
        this.rv_menu = rv_menu;

    }


    @Override
    protected String doInBackground(String... params) {

        try {

            apiInterface.getMenu(SharedPreference.getDefaults(mActivity,"access_key")).enqueue(new Callback<MenuRes>() {
                @Override
                public void onResponse(Call<MenuRes> call, Response<MenuRes> response) {
                    if (response.code() == 200) {

                        if (response.body().getStatus().equals("true")) {

                            // A null or empty menu list leaves whatever adapter the recycler
                            // already had.
                            if (response.body().getMenus()!=null && response.body().getMenus().size()>0) {

                                rv_menu.setLayoutManager(new LinearLayoutManager(mActivity));
                                rv_menu.setAdapter(new MenuAdpt(mActivity, response.body().getMenus()));

                            }

                        }
                        else {

                            Log.e(TAG, ""+response.body().getMessage());
                        }
                    } else {
                        Log.e(TAG, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<MenuRes> call, Throwable t) {
                    Log.e(TAG, "Network or Server Error");
                }
            });

        } catch (Exception e) {

        }
        // Returns at once after enqueuing; an exception thrown while enqueuing is dropped without
        // a log, and the menu stays as it was.
        return null;
    }
}
