/*
 * Loads the user's wishlist into the given RecyclerView and toggles WishlistFrg's static
 * empty-state panel. The constructor shows a non-cancelable progress dialog, and doInBackground
 * only enqueues the Retrofit call and returns null. The callbacks dismiss the dialog, then either
 * bind a new WishlistAdapter, show the empty panel, or toast an error.
 */
package com.galnedor.backgroundProcess;

import adapter.WishlistAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.fragment.WishlistFrg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.wishlist.WishlistRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;

public class GetWishlist_async extends AsyncTask<String, String, String> implements GlobalData {

    public static final String TAG = GetWishlist_async.class.getSimpleName();
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    /**
     * The caller passes this in, unlike the tasks that read the access key from shared preferences
     * themselves.
     */
    private String accesskey;
    RecyclerView rv_myorder;
    private int skip;

    public GetWishlist_async(Activity activity, LinearLayout ll_my_order, String accesskey, RecyclerView rv_myorder, int i) {
        mActivity = activity;
        mView = ll_my_order;
        this.accesskey = accesskey;
        this.rv_myorder = rv_myorder;
        skip = i;

        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            apiInterface.getwishlist(accesskey).enqueue(new Callback<WishlistRes>() {
                @Override
                public void onResponse(Call<WishlistRes> call, Response<WishlistRes> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.code() == 200 && response.body() != null) {
                        Log.e(TAG, "status " + response.body().getStatus());
                        // Only the exact status string "true" counts as success.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            // A successful reply with items hides the empty panel and binds a
                            // fresh adapter with a vertical layout. With no items, the panel is
                            // shown and the list keeps whatever adapter it had.
                            if (response.body().getWishlist() != null && response.body().getWishlist().size() > 0) {
                                showFailed(View.GONE);
                                rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                rv_myorder.setAdapter(new WishlistAdapter(mActivity, response.body().getWishlist(), rv_myorder));
                            } else {
                                showFailed(View.VISIBLE);
                            }
                        } else {
                            // A status other than "true" shows the empty panel and the server's
                            // own message.
                            showFailed(View.VISIBLE);
                            Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-200 codes or a missing body only toast a generic error, and the
                        // empty panel is left unchanged.
                        Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<WishlistRes> call, Throwable t) {
                    Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // If enqueuing throws, the dialog is dismissed so the screen does not stay blocked.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        return null;
    }

    // WishlistFrg.ll_failed is the "empty" view, as in WishlistAdapter; the caller passes its list container
    private void showFailed(int visibility) {
        // The static field is checked first, so the task only touches the panel when WishlistFrg
        // has set it.
        if (WishlistFrg.ll_failed != null) {
            WishlistFrg.ll_failed.setVisibility(visibility);
        }
    }
}
