/*
 * Shows the delivery address list: creating the view starts ViewAllAddress_Async to fill the
 * RecyclerView, and a floating button starts adding a new address. When hosted by HomeAct, the
 * fragment takes over HomeAct's static header views while visible. On stop it hands the header to
 * either the payment title or the default title, chosen by the "payment" preference. Under
 * MainActivity1, header changes are skipped and the add button opens NewAddressFragment instead of
 * the AddAddress dialog.
 */
package com.galnedor.fragment;

import Fragments.NewAddressFragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnedor.MainActivity1;
import com.galnedor.activity.HomeAct;
import com.galnedor.backgroundProcess.ViewAllAddress_Async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import services.response.address.AddAddress_;

import talneVik.OnBackPressed;
import talneVik.dialog.AddAddress;
import talneVik.sharedPref.SharedPreference;

public class AddAddressFrg extends Fragment implements OnBackPressed, View.OnClickListener {

    /**
     * Kept so onResume and getID can look up child views after onCreateView returns.
     */
    View view;
    String[] values = new String[]{
            "sad",
            "sds",
            "sdsds"
    };
    Activity mActivity;
    RecyclerView rv_myorder;
    /**
     * Static so ViewAllAddress_Async can switch ll_failed between hidden and visible directly.
     */
    public static LinearLayout ll_my_order, ll_pending, ll_complete, ll_failed;
    /**
     * Handed to the AddAddress dialog together with the RecyclerView and adapter.
     */
    List<AddAddress_> addresslist;
    FloatingActionButton f_addaddress;
    /**
     * addaddress is the mode string given to the dialog; pay_page holds the "payment" preference
     * read in onStop.
     */
    String addaddress = "", pay_page = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.frg_addaddress, container, false);
        mActivity = getActivity();
        Fabric.with(getActivity(), new Crashlytics());
        // getID runs here, before onResume, so the address request starts as soon as the view
        // exists.
        getID();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again on every resume, so the static field points at this fragment's current
        // view.
        ll_failed = view.findViewById(R.id.ll_failed);
        // the header views are HomeAct's; the Volley host MainActivity1 also opens this screen
        if (mActivity instanceof HomeAct) {
        // HomeAct uses the secondary title and icon for this screen, hiding the main ones.
        HomeAct.tv_header_name1.setText("Address List");
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read on every stop so the header matches where the user is going next.
        pay_page = SharedPreference.getDefaults(mActivity, "payment");
        if (mActivity instanceof HomeAct) {
        // When the preference holds "payment", the header becomes "Payment" with the secondary
        // icon; otherwise the main title and icon come back.
        if (pay_page.equals("payment")) {
            HomeAct.tv_header_name1.setText("Payment");
            HomeAct.tv_header_name.setVisibility(View.GONE);
            HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon.setVisibility(View.GONE);
        } else {
            HomeAct.tv_header_name.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name.setText("K-LINK INDIA");
            // The default title is reset to 22 sp.
            HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
        }
    }

    private void getID() {
        rv_myorder = view.findViewById(R.id.rv_myorder);
        f_addaddress = view.findViewById(R.id.f_addaddress);
        // ll_my_order is only the snackbar anchor; results go into rv_myorder.
        new ViewAllAddress_Async(mActivity, ll_my_order, rv_myorder).execute();
        f_addaddress.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Removes the top back-stack entry, returning to the previous screen.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_addaddress:
                if (mActivity instanceof MainActivity1) { // the Volley host adds in its own form
                    Bundle args = new Bundle();
                    args.putInt("cat", 1);
                    Fragment form = new NewAddressFragment();
                    form.setArguments(args);
                    // Replacing R.id.frame with the back-stack entry lets Back return to this
                    // list; the break inside the if skips the dialog path.
                    getFragmentManager().beginTransaction().replace(R.id.frame, form).addToBackStack(null).commit();
                    break;
                }
                addaddress = "addaddress";
                // Other hosts open the AddAddress dialog in "addaddress" mode, passing the static
                // adapter from ViewAllAddress_Async.
                new AddAddress(mActivity, addaddress, rv_myorder, addresslist, ViewAllAddress_Async.addAddressAdapter);
                break;
        }
    }
}
