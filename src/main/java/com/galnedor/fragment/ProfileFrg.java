/*
 * Shows the signed-in user's account screen and routes its actions. onCreateView inflates the
 * layout, then getID binds the views, fills them from SharedPreference values (name, email, code,
 * member-since date, member-card flag) and registers click listeners, after which two background
 * tasks are started to load address and country data. While the fragment is visible, onResume
 * switches HomeAct's static header to "My Account" and shows the stored default shipping address,
 * and onStop puts the store header back. onClick sends each tapped row to profile editing,
 * password change, orders, the add-address dialog, the full address list, or logout.
 */
package com.galnedor.fragment;

import Fragments.ProfileUpdateFragmentSample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.galnedor.MainActivity1;
import com.galnedor.activity.ProfileUpdate;
import com.galnedor.backgroundProcess.Logout_async;
import com.galnedor.backgroundProcess.ProfileViewAddress_Async;
import com.galnedor.backgroundProcess.ViewAllAddress_Async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import services.response.address.AddAddress_;
import services.response.payment.Country_Async1;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.MaterialRippleLayout;
import talneVik.OnBackPressed;
import talneVik.dialog.AddAddress;
import talneVik.sharedPref.SharedPreference;

public class ProfileFrg extends Fragment implements OnBackPressed, View.OnClickListener {


    private FragmentTransaction fragmentTransaction;
    private FragmentManager manager;
    private CardView cv_profile, cv_change_pwd;
    private MaterialRippleLayout rl_change_pwd;
    private LinearLayout ll_change_pwd, ll_myorder, ll_edit_pwd, ll_logout;
    private View view;
    private Activity mActivity;
    /**
     * These views are static, so every ProfileFrg instance shares them; each call to getID
     * overwrites them with the views of the most recently inflated layout.
     */
    public static TextView tv_pname, tv_pemail, tv_myorder, tv_myaddress, tv_addressdetail, tv_addaddress, tv_editprofile, tv_changepwd, tv_viewall, tv_logout, tv_shop_icon, tv_edit_icon, tv_change_icon, tv_logout_icon;
    private String profile = "";
    private String user = "";
    private String email = "";
    private String address_default = "";
    private RecyclerView rv_myorder;
    /**
     * Only created here, never filled by this class; it is handed unchanged to the AddAddress
     * dialog in onClick.
     */
    private List<AddAddress_> addresslist = new ArrayList<>();
    private Fragment fragment;
    private LinearLayout ll_member_card;
    TextView tv_since;
    TextView tv_code, tv_name;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frg_profile, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        // getID must run after view and mActivity are assigned, since it calls findViewById on
        // view and reads preferences through mActivity.
        getID();

