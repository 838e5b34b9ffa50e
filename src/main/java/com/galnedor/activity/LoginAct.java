/*
 * Binds the login form and five action links, all handled by one onClick switch on the view id.
 * Sign-in and guest entry both go through AccessToken, with 1 and 2 as the last constructor value.
 * Registration goes through AccessTokenReg and password recovery through ForgotPwd. The join link
 * opens JoinKlinkAct with the enter/exit animations.
 */
package com.galnedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galnedor.backgroundProcess.AccessToken;
import com.galnedor.backgroundProcess.AccessTokenReg;
import com.klinkindia.R;

import talneVik.FontStyle;
import talneVik.dialog.ForgotPwd;

/**
 * Sign in with a login id (or email) and password, or browse as a guest, register, recover the
 * password, or send a join request.
 */
public class LoginAct extends Activity implements View.OnClickListener {

    EditText et_login_id;
    EditText et_pwd;
    TextView tv_login_alert;
    TextView tv_pwd_alert;
    TextView tv_login;
    TextView tv_skip;
    TextView tv_register;
    TextView tv_forgot_pwd;
    TextView tv_join;

    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_login);
        mActivity = this;

        et_login_id = findViewById(R.id.et_login_id);
        et_pwd = findViewById(R.id.et_pwd);
        tv_login_alert = findViewById(R.id.tv_login_alert);
        tv_pwd_alert = findViewById(R.id.tv_pwd_alert);
        tv_login = findViewById(R.id.tv_login);
        tv_skip = findViewById(R.id.tv_skip);
        tv_register = findViewById(R.id.tv_register);
        tv_forgot_pwd = findViewById(R.id.tv_forgot_pwd);
        tv_join = findViewById(R.id.tv_join);

        tv_login.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forgot_pwd.setOnClickListener(this);
        tv_join.setOnClickListener(this);

        // The inputs use the regular Poppins style and the sign-in button the medium one.
        FontStyle.poppins.apply(mActivity, et_login_id);
        FontStyle.poppins.apply(mActivity, et_pwd);
        FontStyle.poppinsmedium.apply(mActivity, tv_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Both fields are trimmed, so an entry of only spaces counts as empty.
                String user = et_login_id.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                // At most one alert shows: the id alert when the id is empty, and the password
                // alert only when the id is filled. Example: id "abc" with an empty password shows
                // only the password alert and sends nothing.
                tv_login_alert.setVisibility(user.isEmpty() ? View.VISIBLE : View.GONE);
                tv_pwd_alert.setVisibility(!user.isEmpty() && pwd.isEmpty() ? View.VISIBLE : View.GONE);
                if (!user.isEmpty() && !pwd.isEmpty()) {
                    new AccessToken(mActivity, tv_login, user, pwd, 1).execute();
                }
                break;
            case R.id.tv_skip:
                // Guest entry passes empty credentials with mode 2.
                new AccessToken(mActivity, tv_skip, "", "", 2).execute();
                break;
            case R.id.tv_register:
                new AccessTokenReg(mActivity, tv_register, "", "", 2).execute();
                break;
            case R.id.tv_forgot_pwd:
                // Constructed with tv_forgot_pwd and not kept.
                new ForgotPwd(mActivity, tv_forgot_pwd);
                break;
            case R.id.tv_join:
                startActivity(new Intent(mActivity, JoinKlinkAct.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }
}
