/*
 * Loads the orders for the stored access key and shows them in a RecyclerView split into two tabs.
 * The constructor opens a blocking progress dialog and makes itself the click listener of the
 * pending and complete tab layouts, and doInBackground then enqueues the order request. When the
 * reply arrives, orders are sorted by status into lists held in fields and the pending list is
 * shown first. Later tab clicks swap the adapter between the pending list and the delivered or
 * confirmed list. The empty-state layout and tab indicators are reached through static fields of
 * MyorderFrg, so that fragment must have set them before a reply or a click arrives.
 */
package com.galnedor.backgroundProcess;

import adapter.MyorderAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.fragment.MyorderFrg;
import com.klinkindia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.myorder.Getorder;
import services.response.myorder.MyorderRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Implements View.OnClickListener so the instance that owns the sorted lists also answers tab
 * clicks; what one reply fills is what later clicks display.
 */
public class Myorder_async extends AsyncTask<String, String, String> implements GlobalData, View.OnClickListener {

    /**
     * Retrofit service built from ApiClient.getClient() for this task instance.
     */
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private SweetAlertDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    private String accesskey, email;
    String[] values = {"sad", "sds", "sdsds"};
    RecyclerView rv_myorder;
    private int skip;
    /**
     * Orders as returned by the server; replaced by the reply's list rather than appended to.
     */
    List<Getorder> getorder = new ArrayList<>();
    LinearLayout ll_pending, ll_complete;

    String status = "";
    /**
     * Orders whose status is exactly "Pending"; shown by default after a load and again by the
     * pending tab.
     */
    List<Getorder> getOrderPending = new ArrayList<>();
    List<Getorder> getOrderC = new ArrayList<>();
    /**
     * Orders whose status is "Delivered" or "Confirmed"; both statuses land here and appear under
     * the complete tab.
     */
    List<Getorder> getOrderD = new ArrayList<>();

    /**
     * Must run on the UI thread, since it shows a dialog and sets click listeners.
     * setOnClickListener replaces any earlier listener on the two tab layouts, so the most
     * recently built task answers their clicks.
     */
    public Myorder_async(Activity activity, View view, String accesskey, RecyclerView rv_myorder, int i,
                         LinearLayout ll_pending, LinearLayout ll_complete) {

        mActivity = activity;
        this.accesskey = accesskey;
        this.email = email;
        this.rv_myorder = rv_myorder;
        mView = view;
        skip = i;
        this.ll_pending = ll_pending;
        this.ll_complete = ll_complete;

        // The non-cancelable dialog stays up until the success, false-status, non-200, failure or
        // catch branch dismisses it.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();

        ll_pending.setOnClickListener(this);
        ll_complete.setOnClickListener(this);

    }

