/*
 * Shows the checkout payment screen: it reads the saved shipping address and cart totals from
 * SharedPreference, works out the grand total, and offers the gateways the server reports as
 * enabled. onCreateView binds the views and asks the server for enabled payment methods, and
 * onResume fills in the address and totals each time the screen shows. A tap on a gateway card
 * runs doPayment, which first creates the order on the server and then hands off to the
 * CCAVENUEPAYMENT fragment, the RazorPayment activity or, for Easebuzz, a second request signed by
 * hashCal whose token opens PWECouponsActivity. onActivityResult turns the Easebuzz outcome into
 * the trans_id and trans_STATUS preferences and moves on to ThankyouAct. The "totalamount"
 * preference that onResume writes is the amount the CCAVENUEPAYMENT and Easebuzz paths later read,
 * and both onResume and doPayment need "addressdef" to be "Y".
 */
package com.galnedor.fragment;

import Fragments.CCAVENUEPAYMENT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.easebuzz.payment.kit.PWECouponsActivity;
import com.galnedor.RazorPayment;
import com.galnedor.activity.HomeAct;
import com.galnedor.activity.ThankyouAct;
import com.klinkindia.R;
import com.razorpay.PaymentResultListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.easeBuzz.EaseBuzzRes;
import services.response.payment.PaymentRes;
import services.response.paymenyMethod.PaymentMethodRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.OnBackPressed;
import talneVik.OnSnackBar;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Through its interfaces this fragment is the click listener for its four tappable views, gives
 * onBackPressed for OnBackPressed, and receives the Razorpay result callbacks from
 * PaymentResultListener.
 */
public class PaymentFrg extends Fragment implements OnBackPressed, View.OnClickListener, PaymentResultListener, GlobalData {

