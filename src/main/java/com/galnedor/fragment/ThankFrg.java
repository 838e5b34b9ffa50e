/*
 * Shows the outcome of a payment. onCreateView builds the view, reads the stored user id, shows a
 * non-cancellable progress dialog and calls getID. getID sends the access key, "order_id" and
 * "status_service" to the payment-status endpoint asynchronously, then, without waiting, sets a
 * provisional headline from the "status" argument. A 200 response later replaces that headline
 * with the server's message and shows the order id; any other code, or a failure, only dismisses
 * the dialog and logs. The back text removes the framed fragment and unwinds the back stack, the
 * card restarts HomeAct, and onResume and onStop hide and restore HomeAct's bars.
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.galnedor.ConnectionDector;
import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.payment.Thanksres;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.SharedPreference;

public class ThankFrg extends Fragment {

    private ProgressDialog dialog;
    TextView txt1,txt2,tv_back,tv_orderid;
    ApiInterface apiInterface;
    TextView tv1,tv2;
    Activity mActivity;
    String cart_ct,not_ct;
    CardView card;
    String status,transactionID,userid;
    String or_id;
    /**
     * Log tag used by every Log.e call in this class.
     */
    public  static final String TAG=ThankFrg.class.getSimpleName();
    ConnectionDector cd;
    Boolean isInternetpresent = false;
    private SweetAlertDialog progressDialog;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.fragment_thankyou, container, false);
        Fabric.with(getActivity(), new Crashlytics());

        mActivity = getActivity();
        setHasOptionsMenu(true);
        getActivity().setTitle("Confirmation");
        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();
        // The service interface is created once per view creation and used by getID.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        txt1 = (TextView) rootview.findViewById(R.id.txt1);
        txt2 = (TextView) rootview.findViewById(R.id.txt2);
        tv_back=(TextView) rootview.findViewById(R.id.tv_back);
        tv_orderid=(TextView) rootview.findViewById(R.id.tv_orderid);
        card = (CardView) rootview.findViewById(R.id.thankcard);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment in the frame container is removed first, then the back stack is
                // unwound.
                onDeleteFrg();
                FragmentManager fm =((FragmentActivity)mActivity).getSupportFragmentManager();
                // popBackStack only schedules a pop, so the entry count does not drop during the
                // loop and one pop is queued per entry; with 3 entries, 3 pops are queued.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }



            }
        });

        SharedPreferences shp=getActivity().getSharedPreferences("MyPREFERENCES",Context.MODE_PRIVATE);
        // An empty string is stored when no user id has been saved.
        userid=shp.getString("userid","");

        Log.e(TAG,"getArguments().getString(AvenuesParams.STATUS_SERVICE) "+getArguments().getString("status_service"));
        Log.e(TAG,"ORDER_IDORDER_ID "+getArguments().getString("order_id"));

        // Shown before the request starts and dismissed on every path of the callback.
        progressDialog=new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();

        getID();







        return rootview;
    }

    private void getID() {
        // The last request parameter is always sent as an empty string.
        apiInterface.paymentStatus(SharedPreference.getDefaults(mActivity,"access_key"),
                getArguments().getString("order_id"),
                getArguments().getString("status_service"),"").enqueue(new Callback<Thanksres>() {
            @Override
            public void onResponse(Call<Thanksres> call, Response<Thanksres> response) {
                progressDialog.dismiss();
                Log.e(TAG,"response.code() "+response.code());
                if (response.code()==200){
                    // The callback runs after getID has returned, so the server message replaces
                    // the provisional headline set from "status".
                    txt1.setText(response.body().getMessage());
                    txt2.setText("Thanks for Being our awesome Customer");
                    tv_orderid.setText(getArguments().getString("order_id"));
                    Log.e(TAG,"statstatv "+response.body().getStatus());
                    Log.e(TAG,"message "+response.body().getMessage());
                    progressDialog.dismiss();

                }else {

                    progressDialog.dismiss();
                    Log.e(TAG,"server Error");

                }

            }

            @Override
            public void onFailure(Call<Thanksres> call, Throwable t) {

                progressDialog.dismiss();
                Log.e(TAG,"error "+t.getMessage());
            }
        });


        // Exact, case-sensitive matches on three status strings; any other value, such as
        // "Transaction Successful" without the exclamation mark, falls through to "Status Not
        // Known!".
        if(getArguments().getString("status").toString().equals("Transaction Successful!")){
            txt1.setText("Your Booking is Confirmed");
        }
        else if(getArguments().getString("status").toString().equals("Transaction Declined!")){
            txt1.setText("Your Booking is Declined");
        }
        else if(getArguments().getString("status").toString().equals("Transaction Cancelled!")){
            txt1.setText("Your Booking is Cancelled");
        }
        else
        {
            txt1.setText("Status Not Known!");
        }

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NEW_TASK with CLEAR_TOP brings an existing HomeAct forward and clears the
                // activities above it; finish then closes the current host.
                Intent notificationIntent = new Intent(getContext(), HomeAct .class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notificationIntent);
                getActivity().finish();

            }
        });
    }

    private void onDeleteFrg() {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();

        // Looks up whatever occupies the frame container; when nothing does, an empty transaction
        // is committed.
        Fragment oldFragment = ((FragmentActivity) mActivity).getSupportFragmentManager().findFragmentById(R.id.frame);

        String backstackTag=null;
        if(oldFragment!=null)
            backstackTag=oldFragment.getClass().getSimpleName();

        if (oldFragment != null)
            fragmentTransaction.remove(oldFragment);

        fragmentTransaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();

        // the header views are HomeAct's; a card payment from the Volley cart ends here in MainActivity1
        if (mActivity instanceof HomeAct) {
        // Both bars are hidden so the confirmation fills the screen; onStop shows them again.
        HomeAct.ll_toolbar.setVisibility(View.GONE);
        HomeAct.ll_bottom.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActivity instanceof HomeAct) {
        // Restores every header element to the default, brings both bars back and sets the default
        // title text at 22sp.
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        HomeAct.ll_bottom.setVisibility(View.VISIBLE);
        HomeAct.ll_toolbar.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name.setText("K-LINK INDIA");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }

    }
}
