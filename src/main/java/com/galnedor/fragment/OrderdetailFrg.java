/*
 * Shows the line items of one order. onCreateView builds the Retrofit ApiInterface and then calls
 * getID. getID works out the order id, displays it, opens a progress dialog and calls
 * doCallDetail. That method sends the stored access key and the order id, and its callback closes
 * the dialog and then either fills the list through OrderdetailAdapter or shows a toast. As on the
 * other screens, onResume and onStop swap HomeAct's static header views, but only when HomeAct is
 * the host.
 */
package com.galnedor.fragment;

import adapter.OrderdetailAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.myorder.OrderdetailRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

public class OrderdetailFrg extends Fragment implements GlobalData {

    private static final String TAG = OrderdetailFrg.class.getSimpleName();
    View view;
    Activity mActivity;
    RecyclerView rv_orderdetail;
    TextView tv_order_id;
    private ApiInterface apiInterface;
    private SweetAlertDialog progressDialog;
    /**
     * Starts out empty and is replaced in getID before doCallDetail reads it.
     */
    private String orderId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_orderdetail, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        // Must be created before getID, because getID ends by calling doCallDetail, which uses
        // this interface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getID();
        return view;
    }

    private void getID() {
        rv_orderdetail = view.findViewById(R.id.rv_orderdetail);
        tv_order_id = view.findViewById(R.id.tv_order_id);
        FontStyle.poppinsmedium.apply(mActivity, tv_order_id);

        // The Volley orders list passes the order id as argument "cat"; MyorderAdapter writes it to the pref
        if (getArguments() != null && getArguments().getString("cat") != null) {
            orderId = getArguments().getString("cat");
        } else {
            // TAG_ORDERID is not declared in this class; it comes through the GlobalData interface
            // the class implements.
            orderId = SharedPreference.getDefaults(mActivity, TAG_ORDERID);
        }
        tv_order_id.setText("Order ID : " + orderId);

        progressDialog = new SweetAlertDialog(mActivity);
        // The dialog can't be cancelled, so it stays on screen until one of the two callbacks
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        doCallDetail();
    }

    private void doCallDetail() {
        apiInterface.getdetailres(SharedPreference.getDefaults(mActivity, "access_key"), orderId)
                .enqueue(new Callback<OrderdetailRes>() {
                    @Override
                    public void onResponse(Call<OrderdetailRes> call, Response<OrderdetailRes> response) {
                        // The dialog is dismissed before any branch runs, so no outcome leaves the
                        // spinner showing. The null and isShowing checks skip a dialog that is
                        // already gone.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only HTTP 200 with a parsed body counts as a reply. Any other code, or a
                        // 200 whose body is null, shows "Server Error".
                        if (response.code() == 200 && response.body() != null) {
                            // Status is compared as the text "true". Any other status, or a
                            // missing order list, shows the server's message, or "No data Found"
                            // when that message is null. For example, status "true" with a 3-row
                            // order logs 3 and shows three rows.
                            if ("true".equals(response.body().getStatus()) && response.body().getOrder() != null) {
                                Log.e(TAG, "order rows " + response.body().getOrder().size());
                                // The layout manager is set only here, so the list gets one only
                                // after a successful reply.
                                rv_orderdetail.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                rv_orderdetail.setAdapter(new OrderdetailAdapter(mActivity, response.body().getOrder()));
                            } else {
                                Toast.makeText(mActivity, response.body().getMessage() != null
                                        ? response.body().getMessage() : "No data Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderdetailRes> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Retrofit calls onFailure when the transport fails or the body can't be
                        // converted, so both cases share this one message.
                        Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header views are HomeAct's; the Volley host has its own toolbar
        if (mActivity instanceof HomeAct) {
            // The page title is fixed text; onStop resets the header to the shop name whatever was
            // shown here.
            HomeAct.tv_header_name1.setText("Order Details");
            HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            HomeAct.tv_header_name.setVisibility(View.GONE);
            HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActivity instanceof HomeAct) {
            HomeAct.tv_header_name.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name.setText("SAMPLE SHOP");
            HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
    }
}
