/*
 * Shows the user's notifications. onCreateView inflates the layout, starts Crashlytics through
 * Fabric, keeps the host activity and calls getID, which hands the list view and the stored access
 * key to Notification_async and runs it. When the host is HomeAct, onResume switches HomeAct's
 * static header views to a "Notifications" title and the alternate nav icon, and onStop puts back
 * the shop title and the default icon. Other hosts are left untouched, and the two header methods
 * must keep undoing each other's changes.
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.os.Bundle;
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
import com.galnedor.backgroundProcess.Notification_async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import talneVik.sharedPref.SharedPreference;

public class NotificationFrg extends Fragment {

    private static final String TAG = NotificationFrg.class.getSimpleName();
    View view;
    Activity mActivity;
    RecyclerView rv_notify;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_notification, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        // Must be set before getID runs, because getID passes it both to the preference read and
        // to the background task.
        mActivity = getActivity();
        getID();
        return view;
    }

    private void getID() {
        rv_notify = view.findViewById(R.id.rv_notify);
        // The task gets the whole fragment view as well as the list. It starts on every
        // onCreateView, so coming back to this screen loads the list again.
        new Notification_async(mActivity, view, SharedPreference.getDefaults(mActivity, "access_key"),
                rv_notify, 1).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header views are HomeAct's; the Volley host has its own toolbar
        if (mActivity instanceof HomeAct) {
            // Uses the secondary title at 18sp and hides the main title, and swaps the nav icons
            // in the same way.
            HomeAct.tv_header_name1.setText("Notifications");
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
            // Restores the default 22sp shop title that onResume replaced.
            HomeAct.tv_header_name.setText("SAMPLE SHOP");
            HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
    }
}