    /**
     * Log tag used by every Log.e call in this class.
     */
    public static final String TAG = PaymentFrg.class.getSimpleName();
    View view;
    /**
     * These views are static, so they belong to the class rather than to one instance, and the
     * most recent getID or onResume call decides which view each one holds.
     */
    public static TextView tv_cart_detail, tv_shipping_title, tv_name, tv_billing_title, tv_totalamount, tv_totalamount_rate, tv_shipping_charge,
            tv_shipping_charge_rate, tv_grant_total, tv_grant_total_rate, tv_select_payment_rate, tv_transaction_failed;
    ImageView iv_pay, iv_razor_pay, iv_ease_buzz;
    CircleImageView cv_image;
    /**
     * Holds the "addressdef" preference; only "Y", in any letter case, lets totals load and lets
     * payment start.
     */
    String address_default = "";
    Activity mActivity;
    private ProgressDialog dialog;
    /**
     * Set in onCreateView from the host activity's support fragment manager.
     */
    public static FragmentManager fragmentManager;
    /**
     * Order id returned by the order-creation call; it is also stored as "order_id_view" and
     * passed to doEasyBuzz as the transaction id.
     */
    public static String orderID = "";
    public static LinearLayout ll_edit_icon, ll_failed, ll_cart;
    /**
     * Pending order-creation request, replaced on every doPayment call.
     */
    Call<PaymentRes> orderPojoCall;
    public static TextView tv_state, tv_address, tv_city;
    ApiInterface apiInterface;
    CardView cv_shipping, cv_billing, cv_avenue, cv_razor_pay, cv_ease_buzz;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager manager;
    /**
     * Grand total in whole rupees. It comes from a cast to int, so any fraction is cut off rather
     * than rounded (see onResume).
     */
    int totalamount;
    /**
     * Raw preference strings for the product total and the shipping cost, parsed as doubles in
     * onResume.
     */
    String totalcost = "", shippingcost = "", orderPage = "";
    /**
     * Product BV at or above this value makes shipping free; it stays 400 unless the "free_BV"
     * preference parses as an int.
     */
    int freeBV = 400;
    /**
     * Header and form fields for the Easebuzz token request; doEasyBuzz clears both maps and
     * refills them on each call.
     */
    Map<String, String> headerMap = new HashMap<>();
    Map<String, String> passParaMap = new HashMap<>();
    /**
     * key through salt are the parts of the Easebuzz hash sequence, all set in doEasyBuzz; until
     * then transAmt holds "0" and the others are empty.
     */
    String key = "";
    String tractionId = "";
    String transAmt = "0";
    String productInfo = "";
    String fName = "";
    String eMail = "";
    String salt = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_payment, container, false);
        // Crashlytics is started through Fabric each time the view is created.
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        // Retrofit interface for the shop API calls doPaymentMethod and doCard.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        fragmentManager = getActivity().getSupportFragmentManager();
        // getID must run before onPaymentMethod, because the method-list callback changes the
        // visibility of cards that getID looks up.
        getID();
        // This call is asynchronous, so the gateway cards can become visible after onResume has
        // already run.
        onPaymentMethod();

        return view;
    }

    /**
     * Asks the server which gateways are enabled and shows one card per matching title. Titles are
     * compared exactly and case-sensitively: "EASEBUZZ" shows cv_ease_buzz, "RAZORPAY" shows
     * cv_razor_pay and "CCAVENUE" shows cv_avenue, and any other title is skipped. A reply listing
     * only RAZORPAY and CCAVENUE leaves cv_ease_buzz hidden, as getID left it.
     */
    private void onPaymentMethod() {
        // The stored access_key preference is sent with the request.
        Call<PaymentMethodRes> call = apiInterface.doPaymentMethod(SharedPreference.getDefaults(mActivity, "access_key"));
        call.enqueue(new Callback<PaymentMethodRes>() {
            @Override
            public void onResponse(@NonNull Call<PaymentMethodRes> call, @NonNull Response<PaymentMethodRes> response) {
                // A non-200 code, a status other than the string "true", or a null or empty method
                // list all leave every card as it was.
                if (response.code() == 200) {
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (response.body().getPaymentMethod() != null && response.body().getPaymentMethod().size() > 0) {
                            for (int i = 0; i < response.body().getPaymentMethod().size(); i++) {
                                if (response.body().getPaymentMethod().get(i).getTitle() != null && response.body().getPaymentMethod().get(i).getTitle().equals("EASEBUZZ")) {
                                    cv_ease_buzz.setVisibility(View.VISIBLE);
                                } else if (response.body().getPaymentMethod().get(i).getTitle() != null && response.body().getPaymentMethod().get(i).getTitle().equals("RAZORPAY")) {
                                    cv_razor_pay.setVisibility(View.VISIBLE);
                                } else if (response.body().getPaymentMethod().get(i).getTitle() != null && response.body().getPaymentMethod().get(i).getTitle().equals("CCAVENUE")) {
                                    cv_avenue.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            // Network failures are ignored, so the cards keep the visibility that the layout and
            // getID gave them.
            @Override
            public void onFailure(Call<PaymentMethodRes> call, Throwable t) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // tv_cart_detail is looked up again here as well as in getID, each time the screen
        // resumes.
        tv_cart_detail = view.findViewById(R.id.tv_cart_detail);
        String freeship = SharedPreference.getDefaults(mActivity, "freeship");
        // An empty "freeship" preference leaves the layout's own text in place.
        if (!freeship.equals("")) {
            tv_cart_detail.setText(freeship);
        }
        // the header views are HomeAct's; the Volley cart's checkout opens this screen in MainActivity1
        if (mActivity instanceof HomeAct) {
        HomeAct.tv_header_name1.setText("Payment");
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);
        HomeAct.ll_bottom.setVisibility(View.GONE);
        }

        // Without a default address, the address lines and totals stay as they were and
        // "totalamount" is not written.
        address_default = SharedPreference.getDefaults(mActivity, "addressdef");
        if (address_default.equalsIgnoreCase("Y")) {
            totalcost = SharedPreference.getDefaults(mActivity, "productgrant");
            shippingcost = SharedPreference.getDefaults(mActivity, "shippingcost");
            // productbv and shippingcost must hold numbers. parseInt and parseDouble throw here on
            // anything else, while a bad free_BV is caught below.
            int bv = Integer.parseInt(SharedPreference.getDefaults(mActivity, "productbv"));
            // Shipping cost rounded only for display: "49.6" shows as 50.
            int shipping_cost = (int) Math.round(Double.parseDouble(SharedPreference.getDefaults(mActivity, "shippingcost")));
            tv_name.setText(SharedPreference.getDefaults(mActivity, "shippingname") + " , ");
            tv_state.setText(SharedPreference.getDefaults(mActivity, "shippingstate"));
            tv_address.setText(SharedPreference.getDefaults(mActivity, "shippingaddress"));
            tv_city.setText(SharedPreference.getDefaults(mActivity, "shippingcity"));
            // Any failure reading free_BV, such as a missing or non-numeric value, falls back to
            // 400.
            try {
                freeBV = Integer.parseInt(SharedPreference.getDefaults(mActivity, "free_BV"));

            } catch (NumberFormatException e) {
                freeBV = 400;
            } catch (NullPointerException e) {
                freeBV = 400;
            } catch (Exception e) {
                freeBV = 400;
            }
            // Example with productgrant "499.5" and shippingcost "50": a productbv of 450 meets
            // the default 400, so shipping shows " 0" and the total is (int) 499.5 = 499. A
            // productbv of 300 takes the else branch, shows " ₹50" and gives (int) 549.5 = 549.
            if (bv >= freeBV) {
                tv_shipping_charge_rate.setText(" 0");
                // With productbv and shippingcost stored as "0", a later onResume reads bv 0 and,
                // while freeBV is above 0, takes the else branch. It then shows " ₹0" and reaches
                // the same total.
                SharedPreference.setDefaults(mActivity, "productbv", "0");
                SharedPreference.setDefaults(mActivity, "shippingcost", "0");
                totalamount = (int) Double.parseDouble(totalcost);
            } else {
                tv_shipping_charge_rate.setText(" ₹" + shipping_cost);
                totalamount = (int) (Double.parseDouble(totalcost) + Double.parseDouble(shippingcost));
            }
            Log.e(TAG, "qty------>" + shipping_cost);
            tv_totalamount_rate.setText(" ₹" + SharedPreference.getDefaults(mActivity, "productgrant"));
            tv_grant_total_rate.setText(" ₹" + String.valueOf(totalamount));
            // This stored total is the amount doPayment sends to CCAVENUEPAYMENT and that
            // doEasyBuzz signs and posts.
            SharedPreference.setDefaults(mActivity, "totalamount", String.valueOf(totalamount));
        }

    }

    @Override
    public void onStop() {
        // When hosted in HomeAct, this restores the main header, nav icon and bottom bar that
        // onResume swapped out. It also resets the title text and its 22sp size.
        super.onStop();
        if (mActivity instanceof HomeAct) {
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        HomeAct.ll_bottom.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name.setText("DEMO STORE");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
    }

    /**
     * Binds every view, applies fonts, backgrounds and colours, and registers this fragment for
     * clicks. It needs view and mActivity to be set first, which onCreateView does before calling
     * it.
     */
    private void getID() {
        tv_cart_detail = view.findViewById(R.id.tv_cart_detail);
        tv_shipping_title = view.findViewById(R.id.tv_shipping_title);
        tv_name = view.findViewById(R.id.tv_name);
        tv_billing_title = view.findViewById(R.id.tv_billing_title);
        tv_totalamount = view.findViewById(R.id.tv_totalamount);
        tv_totalamount_rate = view.findViewById(R.id.tv_totalamount_rate);
        tv_shipping_charge = view.findViewById(R.id.tv_shipping_charge);
        tv_shipping_charge_rate = view.findViewById(R.id.tv_shipping_charge_rate);
        tv_grant_total = view.findViewById(R.id.tv_grant_total);
        tv_grant_total_rate = view.findViewById(R.id.tv_grant_total_rate);
        tv_select_payment_rate = view.findViewById(R.id.tv_select_payment_rate);
        iv_pay = view.findViewById(R.id.iv_pay);
        cv_image = view.findViewById(R.id.cv_image);
        ll_edit_icon = (LinearLayout) view.findViewById(R.id.ll_edit_icon);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        ll_failed = (LinearLayout) view.findViewById(R.id.ll_failed);
        tv_transaction_failed = (TextView) view.findViewById(R.id.tv_transaction_failed);
        ll_cart = (LinearLayout) view.findViewById(R.id.ll_cart);
        iv_razor_pay = view.findViewById(R.id.iv_razor_pay);
        cv_ease_buzz = view.findViewById(R.id.cv_ease_buzz);
        iv_ease_buzz = view.findViewById(R.id.iv_ease_buzz);
        // The Easebuzz card starts hidden and stays hidden until onPaymentMethod finds an EASEBUZZ
        // entry.
        cv_ease_buzz.setVisibility(View.GONE);
        ll_cart.setVisibility(View.VISIBLE);
        ll_cart.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        cv_shipping = view.findViewById(R.id.cv_shipping);
        cv_billing = view.findViewById(R.id.cv_billing);
        cv_avenue = view.findViewById(R.id.cv_avenue);
        cv_razor_pay = view.findViewById(R.id.cv_razor_pay);
        cv_shipping.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        cv_billing.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        cv_avenue.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        FontStyle.poppinsmedium.apply(mActivity, tv_select_payment_rate);
        FontStyle.poppins.apply(mActivity, tv_cart_detail);
        FontStyle.poppins.apply(mActivity, tv_shipping_title);
        FontStyle.poppins.apply(mActivity, tv_name);
        FontStyle.poppins.apply(mActivity, tv_state);
        FontStyle.poppins.apply(mActivity, tv_address);
        FontStyle.poppins.apply(mActivity, tv_city);
        FontStyle.poppins.apply(mActivity, tv_billing_title);
        FontStyle.poppins.apply(mActivity, tv_totalamount);
        FontStyle.poppinsmedium.apply(mActivity, tv_transaction_failed);
        FontStyle.poppins.apply(mActivity, tv_shipping_charge);
        FontStyle.poppins.apply(mActivity, tv_grant_total);
        FontStyle.poppins.apply(mActivity, tv_select_payment_rate);
        tv_totalamount.setTextColor(mActivity.getResources().getColor(R.color.gray_color));
        tv_shipping_charge.setTextColor(mActivity.getResources().getColor(R.color.gray_color));
        tv_grant_total.setTextColor(mActivity.getResources().getColor(R.color.gray_color));
        // These four views are the ones whose ids onClick switches on.
        iv_pay.setOnClickListener(this);
        cv_image.setOnClickListener(this);
        iv_razor_pay.setOnClickListener(this);
        cv_ease_buzz.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Pops only the top entry of the fragment manager's back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears every back-stack entry, then adds AddAddressFrg to R.id.frame as a new
            // back-stack entry. The detach and attach in the same transaction leave it attached.
            case R.id.cv_image:
                fragment = new AddAddressFrg();
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.add(R.id.frame, fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // The type strings passed here must match the ones doPayment compares and switches on.
            case R.id.cv_ease_buzz:
                doPayment("EASE_BUZZ");
                break;
            case R.id.iv_razor_pay:
                doPayment("RAZOR");
                break;
            case R.id.iv_pay:
                doPayment("CCAVA");
                break;
            default:
                break;
        }
    }

    /**
     * Razorpay success callback: it only logs the payment id and shows it in a toast. No
     * preference or screen changes.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.e(TAG, "razorpayPaymentID---->" + razorpayPaymentID);
        Toast.makeText(mActivity, "Transaction Successful: " + razorpayPaymentID, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The error code i is not used; only the message s is logged.
        Log.e(TAG, "error---->" + s);
        Toast.makeText(mActivity, "Transaction unsuccessful: ", Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the order on the server for the chosen gateway, then starts that gateway. If
     * "addressdef" is not "Y", only a toast shows and no request is sent. The progress dialog
     * shown here is dismissed in every callback branch except a successful EASE_BUZZ order, where
     * doEasyBuzz's callbacks dismiss it after the second request.
     */
    private void doPayment(String type) {
        address_default = SharedPreference.getDefaults(mActivity, "addressdef");
        if (address_default.equalsIgnoreCase("Y")) {
            dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            dialog.setMessage("please wait...");
            dialog.setCancelable(false);
            dialog.show();

            // The saved address id is sent with the order request.
            String address_id = SharedPreference.getDefaults(mActivity, "addressid");

            Log.e(TAG, "addressid====>>>>>" + address_id);
            // the second argument selects the gateway on the server side
            if (type.equals("EASE_BUZZ")) {

                // EASE_BUZZ sends "5", CCAVA sends "4", and any other type, which here is RAZOR,
                // sends "3".
                orderPojoCall = apiInterface.doCard(SharedPreference.getDefaults(mActivity, "access_key"), "5", address_id);
            } else if (type.equals("CCAVA")) {
                orderPojoCall = apiInterface.doCard(SharedPreference.getDefaults(mActivity, "access_key"), "4", address_id);
            } else {
                orderPojoCall = apiInterface.doCard(SharedPreference.getDefaults(mActivity, "access_key"), "3", address_id);

            }
            orderPojoCall.enqueue(new Callback<PaymentRes>() {
                @Override
                public void onResponse(@NonNull Call<PaymentRes> call, @NonNull Response<PaymentRes> response) {
                    Log.e(TAG, "response code " + response.code());
                    if (response.code() == 200) {
                        // To go on, the status must be the string "true" and the order id inside
                        // orderlist must be non-null.
                        if (response.body().getStatus().equals("true")) {
                            if (response.body().getOrderlist().getOrderid() != null) {
                                orderID = response.body().getOrderlist().getOrderid();
                                Log.e(TAG, "orderID----->" + orderID);
                                SharedPreference.setDefaults(mActivity, "order_id_view", orderID);
                                // The cart counter is cleared, and HomeAct's badge is set to 0, as
                                // soon as the order exists, before any payment step runs.
                                SharedPreference.setDefaults(mActivity, "productcount", "");
                                if (mActivity instanceof HomeAct) HomeAct.tv_count.setText("0");

                                switch (type) {
                                    case "EASE_BUZZ":
                                        doEasyBuzz(orderID);
                                        break;
                                    case "CCAVA":
                                        // CCAVENUEPAYMENT receives the order id, the "totalamount"
                                        // preference and billing fields read from preferences.
                                        // billing_state is always sent empty.
                                        dialog.dismiss();
                                        CCAVENUEPAYMENT ccavenuepayment = new CCAVENUEPAYMENT();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("order_id", response.body().getOrderlist().getOrderid());
                                        bundle.putString("amount", SharedPreference.getDefaults(mActivity, "totalamount"));
                                        bundle.putString("billing_address", SharedPreference.getDefaults(mActivity, "address"));
                                        bundle.putString("billing_name", SharedPreference.getDefaults(mActivity, "name"));
                                        bundle.putString("billing_city", SharedPreference.getDefaults(mActivity, "city"));
                                        bundle.putString("billing_state", "");
                                        bundle.putString("billing_tel", SharedPreference.getDefaults(mActivity, "user_mobile_no"));
                                        bundle.putString("billing_zip", SharedPreference.getDefaults(mActivity, "pincode"));
                                        bundle.putString("billing_email", SharedPreference.getDefaults(mActivity, "user_email"));
                                        ccavenuepayment.setArguments(bundle);
                                        // Added to R.id.frame on the back stack, so back returns
                                        // to this screen.
                                        fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.add(R.id.frame, ccavenuepayment);
                                        fragmentTransaction.detach(ccavenuepayment);
                                        fragmentTransaction.attach(ccavenuepayment);
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                        break;
                                    case "RAZOR":
                                        dialog.dismiss();
                                        // RazorPayment is started with no extras in the intent.
                                        startActivity(new Intent(mActivity, RazorPayment.class));
                                        break;
                                }

                            } else {
                                // Status was "true" but no order id came back.
                                dialog.dismiss();
                                Toast.makeText(mActivity, "Please try again later", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dialog.dismiss();
                            Log.e(TAG, "response.body().getStatus() " + response.body().getStatus());
                            // Shows the server's own message for a non-"true" status.
                            Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-200 responses are only logged; the user sees the dialog close with
                        // no message.
                        dialog.dismiss();
                        Log.e(TAG, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<PaymentRes> call, Throwable t) {
                    // Network failure: the dialog closes and the error is only logged.
                    dialog.dismiss();
                    Log.e(TAG, "Error " + t.toString());
                }
            });

        } else {
            Toast.makeText(mActivity, "Please Add Your Default Address In Myaccount Page", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step of the Easebuzz path. It builds a signed form, posts it through
     * apiInterfacePayment to obtain an access token, and opens PWECouponsActivity with request
     * code 100, which onActivityResult handles. The order id from doPayment is the transaction id,
     * and the amount is the "totalamount" preference written by onResume.
     */
    private void doEasyBuzz(String orderID) {
        // Rebuilds apiInterface, although the token request below goes through
        // apiInterfacePayment.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Cleared first so that values from an earlier attempt do not carry into this request.
        headerMap.clear();
        passParaMap.clear();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        key = "YOUR_EASEBUZZ_KEY";
        salt = "YOUR_EASEBUZZ_SALT";
        tractionId = orderID;
        // Sent as a string exactly as stored, for example "549" from the onResume example.
        transAmt = SharedPreference.getDefaults(mActivity, "totalamount");
        productInfo = "DEMO STORE";
        fName = SharedPreference.getDefaults(mActivity, "shippingname");
        // A null or empty user_email falls back to a fixed address, so the hash never gets an
        // empty email field.
        if (SharedPreference.getDefaults(mActivity, "user_email") != null && !SharedPreference.getDefaults(mActivity, "user_email").equals("")) {
            eMail = SharedPreference.getDefaults(mActivity, "user_email");
        } else {
            eMail = "orders@demo-store.example";
        }
        // pipe-separated sequence signed with SHA-512 for the Easebuzz request
        String hashKey = key + "|" + tractionId + "|" + transAmt + "|" + productInfo + "|" + fName + "|" + eMail + "|||||||||||" + salt;
        // hashCal runs twice on the same input, once for this log and once for the form. Both
        // calls give the same hex string.
        Log.e(TAG, "hashCal(\"SHA-512\",\"\"+hashKey)======" + hashCal("SHA-512", "" + hashKey));
        passParaMap.put("key", key);
        passParaMap.put("txnid", tractionId);
        passParaMap.put("amount", transAmt);
        passParaMap.put("productinfo", productInfo);
        passParaMap.put("firstname", fName);
        passParaMap.put("email", eMail);
        // With tractionId "17" and transAmt "549", the signed sequence begins with key followed by
        // "|17|549|", then product info, first name and email, a run of empty fields, and finally
        // the salt. The form's key, txnid, amount, productinfo, firstname and email are the same
        // strings that went into the hash.
        passParaMap.put("hash", hashCal("SHA-512", "" + hashKey));
        // The success and failure return addresses are the same.
        passParaMap.put("surl", "http://localhost:8091/paymentResponse");
        passParaMap.put("furl", "http://localhost:8091/paymentResponse");
        passParaMap.put("phone", SharedPreference.getDefaults(mActivity, "user_mobile_no"));
        Log.e(TAG, "headerMap=====" + headerMap.toString());
        Log.e(TAG, "passParaMap=====" + passParaMap.toString());
        Call<EaseBuzzRes> call = apiInterfacePayment.accessToken(headerMap, passParaMap);
        call.enqueue(new Callback<EaseBuzzRes>() {
            @Override
            public void onResponse(@NonNull Call<EaseBuzzRes> call, @NonNull Response<EaseBuzzRes> response) {
                dialog.dismiss();
                Log.e(TAG, "res code  " + response.code());
                if (response.code() == 200) {
                    Log.e(TAG, "res getStatus  " + response.body().getStatus());
                    Log.e(TAG, "res getData  " + response.body().getData());
                    // The status must be "1" and data must be non-empty; data then becomes the
                    // access_key extra. A status of "1" with empty data does nothing beyond
                    // closing the dialog.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("1")) {
                        if (response.body().getData() != null && !response.body().getData().equals("")) {
                            Intent intent_proceed_to_buy = new Intent(mActivity, PWECouponsActivity.class);
                            // REORDER_TO_FRONT brings an existing PWECouponsActivity instance
                            // forward instead of stacking a new one.
                            intent_proceed_to_buy.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent_proceed_to_buy.putExtra("access_key", response.body().getData());
                            intent_proceed_to_buy.putExtra("pay_mode", "production");
                            //Start Activity Result for sending data from easebuzz to merchant application
                            startActivityForResult(intent_proceed_to_buy, 100);
                        }
                    } else {
                        // The snackbar is anchored to tv_address.
                        new OnSnackBar(mActivity, tv_address, "Kindly re-initiate the transaction.");
                        Log.e(TAG, "Throwable==  ELSE PART");
                    }
                } else {
                    // Non-200 responses are only logged after the dialog closes.
                    Log.e(TAG, "Throwable==  ===SERVER ERROR");

                }

            }

            @Override
            public void onFailure(@NonNull Call<EaseBuzzRes> call, @NonNull Throwable t) {
                // Network failure is logged and the dialog closed; no message is shown.
                Log.e(TAG, "Throwable=====" + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the PWECouponsActivity result. It maps the "result" extra to a local code, records
     * trans_id and trans_STATUS, then opens ThankyouAct and finishes the host activity. A result
     * code other than RESULT_OK, or RESULT_OK with a request code other than 100, is recorded as
     * "Back Pressed".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // These local codes only link the two switches below; 0 stands for success.
        final int TXN_RESULT_FAILURE = 1;
        final int TXN_RESULT_TIMEOUT = 2;
        final int TXN_RESULT_BACK = 3;
        final int TXN_RESULT_CANCELLED = 4;
        final int TXN_RESULT_ERROR_SERVER = 5;
        final int TXN_RESULT_ERROR_NORETRY = 6;
        final int TXN_RESULT_INVALID_INPUT_DATA = 7;
        final int TXN_RESULT_RETRY_FAIL_ERROR = 8;
        final int TXN_RESULT_TRANSACTION_ERROR = 9;
        final int TXN_RESULT_BANK_BACK = 10;
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "BACK");

        if (resultCode == Activity.RESULT_OK)  //user came back via. success or failure flow
        {

            if (requestCode == 100) {
                // data must be non-null here, because these reads happen before the try block.
                String result = data.getStringExtra("result");
                String payment_response = data.getStringExtra("payment_response");

                try {

                    Log.e(TAG, "result=====" + result);
                    Log.e(TAG, "result=====" + payment_response);

                    // -1 stays for an unrecognised result string. The second switch then writes
                    // nothing, and ThankyouAct still opens with whatever trans values were stored
                    // earlier.
                    int payment_result = -1;

                    // A switch on a null result throws NullPointerException. The catch below
                    // swallows it, so no preference is written and no navigation happens.
                    switch (result) {
                        case "back_pressed":
                            payment_result = TXN_RESULT_BACK;
                            break;
                        case "payment_successfull":
                            payment_result = 0;
                            break;
                        case "payment_failed":
                            payment_result = TXN_RESULT_FAILURE;
                            break;
                        case "txn_session_timeout":
                            payment_result = TXN_RESULT_TIMEOUT;
                            break;
                        case "user_cancelled":
                            payment_result = TXN_RESULT_CANCELLED;
                            break;
                        case "error_server_error":
                            payment_result = TXN_RESULT_ERROR_SERVER;
                            break;
                        case "error_noretry":
                            payment_result = TXN_RESULT_ERROR_NORETRY;
                            break;
                        case "invalid_input_data":
                            payment_result = TXN_RESULT_INVALID_INPUT_DATA;
                            break;
                        case "retry_fail_error":
                            payment_result = TXN_RESULT_RETRY_FAIL_ERROR;
                            break;
                        case "trxn_not_allowed":
                            payment_result = TXN_RESULT_TRANSACTION_ERROR;
                            break;
                        case "bank_back_pressed":
                            payment_result = TXN_RESULT_BANK_BACK;
                            break;

                    }

                    // Every non-success case clears trans_id. The server, no-retry, invalid-input,
                    // retry-fail and not-allowed cases also show a snackbar.
                    switch (payment_result) {
                        case TXN_RESULT_FAILURE:
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Failure");
                            break;
                        case TXN_RESULT_TIMEOUT:
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Session Timeout");
                            break;
                        case TXN_RESULT_BACK:
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Back Pressed");
                            break;
                        case TXN_RESULT_CANCELLED:
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "User Cancelled");
                            break;
                        case TXN_RESULT_ERROR_SERVER:
                            new OnSnackBar(mActivity, tv_address, "Server Error");
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Server Error");
                            break;
                        case TXN_RESULT_ERROR_NORETRY:
                            new OnSnackBar(mActivity, tv_address, "Error No Retry");
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Error No Retry");
                            break;
                        case TXN_RESULT_INVALID_INPUT_DATA:
                            new OnSnackBar(mActivity, tv_address, "Invalid Input Data");
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Invalid Input Data");
                            break;
                        case TXN_RESULT_RETRY_FAIL_ERROR:
                            new OnSnackBar(mActivity, tv_address, "Retry Fail Error");
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Retry Fail Error");
                            break;
                        case TXN_RESULT_TRANSACTION_ERROR:
                            new OnSnackBar(mActivity, tv_address, "Trxn Not Allowed");
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Trxn Not Allowed");
                            break;
                        case TXN_RESULT_BANK_BACK:
                            SharedPreference.setDefaults(mActivity, "trans_id", "");
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Bank Back Pressed");
                            break;
                        case 0:

                            // payment_response must be JSON with an "easepayid" string. A parse
                            // error or a missing key throws JSONException, which is caught below,
                            // and ThankyouAct is then not opened.
                            JSONObject jsonObject = new JSONObject(payment_response);

                            String easePayId = jsonObject.getString("easepayid");

                            Log.e(TAG, "easepayid======" + easePayId);

                            SharedPreference.setDefaults(mActivity, "trans_id", easePayId);
                            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Success");
                            break;
                        default:
                    }

                    // No extras are passed; the outcome is left in the trans_id and trans_STATUS
                    // preferences.
                    Intent ty = new Intent(mActivity, ThankyouAct.class);
                    startActivity(ty);
                    // Finishing the host activity removes this screen along with it.
                    mActivity.finish();

                } catch (Exception e) {

                }
            } else {

                // RESULT_OK for a request code other than 100 is recorded as a back press.
                SharedPreference.setDefaults(mActivity, "trans_id", "");
                SharedPreference.setDefaults(mActivity, "trans_STATUS", "Back Pressed");
                Intent ty = new Intent(mActivity, ThankyouAct.class);
                startActivity(ty);
                mActivity.finish();

                Log.e(TAG, "BACK 3456");
            }
        } else {

            // Any other result code, for example RESULT_CANCELED, is also recorded as a back
            // press.
            SharedPreference.setDefaults(mActivity, "trans_id", "");
            SharedPreference.setDefaults(mActivity, "trans_STATUS", "Back Pressed");
            Intent ty = new Intent(mActivity, ThankyouAct.class);
            startActivity(ty);
            mActivity.finish();
            Log.e(TAG, "BACK 34879-08956");
        }
    }

    /**
     * Returns the lowercase hex digest of str under the named algorithm. If getInstance throws
     * NoSuchAlgorithmException, the builder is still empty, so an empty string is returned.
     * str.getBytes() uses the platform default charset.
     */
    public String hashCal(String type, String str) {
        byte[] hashSequence = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // The 0xFF mask turns signed bytes into 0 to 255: byte -1 gives "ff", and byte 10
                // gives "a", which the next line pads to "0a". Each byte therefore adds exactly
                // two characters, which is 128 for SHA-512's 64 bytes.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }


}
