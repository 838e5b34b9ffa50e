package com.galnedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.galnedor.activity.ThankyouAct;
import com.klinkindia.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import talneVik.sharedPref.SharedPreference;

/**
 * Razorpay checkout for the order PaymentFrg has just created (pref order_id_view). Checkout.open adds
 * its own fragment to this activity, which starts com.razorpay.CheckoutActivity and passes the result
 * back to the PaymentResultListener below. The outcome goes to prefs trans_STATUS / trans_id and
 * ThankyouAct records it with Paymentstatus.
 */
public class RazorPayment extends Activity implements PaymentResultListener {

    public static final String TAG = RazorPayment.class.getSimpleName();
    public static final String RAZORPAY_KEY_ID = "YOUR_RAZORPAY_KEY_ID";
    Activity mActivity;
    private boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_razorpay);
        mActivity = this;
        // after a re-creation the Checkout fragment is restored with it; don't open a second one
        if (savedInstanceState == null) {
            startPayment();
        }
    }

    private void startPayment() {
        try {
            String orderId = SharedPreference.getDefaults(mActivity, "order_id_view");
            long amountPaise = Math.round(Double.parseDouble(SharedPreference.getDefaults(mActivity, "totalamount")) * 100);

            JSONObject options = new JSONObject();
            options.put("name", "DEMO STORE");
            options.put("description", "Order #" + orderId);
            options.put("currency", "INR");
            options.put("amount", String.valueOf(amountPaise));
            // the shop's order id; Razorpay's own "order_id" option takes only its order ids
            JSONObject notes = new JSONObject();
            notes.put("order_id", orderId);
            options.put("notes", notes);
            JSONObject prefill = new JSONObject();
            prefill.put("email", SharedPreference.getDefaults(mActivity, "user_email"));
            prefill.put("contact", SharedPreference.getDefaults(mActivity, "user_mobile_no"));
            options.put("prefill", prefill);

            Checkout checkout = new Checkout();
            checkout.setKeyID(RAZORPAY_KEY_ID);
            checkout.open(mActivity, options);
        } catch (Exception e) {
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
            onPaymentError(Checkout.INVALID_OPTIONS, "" + e.getMessage());
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.e(TAG, "razorpayPaymentID---->" + razorpayPaymentID);
        finishWith("Success", razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int code, String response) {
        Log.e(TAG, "error---->" + code + " " + response);
        finishWith("Failure", "");
    }

    private void finishWith(String status, String transId) {
        if (done) {
            return;
        }
        done = true;
        SharedPreference.setDefaults(mActivity, "trans_STATUS", status);
        SharedPreference.setDefaults(mActivity, "trans_id", transId == null ? "" : transId);
        startActivity(new Intent(mActivity, ThankyouAct.class));
        finish();
    }
}
