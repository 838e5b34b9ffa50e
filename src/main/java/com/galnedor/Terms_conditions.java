/*
 * Shows the terms page from the API base URL in a full-screen WebView, with a progress dialog up
 * while each page loads. startWebView configures the WebView and installs a client that opens
 * every link in place. That client shows the dialog when a page starts and hides it on finish or
 * on a load error. startWebView then loads TERMS_URL, and onDestroy dismisses any dialog still
 * showing.
 */
package com.galnedor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.klinkindia.R;

import services.retroFit.ApiClient;

import talneVik.alertdialog.SweetAlertDialog;

/**
 * The terms page, opened from the registration and profile forms.
 */
public class Terms_conditions extends Activity {

    public static final String TAG = Terms_conditions.class.getSimpleName();
    public static final String TERMS_URL = ApiClient.BASE_URL + "cms/terms";
    private SweetAlertDialog progressDialog;
    Activity mActivity;
    WebView wv_disclaimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_terms_conditions);
        mActivity = this;
        wv_disclaimer = findViewById(R.id.wv_disclaimer);
        startWebView(TERMS_URL);
    }

    private void startWebView(String url) {
        WebSettings webSettings = wv_disclaimer.getSettings();
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);
        webSettings.setJavaScriptEnabled(true);
        wv_disclaimer.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // A wide viewport together with overview mode fits a desktop-width page to the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wv_disclaimer.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including outside ones, loads in this WebView instead of another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Does not show the dialog while the activity is finishing.
                if (!isFinishing()) {
                    progressDialog.show();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error hides the spinner and shows the WebView's error description in a toast.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mActivity, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });
        wv_disclaimer.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
