package com.galnedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import services.Constant;

import talneVik.sharedPref.SharedPreference;

/**
 * The launcher: a signed-in user (LoginProc stored "user_id") goes to HomeAct, anyone else to
 * LoginAct. The Volley screens get the stored session key back.
 */
public class SplashAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.accesskey = SharedPreference.getDefaults(this, "access_key");
        if (SharedPreference.getDefaults(this, "user_id").equals("")) {
            startActivity(new Intent(this, LoginAct.class));
        } else {
            startActivity(new Intent(this, HomeAct.class));
        }
        finish();
    }
}