    /**
     * Only enqueues the call, so it returns null almost at once; Retrofit delivers the callbacks
     * later on the Android main thread, which is why they can touch views directly.
     */
    @Override
    protected String doInBackground(String... strings) {

        try {

            // The key sent is read from SharedPreference under "access_key" at call time, not
            // taken from the constructor argument.
            apiInterface.getmyorder(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<MyorderRes>() {
                @Override
                public void onResponse(Call<MyorderRes> call, Response<MyorderRes> response) {
                    // Only HTTP 200 is parsed; any other code, 201 included, reports "Server
                    // Error".
                    if (response.code() == 200) {
                        Log.e("result", String.valueOf(response.body().getStatus()));

                        // Success means the string "true", compared case-sensitively; a null or
                        // other status toasts the server's message instead.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }


                            status = SharedPreference.getDefaults(mActivity, "pending");

                            // Clearing every list first means a second reply replaces, rather than
                            // adds to, what the tabs show.
                            getorder.clear();
                            getOrderPending.clear();
                            getOrderC.clear();
                            getOrderD.clear();

                            getorder = response.body().getOrder();

                            // A null or empty order list shows the failed layout and leaves the
                            // recycler as it was.
                            if (getorder != null && getorder.size() > 0) {

                                for (int i = 0; i < getorder.size(); i++) {

                                    Log.e("getorder", String.valueOf(getorder.size()));

                                    // Matching is exact and case-sensitive: a status such as
                                    // "pending" or "Shipped" reaches default, is only logged, and
                                    // appears in no tab. Example: statuses Pending, Delivered,
                                    // Confirmed, Cancelled give one pending entry, two complete
                                    // entries and one cancelled entry.
                                    switch (getorder.get(i).getOrderstatus()) {
                                        case "Pending":

                                            // Copies the seven fields shown into a fresh Getorder
                                            // rather than adding the reply's object itself.
                                            Getorder getorder1 = new Getorder();
                                            getorder1.setOrdDate(getorder.get(i).getOrdDate());
                                            getorder1.setOrderstatus(getorder.get(i).getOrderstatus());
                                            getorder1.setOrdId(getorder.get(i).getOrdId());
                                            getorder1.setPaymode(getorder.get(i).getPaymode());
                                            getorder1.setPdf(getorder.get(i).getPdf());
                                            getorder1.setTotamount(getorder.get(i).getTotamount());
                                            getorder1.setTotprod(getorder.get(i).getTotprod());

                                            getOrderPending.add(getorder1);
                                            break;

                                        case "Cancelled":

                                            Getorder getorder2 = new Getorder();
                                            getorder2.setOrdDate(getorder.get(i).getOrdDate());
                                            getorder2.setOrderstatus(getorder.get(i).getOrderstatus());
                                            getorder2.setOrdId(getorder.get(i).getOrdId());
                                            getorder2.setPaymode(getorder.get(i).getPaymode());
                                            getorder2.setPdf(getorder.get(i).getPdf());
                                            getorder2.setTotamount(getorder.get(i).getTotamount());
                                            getorder2.setTotprod(getorder.get(i).getTotprod());

                                            getOrderC.add(getorder2);
                                            break;

                                        case "Delivered":

                                            Getorder getorder3 = new Getorder();
                                            getorder3.setOrdDate(getorder.get(i).getOrdDate());
                                            getorder3.setOrderstatus(getorder.get(i).getOrderstatus());
                                            getorder3.setOrdId(getorder.get(i).getOrdId());
                                            getorder3.setPaymode(getorder.get(i).getPaymode());
                                            getorder3.setPdf(getorder.get(i).getPdf());
                                            getorder3.setTotamount(getorder.get(i).getTotamount());
                                            getorder3.setTotprod(getorder.get(i).getTotprod());

                                            getOrderD.add(getorder3);
                                            break;

                                        case "Confirmed":

                                            Getorder getorder4 = new Getorder();
                                            getorder4.setOrdDate(getorder.get(i).getOrdDate());
                                            getorder4.setOrderstatus(getorder.get(i).getOrderstatus());
                                            getorder4.setOrdId(getorder.get(i).getOrdId());
                                            getorder4.setPaymode(getorder.get(i).getPaymode());
                                            getorder4.setPdf(getorder.get(i).getPdf());
                                            getorder4.setTotamount(getorder.get(i).getTotamount());
                                            getorder4.setTotprod(getorder.get(i).getTotprod());

                                            // Confirmed orders go into the same list as Delivered
                                            // ones, so they show under the complete tab.
                                            getOrderD.add(getorder4);
                                            break;

                                        default:
                                            Log.e("default", "Your value is empty");
                                    }

                                }
                                Log.e("getOrderPending", String.valueOf(getOrderPending.size()));
                                Log.e("getOrderC", String.valueOf(getOrderC.size()));
                                Log.e("getOrderD", String.valueOf(getOrderD.size()));


                                // After each load the pending list is bound, whichever tab was
                                // selected before.
                                if (getOrderPending != null && getOrderPending.size() > 0) {

                                    MyorderFrg.ll_failed.setVisibility(View.GONE);
                                    rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                    rv_myorder.setAdapter(new MyorderAdapter(mActivity, getOrderPending));
                                }

                                else{

                                    // With no pending orders the failed layout shows even if
                                    // completed orders exist; clicking the complete tab still
                                    // displays those.
                                    MyorderFrg.ll_failed.setVisibility(View.VISIBLE);

                                }


                            } else {
                                MyorderFrg.ll_failed.setVisibility(View.VISIBLE);
                            }


                        } else {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }


                    } else {

                        // Non-200 codes post "Server Error" through OnSnackBar on mView, while the
                        // other branches use toasts.
                        new OnSnackBar(mView, "Server Error");

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                    }
                }

                @Override
                public void onFailure(Call<MyorderRes> call, Throwable t) {

                    // Network failures and unreadable replies both end here, and the order lists
                    // keep whatever they already held.
                    Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                }
            });

        } catch (NumberFormatException | NullPointerException e) {
            // These handlers only see exceptions thrown while building or enqueuing the call; the
            // callbacks run later, outside this try.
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
        return null;
    }

    /**
     * Swaps the recycler between the two lists this task holds. A click before the reply arrives
     * finds both lists empty and shows the failed layout.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_complete:

                MyorderFrg.v_pending.setVisibility(View.GONE);
                MyorderFrg.v_complete.setVisibility(View.VISIBLE);

                if (getOrderD != null && getOrderD.size() > 0) {

                    MyorderFrg.ll_failed.setVisibility(View.GONE);
                    // Stores "invoice" under the invoice key while the complete list is shown and
                    // an empty string when it has nothing to show; the pending tab leaves the key
                    // unchanged.
                    SharedPreference.setDefaults(mActivity, "invoice", "invoice");

                    // A new layout manager and adapter are built on each click rather than
                    // updating the existing adapter.
                    rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                    rv_myorder.setAdapter(new MyorderAdapter(mActivity, getOrderD));

                } else {
                    SharedPreference.setDefaults(mActivity, "invoice", "");
                    MyorderFrg.ll_failed.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.ll_pending:

                MyorderFrg.v_pending.setVisibility(View.VISIBLE);
                MyorderFrg.v_complete.setVisibility(View.GONE);

                if (getOrderPending != null && getOrderPending.size() > 0) {

                    MyorderFrg.ll_failed.setVisibility(View.GONE);
                    rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                    rv_myorder.setAdapter(new MyorderAdapter(mActivity, getOrderPending));

                } else {

                    MyorderFrg.ll_failed.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

}
