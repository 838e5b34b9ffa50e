/*
 * Shows the user's orders split into pending and complete tabs. Creating the view binds the
 * widgets and publishes the empty panel and the two tab underlines through static fields. It then
 * starts Myorder_async, which loads the orders into the RecyclerView and handles the tab taps.
 * Under HomeAct, onResume shows the screen title in the secondary header, and onStop restores the
 * main header.
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.galnedor.backgroundProcess.Myorder_async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import talneVik.FontStyle;
import talneVik.sharedPref.SharedPreference;

public class MyorderFrg extends Fragment {

    private static final String TAG = MyorderFrg.class.getSimpleName();
    View view;
    Activity mActivity;
    RecyclerView rv_myorder;
    LinearLayout ll_pending, ll_complete;
    TextView tv_pending, tv_complete;

    // Read by Myorder_async: the "no orders" panel and the underline of each tab
    public static LinearLayout ll_failed;
    public static View v_pending, v_complete;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates frg_myorder, initialises Crashlytics through Fabric and caches the activity
        // before getID uses it as a context.
        view = inflater.inflate(R.layout.frg_myorder, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        getID();
        return view;
    }

    private void getID() {
        rv_myorder = view.findViewById(R.id.rv_myorder);
        ll_pending = view.findViewById(R.id.ll_pending);
        ll_complete = view.findViewById(R.id.ll_complete);
        tv_pending = view.findViewById(R.id.tv_pending);
        tv_complete = view.findViewById(R.id.tv_complete);
        // These static fields are assigned before Myorder_async is created below, because the task
        // reads them. A new view replaces the values left by an earlier one.
        ll_failed = view.findViewById(R.id.ll_failed);
        v_pending = view.findViewById(R.id.v_pending);
        v_complete = view.findViewById(R.id.v_complete);

        // Only the two tab labels get the poppins font style.
        FontStyle.poppins.apply(mActivity, tv_pending);
        FontStyle.poppins.apply(mActivity, tv_complete);

        // Myorder_async loads the orders and is also the tabs' click listener
        new Myorder_async(mActivity, view, SharedPreference.getDefaults(mActivity, "access_key"),
                rv_myorder, 1, ll_pending, ll_complete).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header views are HomeAct's; the Volley host has its own toolbar
        if (mActivity instanceof HomeAct) {
            // Shows the screen title in the secondary header at 18sp and swaps the nav icons.
            // onStop undoes each change.
            HomeAct.tv_header_name1.setText("My Orders");
            HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            HomeAct.tv_header_name.setVisibility(View.GONE);
            HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActivity instanceof HomeAct) {
            // Brings back the main header with its title at 22sp, along with the first nav icon.
            HomeAct.tv_header_name.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name.setText("SAMPLE SHOP");
            HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
    }
}
