/*
 * Shows the order confirmation after payment. On view creation it sends the order id and payment
 * status from its arguments to the server over Retrofit, and if the server answers with status
 * "true" it displays the server's message, a thank-you line and the order id. While visible it
 * hides the host activity's static toolbar and bottom bar, and onStop restores them along with the
 * default header. Two exits are offered: the back text clears this fragment and the whole back
 * stack, and the card restarts the home activity in a cleared task.
 */
package Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class ThankyouFragment extends Fragment {
    TextView txt1, txt2, tv1, tv2, tv_back, tv_orderid;
    CardView card;
    String status;


    /**
     * Created non-cancelable in onCreateView and dismissed on every response path; each dismiss is
     * guarded because the dialog may not be showing.
     */
    private SweetAlertDialog progressDialog;
    private ProgressDialog dialog;
    String or_id;
    String  not_ct, cart_ct;
    Activity mActivity;
    /**
     * Log tag for the payment status call.
     */
    public static final String TAG = "ThankyouFragment";
    ApiInterface apiInterface;
    Boolean isInternetpresent = false;
    ConnectionDector cd;
    String transactionID;


    public ThankyouFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_thankyou, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        setHasOptionsMenu(true);
        getActivity().setTitle("Confirmation");


        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_orderid = (TextView) view.findViewById(R.id.tv_orderid);
        card = (CardView) view.findViewById(R.id.thankcard);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment in the frame is removed first, then one pop is queued per back
                // stack entry; popBackStack is asynchronous, so the count stays fixed during the
                // loop and the stack ends empty.
                onDeleteFrg();
                FragmentManager fm = ((FragmentActivity) mActivity)
                        .getSupportFragmentManager();
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    fm.popBackStack();
                }


            }
        });





        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        getID();
        return view;
    }


    private void getID() {

        // Needs arguments holding "order_id" and "status"; the access key comes from shared
        // preferences, and the last parameter is sent as an empty string.
        Call<Thanksres> call = apiInterface.paymentStatus(SharedPreference.getDefaults(mActivity, "access_key"), getArguments().getString("order_id"), getArguments().getString("status"), "");
        call.enqueue(new Callback<Thanksres>() {
            @Override
            public void onResponse(Call<Thanksres> call, Response<Thanksres> response) {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
                Log.e(TAG, "response.code() " + response.code());
                // Only HTTP 200 with a body status of exactly "true" fills the texts; other
                // statuses and codes leave the layout's default text and only log.
                if (response.code() == 200) {

                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                        txt1.setText(response.body().getMessage());
                        txt1.setTextColor(mActivity.getResources().getColor(R.color.btn_org));
                        txt2.setText("Thanks for Being our awesome Customer");
                        // The order id shown comes from the arguments, not from the reply.
                        tv_orderid.setText("" + getArguments().getString("order_id"));
                        Log.e(TAG, "statstatv " + response.body().getStatus());
                        Log.e(TAG, "message " + response.body().getMessage());

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }


                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                    Log.e(TAG, "server Error");
                }
            }

            @Override
            public void onFailure(Call<Thanksres> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
                Log.e(TAG, "error " + t.getMessage());
            }
        });



       // Attached right after the call is queued, so the card works before the reply arrives.
       card.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent i= new Intent(getContext(), HomeAct.class);
               // NEW_TASK with CLEAR_TOP brings up the home activity and clears activities above
               // it, and finish() closes the current one so back does not return here.
               i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(i);
               getActivity().finish();

           }
       });
    }




    /**
     * Removes whatever fragment occupies R.id.frame, if any, and commits the transaction.
     */
    private void onDeleteFrg() {
        FragmentTransaction trans = ((FragmentActivity) mActivity)
                .getSupportFragmentManager().beginTransaction();

        Fragment removefrag = ((FragmentActivity) mActivity).getSupportFragmentManager().findFragmentById(R.id.frame);
        String removeClass = "";
        if (removefrag != null) {
            removeClass = removefrag.getClass().getSimpleName();
        }
        if (removefrag != null) {
            trans.remove(removefrag);
        }

        trans.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // These are static views on HomeAct, so HomeAct must have set them before this fragment
        // resumes.
        HomeAct.ll_toolbar.setVisibility(View.GONE);
        HomeAct.ll_bottom.setVisibility(View.GONE);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Restores the header layout the home screen uses: the main title and nav icon are shown,
        // the alternates hidden, and the title reset at 22sp.
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        HomeAct.ll_bottom.setVisibility(View.VISIBLE);
        HomeAct.ll_toolbar.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name.setText("K-LINK INDIA");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

    }

}
