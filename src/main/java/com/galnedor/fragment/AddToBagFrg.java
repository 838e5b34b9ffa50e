/*
 * Shows the shopping bag and lets the user proceed from it. When the view is created it binds the
 * views, shows a progress dialog and asks the server for the cart with the access key stored in
 * shared preferences. The reply fills the list, the totals and the header count, and stores the
 * totals and business-volume thresholds in shared preferences. The proceed button reads those
 * stored thresholds back and decides whether to move on. onResume and onStop swap the host
 * activity's header, navigation icon and bottom bar between bag mode and the default layout.
 */
package com.galnedor.fragment;

import adapter.AddToBagAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.cart.GetCart;
import services.response.cart.GetCartRes;
import services.response.cart.GetCart_;
import services.response.payment.Country_Async;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.OnBackPressed;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.dialog.OnSnackBar;
import talneVik.sharedPref.SharedPreference;

import static android.view.View.GONE;

/**
 * Implements OnBackPressed so the host can delegate back presses to it, and OnClickListener for
 * the proceed button only.
 */
public class AddToBagFrg extends Fragment implements OnBackPressed,View.OnClickListener {
    private RecyclerView rv_myorder;
    private View view;
    private SweetAlertDialog progressDialog;
    private ApiInterface apiInterface;
    private Activity mActivity;
    /**
     * These static views are rebound in getID each time a view is created, so they always point at
     * the most recently created fragment's layout.
     */
    public static  TextView tv_add_bv_count,tv_grant_total,tv_grant_total_rate,tv_proceed,tv_nodata,tv_bv;
    public static LinearLayout ll_failed;
    public static RelativeLayout rl_whole;
    /**
     * Snackbar text used when the bag's BV is below the minimum; it is filled only from a cart
     * reply that carries total prices, so it stays empty until then.
     */
    private String showMsg = "";
    /**
     * Read from shared preferences on each proceed click, not from the latest reply.
     */
    String totalbv="",minimumBV="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.frg_addtobag, container,false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // getID also starts the cart request, so the cart is fetched again whenever the view is
        // recreated.
        getID();

