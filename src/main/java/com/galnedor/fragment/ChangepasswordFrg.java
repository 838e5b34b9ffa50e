/*
 * Runs a change-password screen: the user fills in old, new and confirm password fields and taps
 * submit. onClick checks the fields in a fixed order, shows at most one alert, and only when every
 * check passes starts ChangePwd_Async with the old and new passwords. While the fragment is shown
 * inside HomeAct, the host header reads "Change Password", and onStop sets it to "MY Account".
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.galnedor.backgroundProcess.ChangePwd_Async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnBackPressed;

public class ChangepasswordFrg extends Fragment implements OnBackPressed,
        View.OnClickListener {
    String[] values = {"sad", "sds", "sdsds"};
    Activity mActivity;
    View view;
    CardView cv_profile;
    TextView tv_pwd_icon, tv_change_icon, tv_old_alert, tv_new_alert, tv_confirm_alert, tv_submit;
    /**
     * These fields are static, so each call to getID overwrites them with the views of the newest
     * inflated layout.
     */
    public static EditText et_old_pwd, et_new_pwd, et_cnf_pwd;
    String pass, cpass;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_change_pwd, container, false);
        // Crashlytics is initialised with the host activity each time the view is created.
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        getID();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a HomeAct host gets the header change, because tv_header_name1 is a static field of
        // that class.
        if (mActivity instanceof HomeAct) HomeAct.tv_header_name1.setText("Change Password");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActivity instanceof HomeAct) HomeAct.tv_header_name1.setText("MY Account");
    }

    /**
     * Must run after inflation, since every lookup goes through view. It hides all three alerts
     * and wires submit to onClick.
     */
    private void getID() {
        tv_old_alert = (TextView) view.findViewById(R.id.tv_old_alert);
        tv_new_alert = (TextView) view.findViewById(R.id.tv_new_alert);
        tv_confirm_alert = (TextView) view.findViewById(R.id.tv_confirm_alert);
        tv_pwd_icon = (TextView) view.findViewById(R.id.tv_pwd_icon);
        et_old_pwd = (EditText) view.findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) view.findViewById(R.id.et_new_pwd);
        et_cnf_pwd = (EditText) view.findViewById(R.id.et_cnf_pwd);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        pass = et_new_pwd.getText().toString();
        cpass = et_cnf_pwd.getText().toString();
        ImageIcon.imageLogo.apply(mActivity, tv_pwd_icon);
        FontStyle.poppins.apply(mActivity, et_old_pwd);
        FontStyle.poppins.apply(mActivity, et_new_pwd);
        FontStyle.poppins.apply(mActivity, et_cnf_pwd);
        tv_old_alert.setVisibility(View.GONE);
        tv_new_alert.setVisibility(View.GONE);
        tv_confirm_alert.setVisibility(View.GONE);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back pops the top entry of the fragment manager's back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View view) {
        // Only the submit id is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.tv_submit:
                // Checks run in the order old, new, confirm, then match, and each failure hides
                // the other alerts. Emptiness is tested after trim, so "   " counts as empty, but
                // the match test compares untrimmed text, so "abc " and "abc" mismatch.
                if (et_old_pwd.getText().toString().trim().isEmpty()) {
                    tv_old_alert.setVisibility(View.VISIBLE);
                    tv_new_alert.setVisibility(View.GONE);
                    tv_confirm_alert.setVisibility(View.GONE);
                } else if (et_new_pwd.getText().toString().trim().isEmpty()) {
                    tv_old_alert.setVisibility(View.GONE);
                    tv_new_alert.setVisibility(View.VISIBLE);
                    tv_confirm_alert.setVisibility(View.GONE);
                } else if (et_cnf_pwd.getText().toString().trim().isEmpty()) {
                    tv_old_alert.setVisibility(View.GONE);
                    tv_new_alert.setVisibility(View.GONE);
                    tv_confirm_alert.setVisibility(View.VISIBLE);
                } else if (!et_cnf_pwd.getText().toString().equals(et_new_pwd.getText().toString())) {
                    tv_old_alert.setVisibility(View.GONE);
                    tv_new_alert.setVisibility(View.GONE);
                    // The alert keeps this mismatch text afterwards, because the empty-confirm
                    // branch only changes visibility and never resets the text.
                    tv_confirm_alert.setText(R.string.pwd_mismatch);
                    tv_confirm_alert.setVisibility(View.VISIBLE);
                } else {
                    tv_old_alert.setVisibility(View.GONE);
                    tv_new_alert.setVisibility(View.GONE);
                    tv_confirm_alert.setVisibility(View.GONE);
                    // The old and new passwords are passed untrimmed; the confirm value is not
                    // sent because it already equals the new one.
                    new ChangePwd_Async(mActivity, tv_submit, et_old_pwd.getText().toString(), et_new_pwd.getText().toString(), 1).execute();
                }
        }
    }
}