        // The address task receives the root view and the recycler so that it can fill them itself
        // once it finishes.
        new ProfileViewAddress_Async(mActivity, view, rv_myorder).execute();
        // Passes AddToBagFrg's static proceed view and the stored access key to the country task.
        new Country_Async1(mActivity, AddToBagFrg.tv_proceed, SharedPreference.getDefaults(mActivity, "access_key"), 1).execute();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity instanceof HomeAct) { // the Volley host has its own toolbar
        HomeAct.tv_header_name1.setText("My Account");
        HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);
        }

        // The stored value is dereferenced directly below, so the "addressdef" key must hold a
        // non-null string by the time this screen resumes.
        address_default = SharedPreference.getDefaults(mActivity, "addressdef");

        // Only "Y", in any letter case, replaces the address texts; any other value leaves the
        // address views showing what they already held.
        if (address_default.equalsIgnoreCase("Y")) {
            tv_myaddress.setText(SharedPreference.getDefaults(mActivity, "shippingname") + " , ");
            tv_addressdetail.setText(SharedPreference.getDefaults(mActivity, "shippingaddress"));

        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the guard in onResume, so HomeAct's static header views are touched only when
        // HomeAct is the host.
        if (!(mActivity instanceof HomeAct)) return;
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name.setText("SAMPLE STORE");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already open
     * hides it.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Uses the fragment's root view for the window token, so it only works after onCreateView has
     * set view.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private void getID() {
        tv_pname = (TextView) view.findViewById(R.id.tv_pname);
        tv_pemail = (TextView) view.findViewById(R.id.tv_pemail);
        tv_myorder = (TextView) view.findViewById(R.id.tv_myorder);
        tv_myaddress = (TextView) view.findViewById(R.id.tv_myaddress);
        tv_addressdetail = (TextView) view.findViewById(R.id.tv_addressdetail);
        tv_addaddress = (TextView) view.findViewById(R.id.tv_addaddress);
        tv_editprofile = (TextView) view.findViewById(R.id.tv_editprofile);
        tv_changepwd = (TextView) view.findViewById(R.id.tv_changepwd);
        cv_profile = (CardView) view.findViewById(R.id.cv_profile);
        cv_change_pwd = (CardView) view.findViewById(R.id.cv_change_pwd);
        rl_change_pwd = (MaterialRippleLayout) view.findViewById(R.id.rl_change_pwd);
        ll_change_pwd = (LinearLayout) view.findViewById(R.id.ll_change_pwd);
        ll_myorder = (LinearLayout) view.findViewById(R.id.ll_myorder);
        ll_edit_pwd = (LinearLayout) view.findViewById(R.id.ll_edit_pwd);
        tv_viewall = (TextView) view.findViewById(R.id.tv_viewall);
        tv_logout = (TextView) view.findViewById(R.id.tv_logout);
        ll_logout = (LinearLayout) view.findViewById(R.id.ll_logout);
        tv_since = (TextView) view.findViewById(R.id.tv_since);
        ll_member_card = (LinearLayout) view.findViewById(R.id.ll_member_card);
        tv_shop_icon = (TextView) view.findViewById(R.id.tv_shop_icon);
        tv_edit_icon = (TextView) view.findViewById(R.id.tv_edit_icon);
        tv_change_icon = (TextView) view.findViewById(R.id.tv_change_icon);
        tv_logout_icon = (TextView) view.findViewById(R.id.tv_logout_icon);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        user = SharedPreference.getDefaults(mActivity, "user_name");
        email = SharedPreference.getDefaults(mActivity, "user_email");

        // The distributor code, name and member-since rows each fall back to "-" when their
        // preference is null or empty.
        if (SharedPreference.getDefaults(mActivity, "user_dist_id") != null && !(SharedPreference.getDefaults(mActivity, "user_dist_id").equals(""))) {
            tv_code.setText(SharedPreference.getDefaults(mActivity, "user_dist_id"));
        } else {
            tv_code.setText("-");
        }

        if (SharedPreference.getDefaults(mActivity, "user_name") != null && !(SharedPreference.getDefaults(mActivity, "user_name").equals(""))) {
            tv_name.setText(SharedPreference.getDefaults(mActivity, "user_name"));
        } else {
            tv_name.setText("-");
        }
        if (SharedPreference.getDefaults(mActivity, "since") != null && !(SharedPreference.getDefaults(mActivity, "since").equals(""))) {
            tv_since.setText(SharedPreference.getDefaults(mActivity, "since"));
        } else {
            tv_since.setText("-");
        }


        // This match is case-sensitive, unlike the "addressdef" check in onResume, so "y" hides
        // the member card.
        if (SharedPreference.getDefaults(mActivity, "member_card") != null && SharedPreference.getDefaults(mActivity, "member_card").equals("Y")) {
            ll_member_card.setVisibility(View.VISIBLE);
        } else {
            ll_member_card.setVisibility(View.GONE);
        }


        // An empty name or email leaves the layout's default text in place; both values must be
        // non-null because equals is called on them.
        if (!user.equals("")) {
            tv_pname.setText(user);
        }

        if (!email.equals("")) {
            tv_pemail.setText(email);
        }

        ImageIcon.imageLogo.apply(mActivity, tv_shop_icon);
        ImageIcon.imageLogo.apply(mActivity, tv_edit_icon);
        ImageIcon.imageLogo.apply(mActivity, tv_change_icon);
        ImageIcon.imageLogo.apply(mActivity, tv_logout_icon);
        cv_profile.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        FontStyle.poppinsmedium.apply(mActivity, tv_pname);
        FontStyle.poppins.apply(mActivity, tv_pemail);
        FontStyle.poppinsmedium.apply(mActivity, tv_myorder);
        FontStyle.poppinsmedium.apply(mActivity, tv_myaddress);
        FontStyle.poppins.apply(mActivity, tv_addressdetail);
        FontStyle.poppinsmedium.apply(mActivity, tv_addaddress);
        FontStyle.poppinsmedium.apply(mActivity, tv_editprofile);
        FontStyle.poppinsmedium.apply(mActivity, tv_changepwd);
        FontStyle.poppinsmedium.apply(mActivity, tv_viewall);
        FontStyle.poppinsmedium.apply(mActivity, tv_logout);

        // Of the views registered here, only ll_edit_pwd, ll_change_pwd, ll_myorder,
        // tv_addaddress, tv_viewall and ll_logout have a matching case in onClick.
        cv_change_pwd.setOnClickListener(this);
        rl_change_pwd.setOnClickListener(this);
        ll_change_pwd.setOnClickListener(this);
        tv_addaddress.setOnClickListener(this);
        ll_myorder.setOnClickListener(this);
        ll_edit_pwd.setOnClickListener(this);
        tv_viewall.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Removes only the top back-stack entry from the fragment manager.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_edit_pwd:
                if (mActivity instanceof MainActivity1) { // the Volley host edits in its own form
                    // The break inside the if keeps the MainActivity1 host from also starting the
                    // ProfileUpdate activity below.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ProfileUpdateFragmentSample()).addToBackStack(null).commit();
                    break;
                }
                // Other hosts open a separate ProfileUpdate activity and play the enter and exit
                // animations.
                startActivity(new Intent(mActivity, ProfileUpdate.class));
                mActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_change_pwd:
                fragment = new ChangepasswordFrg();

                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The fragment is added over the frame instead of replacing its content, so
                // ProfileFrg stays in the container beneath it, and pressing back pops this entry.
                fragmentTransaction.add(R.id.frame, fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment); // Here Attach the Fragment...
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;

            case R.id.ll_myorder:
                fragment = new MyorderFrg();

                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment); // Here Attach the Fragment...
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;

            case R.id.tv_addaddress:

                // The "profile" tag goes to the dialog together with the recycler, the list and
                // the adapter that ViewAllAddress_Async holds statically.
                profile = "profile";
                new AddAddress(mActivity, profile, rv_myorder, addresslist, ViewAllAddress_Async.addAddressAdapter);
                break;

            case R.id.tv_viewall:
                fragment = new AddAddressFrg();
                // The address list opened from here is marked with "address" set to "myaccount"
                // and an empty "payment" value in shared preferences.
                SharedPreference.setDefaults(mActivity, "address", "myaccount");
                SharedPreference.setDefaults(mActivity, "payment", "");

                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                // Clears the whole back stack. The pop is queued before this transaction's commit,
                // so it runs first, and back from AddAddressFrg does not walk through earlier
                // screens.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.add(R.id.frame, fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment); // Here Attach the Fragment...
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;

            case R.id.ll_logout:
                // The logout task receives the tapped row view together with the activity.
                new Logout_async(mActivity, ll_logout).execute();
                break;
        }
    }
}
