/*
 * Collects a distributor id and trims it. An empty entry gets a snackbar; otherwise OnKeyboard is
 * called on the field and the id goes to Register_Async with mode 1.
 */
package com.galnedor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galnedor.backgroundProcess.Register_Async;
import com.klinkindia.R;

import talneVik.FontStyle;
import talneVik.OnKeyboard;
import talneVik.OnSnackBar;

/**
 * First step of registration: the distributor id. Register_Async checks it and opens RegisterationPage.
 */
public class RegisterAct extends Activity implements View.OnClickListener {

    public static final String TAG = RegisterAct.class.getSimpleName();
    EditText et_distid;
    TextView tv_submit;
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_register_id);
        mActivity = this;

        et_distid = findViewById(R.id.et_distid);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        FontStyle.poppins.apply(mActivity, et_distid);
        FontStyle.poppinsmedium.apply(mActivity, tv_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Trimmed first, so input of only spaces is rejected as empty and " 123 " is sent as
            // "123".
            String distid = et_distid.getText().toString().trim();
            if (distid.isEmpty()) {
                new OnSnackBar(tv_submit, "Please Enter a valid Distid");
            } else {
                new OnKeyboard(mActivity, et_distid);
                new Register_Async(mActivity, tv_submit, distid, 1).execute();
            }
        }
    }
}
