/*
 * Sends a request to recover a Direct Seller account. Once both the ID and email fields have text,
 * the click handler builds a GET URL with the access key and the encoded field values, then sends
 * it through VolleyTasks tagged "forgot". The reply comes back through handleResult, which shows
 * the server's Message and goes back to SplashAct only when status is "true".
 */
package com.galnedor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.textfield.TextInputLayout;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

public class ForgotPwdAct extends Activity implements VolleyTasksListener {
    TextInputLayout input_frgname, input_layout_email;
    EditText edt_frguname, edt_email;
    Button btn_lgn;
    String d_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_forgot_password);

        input_frgname = (TextInputLayout) findViewById(R.id.input_layout_frgname);
        edt_frguname = (EditText) findViewById(R.id.edt_frguname);

        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        edt_email = (EditText) findViewById(R.id.edt_email);
        // d_id comes from the "MyPREFERENCES" store and defaults to "" when the key is absent. It
        // is only checked for null and printed; the URL carries the ID typed into the field
        // instead.
        SharedPreferences sp = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        d_id = sp.getString("d_id", "");
        System.out.println("dist id  " + d_id);
        btn_lgn = (Button) findViewById(R.id.lng_btn);
        btn_lgn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateName()) {
                    return;
                } else {
                    if (d_id != null) {

                      String url=  Constant.Forgotaccount + "accesskey=" + Constant.accesskey + "&distid=" + Uri.encode(edt_frguname.getText().toString().trim()) + "&regemail=" + Uri.encode(edt_email.getText().toString().trim());
                        // handleResult matches on the tag "forgot" to recognise this reply.
                        VolleyTasks.makeVolleyGETObject(ForgotPwdAct.this, url, "forgot");
                        System.out.println("forgot pwd " + Constant.Forgotaccount + "distid=" + d_id);
                    } else {
                        Toast.makeText(ForgotPwdAct.this, "Direct Seller ID not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first empty one, so at most one error shows at a
     * time. Clearing the ID error when only the email is empty removes a stale message from an
     * earlier tap. Returns true only when both trimmed fields have text.
     */
    private boolean validateName() {
        if (edt_frguname.getText().toString().trim().isEmpty()) {
            input_frgname.setError("Enter Direct Seller ID");
            return false;
        } else if (edt_email.getText().toString().trim().isEmpty()) {
            input_frgname.setErrorEnabled(false);
            input_layout_email.setError("Enter Email");
            return false;

        } else {

            input_layout_email.setErrorEnabled(false);
            input_frgname.setErrorEnabled(false);

        }

        return true;
    }

    @Override
    public void handleError(VolleyError error) {
        Toast.makeText(ForgotPwdAct.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleResult(String TAG, JSONObject res) {
        // A null reply is ignored with no feedback to the user.
        if (res != null) {
            System.out.println("forgot res "+res.toString());
            if (TAG.equals("forgot")) {
                try {
                    // getString throws JSONException if "status" or "Message" is missing. The
                    // catch below swallows it, so then there is no toast and no navigation.
                    String status = res.getString("status");
                    Toast.makeText(this, res.getString("Message"), Toast.LENGTH_SHORT).show();

                    // Status is compared as the string "true"; any other value keeps the user here
                    // to correct the input.
                    if (status.equals("true")) {
                        Intent i = new Intent(ForgotPwdAct.this, SplashAct.class);
                        startActivity(i);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
