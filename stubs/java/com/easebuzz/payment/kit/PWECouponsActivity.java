/*
 * Stand-in for the Easebuzz payment kit's checkout screen (the kit is not served by any registry,
 * and a payment gateway is not rebuilt here). It takes the payment access key and answers at once,
 * as the kit does through onActivityResult, that the payment was not made: result
 * "payment_failed" with a payment_response that carries no payment id.
 */
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PWECouponsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "failure");
            response.put("access_key", getIntent().getStringExtra("access_key"));
            response.put("easepayid", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("result", "payment_failed")
                .putExtra("payment_response", response.toString()));
        finish();
    }
}
