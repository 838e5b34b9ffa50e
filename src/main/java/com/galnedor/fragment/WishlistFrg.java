package com.galnedor.fragment;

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
import com.galnedor.activity.HomeAct;
import com.galnedor.backgroundProcess.GetWishlist_async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import talneVik.OnBackPressed;
import talneVik.sharedPref.SharedPreference;

public class WishlistFrg extends Fragment implements OnBackPressed {

    View view;
    Activity mActivity;


    //vriable to show data
    public static LinearLayout ll_my_order,ll_failed;
    public static RecyclerView rv_myorder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.frg_wishlist,container,false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity=getActivity();

        getID();

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        ll_failed=(LinearLayout)view.findViewById(R.id.ll_failed);

        // the header views are HomeAct's; the Volley host MainActivity1 also opens this screen
        if (mActivity instanceof HomeAct) {
        HomeAct.tv_header_name1.setText("WishList");
        HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);
        }

    }
    @Override
    public void onStop() {
        super.onStop();
        ll_failed.setVisibility(View.GONE);
        if (mActivity instanceof HomeAct) {
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);

        HomeAct.tv_header_name.setText("K-LINK INDIA");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }



    }

    private void getID() {

        rv_myorder=(RecyclerView)view.findViewById(R.id.rv_myorder);
        ll_my_order=(LinearLayout)view.findViewById(R.id.ll_my_order);
        new GetWishlist_async(mActivity,ll_my_order,
                SharedPreference.getDefaults(mActivity,"access_key"),rv_myorder,1).execute();

    }

    String[] values={"sad","sds","sdsds"};


    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();

    }


}
