/*
 * Shows the result of a payment when this screen opens. It reads the access key, order id,
 * transaction status and transaction id saved in SharedPreference, sends them through
 * ApiInterface.paymentStatus, and fills the text views from the reply. A progress dialog that
 * cannot be cancelled is shown in onCreate before the request and is dismissed on every reply and
 * failure path. Both the back text view and the system back key start HomeAct and finish this
 * activity, so the user does not land back here from Home.
 */
package com.galnedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.klinkindia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.payment.Thanksres;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.SharedPreference;

public class ThankyouAct extends Activity {
    public static final String TAG = ThankyouAct.class.getSimpleName();
    Activity mActivity;
    TextView txt1, txt2, tv_back, tv_orderid;
    CardView card;
    ApiInterface apiInterface;
    /**
     * Shared between onCreate, which shows it, and the Retrofit callbacks, which dismiss it once
     * the request ends.
     */
    private SweetAlertDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide AppCompat default to light mode; it affects AppCompat components
        // created after this call.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.fragment_thankyou);
        mActivity = this;
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        card = (CardView) findViewById(R.id.thankcard);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // HomeAct is started before this activity finishes, so the thank-you screen is
                // removed from the back stack.
                startActivity(new Intent(mActivity, HomeAct.class));
                mActivity.finish();

            }
        });



        // Built before getID runs, because getID uses apiInterface at once.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new SweetAlertDialog(mActivity);
        // Not cancellable, so the user cannot clear the screen before the payment status returns.
        progressDialog.setCancelable(false);
        progressDialog.show();
        getID();

    }

    private void getID() {

        // The request is only enqueued. Retrofit on Android delivers the callback on the main
        // thread, which is why the callback can change the views directly.
        apiInterface.paymentStatus(SharedPreference.getDefaults(mActivity, "access_key"), SharedPreference.getDefaults(mActivity, "order_id_view"), SharedPreference.getDefaults(mActivity, "trans_STATUS"), SharedPreference.getDefaults(mActivity, "trans_id"))
                .enqueue(new Callback<Thanksres>() {
                    @Override
                    public void onResponse(Call<Thanksres> call, Response<Thanksres> response) {
                        // The isShowing guard turns the later dismiss calls in the branches below
                        // into no-ops.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e(TAG, "response.code() " + response.code());
                        // Only status 200 counts as a reply; any other code, including other 2xx
                        // codes, takes the server-error branch.
                        if (response.code() == 200) {
                            // Status is a string and must equal "true" exactly; a null status
                            // falls to the else branch.
                            if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                txt1.setText(response.body().getMessage());
                                txt1.setTextColor(mActivity.getResources().getColor(R.color.btn_org));
                                txt2.setText("Thanks for Being our awesome Customer");
                                // The order id comes from preferences, not from the response; "" +
                                // turns a null value into the text "null".
                                tv_orderid.setText("" + SharedPreference.getDefaults(mActivity, "order_id_view"));
                                Log.e(TAG, "statstatv " + response.body().getStatus());
                                Log.e(TAG, "message " + response.body().getMessage());
                            } else {
                                // On an unsuccessful status only the order id is set, so txt1 and
                                // txt2 keep their layout text.
                                tv_orderid.setText("" + SharedPreference.getDefaults(mActivity, "order_id_view"));
                                Log.e(TAG, "message123 " + response.body().getMessage());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Non-200 replies are logged and shown as a server error.
                            Log.e(TAG, "server Error");
                            txt1.setText("Network or Server Error");

                        }
                    }

                    @Override
                    public void onFailure(Call<Thanksres> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e(TAG, "error " + t.getMessage());
                        txt1.setText("Network or Server Error");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; HomeAct is then started so back
        // always leads Home.
        super.onBackPressed();
        startActivity(new Intent(mActivity, HomeAct.class));
        mActivity.finish();
    }

}
