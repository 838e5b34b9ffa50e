/*
 * Shows a web page given by the "wv_url" argument in a WebView, with a progress dialog while pages
 * load. The flow is onCreateView, then getID, then startWebView, which configures the view and
 * installs a client that keeps links inside it. onResume puts the argument "title" into HomeAct's
 * alternate header and swaps its nav icons, but onStop leaves those header views as they are.
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import talneVik.alertdialog.SweetAlertDialog;

public class Terms_conditionsFrg1 extends Fragment {

    View view;

    private SweetAlertDialog progressDialog;
    Activity mActivity;
    /**
     * Filled from the arguments in onResume; only title is read afterwards, as the header text.
     */
    String parentId,weburl,title;
    WebView wv_disclaimer;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frg_terms_condions,container,false);
        Fabric.with(getActivity(), new Crashlytics());

        mActivity =getActivity();

        getID();


        return view;
    }

    private void getID() {
        wv_disclaimer=(WebView)view.findViewById(R.id.wv_disclaimer);
        // When arguments are missing only the toast appears; when the "wv_url" key is absent, null
        // is passed on as the URL.
        if(getArguments()==null){
            Toast.makeText(mActivity,"empty url",Toast.LENGTH_SHORT).show();
        }else{
            startWebView(getArguments().getString("wv_url"));
        }



    }

    private void startWebView(String url) {

        WebSettings webSettings = wv_disclaimer.getSettings();
        // Must exist before the client below is set, because its page callbacks show and dismiss
        // it.
        progressDialog=new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);
        webSettings.setJavaScriptEnabled(true);
        wv_disclaimer.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv_disclaimer.getSettings().setUseWideViewPort(true);
        wv_disclaimer.getSettings().setLoadWithOverviewMode(true);
        wv_disclaimer.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading in the same view keeps navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start, redirects and followed links included, shows the dialog;
                // onPageFinished hides it.
                progressDialog.show();
                super.onPageStarted(view, url, favicon);


            }

            public void onPageFinished(WebView view, String url) {
                // The isShowing check means a finish event without a matching start does not
                // dismiss again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {

                Toast.makeText(mActivity,"Error:" + description,Toast.LENGTH_SHORT).show();
            }
        });

        wv_disclaimer.loadUrl(url);

    }


    @Override
    public void onResume() {
        super.onResume();
        if(getArguments()!=null){
            // Re-read on each resume; with no arguments all three fields keep their earlier
            // values, which start as null.
            parentId=getArguments().getString("parent_id");
            weburl=getArguments().getString("wv_url");
            title=getArguments().getString("title");
        }
        if (!(mActivity instanceof HomeAct)) return; // the Volley host has its own toolbar

        // Switches HomeAct to the titled header at 18sp and the alternate nav icon.
        HomeAct.tv_header_name1.setText(title);
        HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);

    }
    @Override
    public void onStop() {
        // Only the superclass runs here, so the header state set in onResume remains after this
        // fragment stops, and the screen that follows must set its own.
        super.onStop();
    }
}
