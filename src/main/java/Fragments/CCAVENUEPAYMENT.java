/*
 * Loads the CCAvenue gateway in a WebView by POSTing the fragment's billing arguments as a form
 * body, then checks each URL the WebView reports for the response page. The three WebViewClient
 * callbacks all pass through onGatewayUrl. It reads status and order_id from that URL, turns the
 * status into a display text and puts ThankFrg in R.id.frame. The resultShown flag is shared state
 * that limits this hand-off to one run, because more than one callback can report the same
 * response URL. The progress dialog shows during ordinary page loads and is dismissed on finish,
 * on hand-off and when the view is destroyed.
 */
package Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnedor.fragment.ThankFrg;
import com.klinkindia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import services.retroFit.ApiClient;

import talneVik.alertdialog.SweetAlertDialog;

/**
 * CCAvenue payment page: POSTs the order and billing details to the gateway page and, when the
 * gateway hands back to ccavResponseHandler, opens ThankFrg with the result.
 */
public class CCAVENUEPAYMENT extends Fragment {

    public static final String TAG = CCAVENUEPAYMENT.class.getSimpleName();
    /**
     * The gateway page comes from the same base URL as the Retrofit API, so changing
     * ApiClient.BASE_URL moves it too.
     */
    public static final String GATEWAY_URL = ApiClient.BASE_URL + "ccavenue";
    /**
     * Matched as a substring anywhere in the URL, so any address that contains this text counts as
     * the response page.
     */
    public static final String RESPONSE_PAGE = "ccavResponseHandler";
    /**
     * Form fields are sent in this order. Each one is read with getString, so a value stored in
     * the arguments as another type arrives as an empty value.
     */
    private static final String[] KEYS = {"order_id", "amount", "billing_address", "billing_name", "billing_city",
            "billing_state", "billing_tel", "billing_zip", "billing_email"};

    Activity mActivity;
    WebView webView;
    private SweetAlertDialog progressDialog;
    /**
     * Set once the result screen has been opened and never reset, so any later response URL in
     * this fragment only returns true.
     */
    private boolean resultShown = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccavenue_payment, container, false);
        mActivity = getActivity();
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for the response page stops the WebView from loading it. Any
                // other URL returns false and loads normally.
                return onGatewayUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The response page gets no spinner, and isAdded keeps show() from running on a
                // detached fragment.
                if (!onGatewayUrl(url) && isAdded()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Also catches a response page that shouldOverrideUrlLoading never saw, such as
                // one reached by a POST. A repeat call only returns true because resultShown is
                // already set.
                onGatewayUrl(url);
            }
        });
        // postData() gives percent-encoded ASCII, so the default charset used by getBytes() does
        // not change the body.
        webView.postUrl(GATEWAY_URL, postData().getBytes());
        return view;
    }

    /**
     * Builds an x-www-form-urlencoded body from KEYS, joined with '&', and a missing argument
     * becomes an empty value. Example: order_id 42 and billing_name "A B" give
     * order_id=42&amount=&billing_address=&billing_name=A+B&... through billing_email=.
     */
    private String postData() {
        StringBuilder sb = new StringBuilder();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        for (String key : KEYS) {
            String value = args.getString(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(key).append('=');
            }
        }
        return sb.toString();
    }

    /** True when the URL is the gateway's response page; then the result screen is opened once. */
    private boolean onGatewayUrl(String url) {
        if (url == null || !url.contains(RESPONSE_PAGE)) {
            return false;
        }
        // Still returns true so the WebView stays off the page, but the result screen is not
        // opened twice or after the fragment has detached.
        if (resultShown || !isAdded()) {
            return true;
        }
        resultShown = true;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Uri uri = Uri.parse(url);
        String status = uri.getQueryParameter("status");
        String orderId = uri.getQueryParameter("order_id");
        // Falls back to the order id the fragment was opened with when the gateway URL carries
        // none.
        if (orderId == null || orderId.isEmpty()) {
            orderId = getArguments() != null ? getArguments().getString("order_id") : "";
        }
        Log.e(TAG, "status " + status + " order " + orderId);

        String statusText;
        // The match ignores case. Example: status=success maps to "Transaction Successful!", while
        // a missing status or a value such as Failure maps to "Status Not Known!".
        if ("Success".equalsIgnoreCase(status)) {
            statusText = "Transaction Successful!";
        } else if ("Declined".equalsIgnoreCase(status)) {
            statusText = "Transaction Declined!";
        } else if ("Aborted".equalsIgnoreCase(status)) {
            statusText = "Transaction Cancelled!";
        } else {
            statusText = "Status Not Known!";
        }

        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        // The raw gateway status, empty when absent, travels under status_service next to the
        // display text under status.
        bundle.putString("status_service", status == null ? "" : status);
        bundle.putString("status", statusText);
        // ThankFrg replaces whatever is in R.id.frame. commitAllowingStateLoss does not throw if
        // the WebView callback arrives after the activity has saved its state.
        ThankFrg thankFrg = new ThankFrg();
        thankFrg.setArguments(bundle);
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, thankFrg)
                .commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the WebView whose callbacks drive it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