        Log.e("addtobagoncreate", "oncreate");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bag mode shows the alternate title at 18sp with its icon and hides the bottom bar;
        // onStop restores each of these.
        HomeAct.tv_header_name1.setText("Continue Shopping");
        HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        HomeAct.tv_header_name.setVisibility(GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(GONE);
        HomeAct.ll_bottom.setVisibility(GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(GONE);
        HomeAct.tv_nav_icon1.setVisibility(GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        // Hides the "failed" panel so a zero-total state does not carry over to the next visit.
        ll_failed.setVisibility(GONE);
        HomeAct.tv_header_name.setText("K-LINK INDIA");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

        HomeAct.ll_bottom.setVisibility(View.VISIBLE);
    }

    private void getID()
    {
        rv_myorder=(RecyclerView)view.findViewById(R.id.rv_myorder);
        tv_proceed=(TextView)view.findViewById(R.id.tv_proceed);
        tv_add_bv_count=(TextView)view.findViewById(R.id.tv_add_bv_count);
        tv_grant_total=(TextView)view.findViewById(R.id.tv_grant_total);
        tv_grant_total_rate=(TextView)view.findViewById(R.id.tv_grant_total_rate);
        rl_whole=(RelativeLayout)view.findViewById(R.id.rl_whole);
        tv_nodata=(TextView)view.findViewById(R.id.tv_nodata);
        tv_bv=(TextView)view.findViewById(R.id.tv_bv);
        ll_failed=(LinearLayout)view.findViewById(R.id.ll_failed);
        FontStyle.poppins.apply(mActivity,tv_grant_total_rate);
        FontStyle.poppins.apply(mActivity,tv_grant_total);
        FontStyle.poppinsmedium.apply(mActivity,tv_proceed);
        FontStyle.poppinsmedium.apply(mActivity,tv_nodata);
        FontStyle.poppins.apply(mActivity,tv_proceed);
        FontStyle.poppins.apply(mActivity,tv_add_bv_count);
        tv_proceed.setOnClickListener(this);

        // Not cancellable, so the user cannot dismiss it before the reply; every callback path
        // below dismisses it.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);

        progressDialog.show();
        doCallProd();

    }


    private void doCallProd()
    {
        // The cart is identified only by the access key saved in shared preferences.
        Call<GetCartRes> call = apiInterface.getcart(SharedPreference.getDefaults(mActivity, "access_key"));
        call.enqueue(new Callback<GetCartRes>() {
            @Override
            public void onResponse(Call<GetCartRes> call, Response<GetCartRes> response) {
                // Any HTTP code other than 200 falls to the else branch and shows the no-data view
                // without a toast.
                if (response.code() == 200)
                {
                    // Status is compared as the string "true", so a missing or other value goes to
                    // the no-data branch.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true"))
                    {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body().getProduct() != null)
                        {
                            // The list is filled before the totals, so an empty product list can
                            // already hide the whole layout here.
                            onResponseProduct(response.body().getProduct());
                            if (response.body().getProduct().getTotalPrices() != null)
                            {
                                tv_grant_total_rate.setText(response.body().getProduct().getTotalPrices());
                                // The total is parsed as a number: "250.50" hides the failed
                                // panel, while "0.00" shows it and hides the whole layout.
                                if(Double.parseDouble(response.body().getProduct().getTotalPrices())> 0){
                                    ll_failed.setVisibility(GONE);

                                }else {
                                    ll_failed.setVisibility(View.VISIBLE);
                                    rl_whole.setVisibility(GONE);

                                }
                                // productbv and product_min_bv are read back by onClick to gate
                                // the proceed step.
                                SharedPreference.setDefaults(mActivity, "productgrant", response.body().getProduct().getTotalPrices());
                                SharedPreference.setDefaults(mActivity, "productbv", response.body().getProduct().getTotalBv());
                                SharedPreference.setDefaults(mActivity, "product_min_bv", response.body().getProduct().getMinbv());
                                SharedPreference.setDefaults(mActivity, "freeship", response.body().getProduct().getFreeship());
                                SharedPreference.setDefaults(mActivity,"show_min_shipping_BV",response.body().getProduct().getBvmsg());
                                SharedPreference.setDefaults(mActivity,"free_BV",response.body().getProduct().getFreebv());
                                showMsg = response.body().getProduct().getBvmsg();



                            }
                            // BV is shown on its own null check, even when total prices are
                            // missing.
                            if (response.body().getProduct().getTotalBv() != null) {
                                tv_add_bv_count.setText(response.body().getProduct().getTotalBv());

                            }
                        }

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();
                        tv_nodata.setVisibility(View.VISIBLE);
                        rl_whole.setVisibility(GONE);
                    }
                }
                else
                {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    tv_nodata.setVisibility(View.VISIBLE);
                    rl_whole.setVisibility(GONE);
                }

            }
            // A network error shows the same no-data state as a non-200 reply.
            @Override
            public void onFailure(Call<GetCartRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                tv_nodata.setVisibility(View.VISIBLE);
                rl_whole.setVisibility(GONE);

            }

        });
    }




    /**
     * A null product list shows only a short toast and leaves the list and no-data views as they
     * were.
     */
    private void onResponseProduct(GetCart body) {
        if (body.getProducts() != null) {
            onProductdetails(body.getProducts());
        } else {
            Toast.makeText(mActivity, "hello", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * An empty list switches to the no-data view; a non-empty one sets the adapter, saves the item
     * count under "productcount" and updates the header badge.
     */
    private void onProductdetails(List<GetCart_> products) {
        if (products.size() > 0) {
            rv_myorder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // The adapter also receives the RecyclerView itself, along with the activity and the
            // products.
            rv_myorder.setAdapter(new AddToBagAdapter(mActivity, products, rv_myorder));
            SharedPreference.setDefaults(mActivity, "productcount", String.valueOf(products.size()));
            HomeAct.tv_count.setText(String.valueOf(products.size()));


        } else {
            tv_nodata.setVisibility(View.VISIBLE);
            rl_whole.setVisibility(GONE);
        }
    }





    @Override
    public void onBackPressed() {
        // Removes the top back stack entry, so this fragment is expected to have been added with
        // addToBackStack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_proceed:
                totalbv= SharedPreference.getDefaults(mActivity,"productbv");
                minimumBV= SharedPreference.getDefaults(mActivity,"product_min_bv");
                // Only totalbv is checked for emptiness before parsing; with totalbv "120" and
                // minimumBV "100", 120 >= 100 starts Country_Async, while an empty totalbv shows
                // the snackbar.
                if ((!totalbv.equals(""))&&(Integer.parseInt(totalbv)>=Integer.parseInt(minimumBV)))
                {
                    // Runs the task with the proceed button, the stored access key and the flag 1.
                    new Country_Async(mActivity,tv_proceed,SharedPreference.getDefaults(mActivity,"access_key"),1).execute();
                }
                else
                {
                    // The snackbar is anchored to the proceed button and shows the minimum-BV
                    // message from the last cart reply.
                    new OnSnackBar(tv_proceed,showMsg);
                }



                break;
        }
    }
}
