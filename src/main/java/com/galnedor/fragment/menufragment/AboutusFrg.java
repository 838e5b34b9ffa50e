/*
 * Lists the CMS sub-menus under one drawer item. getID reads parent_id and title from the
 * arguments, logs the parent id and starts AboutUs_async, which fills the RecyclerView for that
 * id. The stored title becomes HomeAct's secondary header in onResume, and onStop restores the
 * shop title. Both header methods act only when the host is HomeAct.
 */
package com.galnedor.fragment.menufragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.galnedor.backgroundProcess.AboutUs_async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

/**
 * CMS list page: the sub-menus of one drawer item (args title, parent_id), each opening its web page.
 */
public class AboutusFrg extends Fragment {

    private static final String TAG = AboutusFrg.class.getSimpleName();
    View view;
    Activity mActivity;
    RecyclerView rv_about;
    /**
     * Both start empty. If arguments exist but lack a key, Bundle.getString returns null and
     * overwrites the default, so the header text and the task's id can be null.
     */
    String parentId = "", title = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_aboutus, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        getID();
        return view;
    }

    private void getID() {
        rv_about = view.findViewById(R.id.rv_about);
        if (getArguments() != null) {
            parentId = getArguments().getString("parent_id");
            title = getArguments().getString("title");
        }
        Log.e(TAG, "parent_id " + parentId);
        // Runs on every onCreateView, so coming back to this page loads the sub-menus again.
        new AboutUs_async(mActivity, parentId, rv_about).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header views are HomeAct's; the Volley host has its own toolbar
        if (mActivity instanceof HomeAct) {
            // title was read in getID during onCreateView, which runs before onResume, so the
            // argument value is already set here.
            HomeAct.tv_header_name1.setText(title);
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
            HomeAct.tv_header_name.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name.setText("SAMPLE SHOP");
            HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
    }
}
