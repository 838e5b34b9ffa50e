/*
 * Shows one product's details and lets the user pick a quantity, add the product to the cart, buy
 * it at once, or add it to the wishlist. Creating the view binds the widgets, shows a progress
 * dialog and requests the product whose id is stored under "productid". The reply fills in the
 * name, prices, BV, weight, description, SKU code and image. The cart and wishlist requests read
 * product id, quantity and SKU back from shared preferences, so onClick must store them before
 * doAddProd runs. One progressDialog field is replaced before each request and dismissed by that
 * request's callbacks.
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import Fragments.CartFragment;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.cart.CartRes;
import services.response.product.Home_Product;
import services.response.product.ProdRes;
import services.response.wishlist.WishlistRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnBackPressed;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.SharedPreference;

public class AddtoCartFrg extends Fragment implements OnBackPressed,
        View.OnClickListener {
    String[] values = {"sad", "sds", "sdsds"};
    Activity mActivity;
    View view;
    ImageView iv_image;
    CardView cv_card;
    TextView tv_klink_id, tv_normal_price, tv_special_price, tv_bv, tv_qty, tv_qty1, tv_description, tv_detail, tv_add_to_bag, tv_buy_now;
    TextView tv_minus, tv_plus, tv_heart_icon, tv_arrowdown_icon, tv_arrowup_icon, tv_money_sym1;
    EditText et_old_pwd, et_new_pwd, et_cnf_pwd;
    private ApiInterface apiInterface;
    /**
     * The stepper starts at 1, but quantity stays empty until the first tap, so doAddProd then
     * sends "1". One tap on plus makes counter 2 and quantity "2".
     */
    Integer counter = 1;
    /**
     * Filled from the product reply. Until that reply arrives, add-to-bag stores an empty product
     * id.
     */
    String prodId = "";
    String quantity = "";
    /**
     * Holds the SKU code of the last attribute in the product reply.
     */
    String skucode = "";
    /**
     * Set by onClick and read in the add-to-cart callback to decide whether to open the cart
     * afterwards.
     */
    boolean buyNow;
    /**
     * Replaced by each new request. Callbacks dismiss whichever dialog the field holds when they
     * run.
     */
    private SweetAlertDialog progressDialog;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates frg_addtocart and initialises Crashlytics through Fabric for the host activity
        // before any request starts.
        view = inflater.inflate(R.layout.frg_addtocart, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        // mActivity is cached here and used as the context for every request, toast and Glide
        // load, including those in callbacks.
        mActivity = getActivity();
        // The API proxy must exist before getID, because getID starts the product request straight
        // away.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getID();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(mActivity instanceof HomeAct)) return; // the Volley host has its own toolbar
        // Under HomeAct, the secondary header shows the screen title at 18sp, and the second nav
        // icon replaces the first. onStop reverses each of these changes.
        HomeAct.tv_header_name1.setText("Ayurveda");
        HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same check as onResume, so the header is only touched when HomeAct owns it.
        if (!(mActivity instanceof HomeAct)) return;
        // Restores HomeAct's main header with its title at 22sp and hides the secondary header
        // that onResume showed.
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name.setText("K-LINK INDIA");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);

    }

    private void getID() {
        // Finds the views, applies fonts and icon glyphs, and wires each clickable view to onClick
        // before showing the dialog and loading the product.
        tv_minus = (TextView) view.findViewById(R.id.tv_minus);
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_plus = (TextView) view.findViewById(R.id.tv_plus);
        tv_arrowdown_icon = (TextView) view.findViewById(R.id.tv_arrowdown_icon);
        tv_klink_id = (TextView) view.findViewById(R.id.tv_klink_id);
        tv_normal_price = (TextView) view.findViewById(R.id.tv_normal_price);
        tv_special_price = (TextView) view.findViewById(R.id.tv_special_price);
        tv_bv = (TextView) view.findViewById(R.id.tv_bv);
        tv_qty1 = (TextView) view.findViewById(R.id.tv_qty1);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        tv_add_to_bag = (TextView) view.findViewById(R.id.tv_add_to_bag);
        tv_buy_now = (TextView) view.findViewById(R.id.tv_buy_now);
        tv_heart_icon = (TextView) view.findViewById(R.id.tv_heart_icon);
        tv_arrowup_icon = (TextView) view.findViewById(R.id.tv_arrowup_icon);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        FontStyle.poppinsmedium.apply(mActivity, tv_klink_id);
        FontStyle.poppins.apply(mActivity, tv_normal_price);
        FontStyle.poppins.apply(mActivity, tv_special_price);
        FontStyle.poppins.apply(mActivity, tv_bv);
        FontStyle.poppins.apply(mActivity, tv_qty);
        FontStyle.poppins.apply(mActivity, tv_qty1);
        FontStyle.poppins.apply(mActivity, tv_description);
        FontStyle.poppins.apply(mActivity, tv_detail);
        FontStyle.poppins.apply(mActivity, tv_add_to_bag);
        FontStyle.poppins.apply(mActivity, tv_buy_now);
        ImageIcon.imageLogo.apply(mActivity, tv_arrowdown_icon);
        ImageIcon.imageLogo.apply(mActivity, tv_heart_icon);
        ImageIcon.imageLogo.apply(mActivity, tv_arrowup_icon);
        tv_add_to_bag.setOnClickListener(this);
        tv_buy_now.setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        tv_arrowup_icon.setOnClickListener(this);
        tv_arrowdown_icon.setOnClickListener(this);
        tv_heart_icon.setOnClickListener(this);
        // This dialog stays up until one of doCallProd's callbacks dismisses it.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
        doCallProd();
    }

    private void doCallProd() {
        // The product to show is whichever id is stored under "productid" when the fragment is
        // created.
        Call<ProdRes> getProc = apiInterface.getProd(
                SharedPreference.getDefaults(mActivity, "access_key"),
                SharedPreference.getDefaults(mActivity, "productid"));
        getProc.enqueue(new Callback<ProdRes>() {

            @Override
            public void onResponse(Call<ProdRes> call, final Response<ProdRes> response) {
                // Dismisses the loading dialog once the reply arrives
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int code = response.code();
                if (code == 200) {
                    // Only the exact status "true" fills the screen. Any other status leaves the
                    // dialog dismissed and the widgets empty.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The stored id and prodId are updated only when the reply has a product.
                        if (response.body().getProduct() != null && !response.body().getProduct().equals("")) {
                            // Writes the id from the reply back to shared preferences, where
                            // CallWishlist reads it.
                            SharedPreference.setDefaults(mActivity, "productid", response.body().getProduct().getId());

                            onResponseCart(response.body().getProduct());
                            if (response.body().getProduct().getImage() != null && !response.body().getProduct().getImage().equals("")
                                    && !response.body().getProduct().getImage().isEmpty()) {
                                // Every pass loads the URL of image 0, so iv_image shows the first
                                // image.
                                for (int i = 0; i < response.body().getProduct().getImage().size(); i++) {
                                    Log.e("imageurl", String.valueOf(response.body().getProduct().getImage().get(0).getUrl()));
                                    Glide.with(mActivity).load(response.body().getProduct().getImage().get(0).getUrl()).into(iv_image);
                                }
                            } else {
                                // With no image list, a bundled drawable is shown instead.
                                Glide.with(mActivity).load(R.drawable.profile).into(iv_image);
                            }
                            // prodId is what add-to-bag later stores as the product id.
                            prodId = response.body().getProduct().getId();
                        }
                        if (response.body().getAttributes() != null && !response.body().getAttributes().equals("")
                                && !response.body().getAttributes().isEmpty()) {
                            // Each pass overwrites the same widgets and skucode, so the last
                            // attribute wins. With two attributes, the prices, BV, weight and
                            // skucode all come from the second.
                            for (int i = 0; i < response.body().getAttributes().size(); i++) {
                                tv_klink_id.setText(response.body().getProduct().getName());
                                tv_bv.setText(response.body().getAttributes().get(i).getProdbv());
                                tv_normal_price.setText(response.body().getAttributes().get(i).getNormalprice());
                                tv_special_price.setText(response.body().getAttributes().get(i).getDealerprice());
                                tv_qty.setText(response.body().getAttributes().get(i).getWeight());
                                tv_detail.setText(response.body().getProduct().getDesc());
                                skucode = response.body().getAttributes().get(i).getSkucode();
                            }
                        } else {
                            // An empty attribute list shows the server's message instead of the
                            // details.
                            Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Other codes show the body's message when a body exists, and the generic text
                    // otherwise.
                    Toast.makeText(mActivity, response.body() != null ? response.body().getMessage() : "Network or Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProdRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure always ends with the generic toast.
                Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void onResponseCart(Home_Product product) {
        product.getImage();
    }


    @Override
    public void onBackPressed() {
        // Back pops the top entry of the fragment back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, and views without a case are ignored.
        switch (view.getId()) {
            case R.id.tv_buy_now:
            case R.id.tv_add_to_bag:
                // Both buttons share this path, and only buyNow records which one was tapped.
                buyNow = view.getId() == R.id.tv_buy_now;
                // doAddProd reads these three values back from shared preferences, so they must be
                // written before it is called.
                SharedPreference.setDefaults(mActivity, "productid", prodId);
                SharedPreference.setDefaults(mActivity, "productqty", quantity);
                SharedPreference.setDefaults(mActivity, "productscode", skucode);
                // A fresh dialog replaces the field, and doAddProd's callbacks dismiss it.
                progressDialog = new SweetAlertDialog(mActivity);
                progressDialog.setCancelable(false);
                progressDialog.show();
                doAddProd();

                break;
            case R.id.tv_arrowdown_icon:
                // The down arrow collapses the description and swaps in the up arrow. The up arrow
                // does the reverse.
                tv_arrowup_icon.setVisibility(View.VISIBLE);
                tv_arrowdown_icon.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);
                break;
            case R.id.tv_arrowup_icon:
                tv_arrowup_icon.setVisibility(View.GONE);
                tv_arrowdown_icon.setVisibility(View.VISIBLE);
                tv_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_heart_icon:
                // A new dialog is shown for the wishlist request and is dismissed by its
                // callbacks.
                progressDialog = new SweetAlertDialog(mActivity);
                progressDialog.setCancelable(false);
                progressDialog.show();
                CallWishlist();
                break;

            case R.id.tv_minus:
                // Decrease value of counter
                Log.d("src", "Decreasing value...");
                // The count never goes below 0. From 1, one tap gives 0 and quantity "0", and
                // further taps only log.
                if (counter > 0) {
                    counter = counter - 1;
                    quantity = String.valueOf(counter);
                    tv_qty1.setText(quantity);

                } else {
                    Log.d("src", "Value can't be less than 0");
                }

                break;
            case R.id.tv_plus:
                Log.d("src", "Increasing value...");
                // Increase value of counter
                counter = counter + 1;
                // There is no upper limit, and quantity and the label always follow counter.
                quantity = String.valueOf(counter);
                tv_qty1.setText(quantity);
                break;
        }
    }

    private void CallWishlist() {
        try {
            // The body is built with org.json and re-parsed into a Gson JsonObject, which is the
            // type the addwishlist call takes.
            JSONObject json = new JSONObject();
            JsonObject gsonObject = null;
            try {

                // The access key comes from shared preferences, as in the other requests.
                json.put("accesskey", SharedPreference.getDefaults(mActivity, "access_key"));
                // Uses whichever product id is stored at the moment of the tap.
                json.put("prod_id", SharedPreference.getDefaults(mActivity, "productid"));

                JsonParser jsonParser = new JsonParser();
                gsonObject = (JsonObject) jsonParser.parse(String.valueOf(json));
                Log.e("allItems ", json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<WishlistRes> call_interest = apiInterface.addwishlist(gsonObject);
            call_interest.enqueue(new Callback<WishlistRes>() {
                @Override
                public void onResponse(Call<WishlistRes> call, Response<WishlistRes> response) {
                    // Every branch dismisses the dialog, and the toast shows the status string
                    // rather than the message.
                    if (response.code() == 200) {
                        Log.e("result", String.valueOf(response.body().getStatus()));
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            if (response.body().getStatus() != null) {
                                Log.e("result", response.body().getStatus());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(mActivity, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(mActivity, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(mActivity, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<WishlistRes> call, Throwable t) {
                    Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (NumberFormatException | NullPointerException e) {
            // Exceptions while building or enqueuing the request dismiss the dialog and are only
            // printed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void doAddProd() {
        // Uses the same org.json to Gson conversion as CallWishlist.
        JSONObject json = new JSONObject();
        JsonObject gsonObject = null;
        try {
            // A missing or empty stored quantity becomes "1", which covers adding before any
            // stepper tap.
            String qty = SharedPreference.getDefaults(mActivity, "productqty");
            if (qty == null || qty.equals("") || qty.isEmpty()) {
                qty = "1";
            } else {
                qty = SharedPreference.getDefaults(mActivity, "productqty");
            }
            // The body carries the access key, product id, quantity and SKU code, all read from
            // shared preferences.
            json.put("accesskey", SharedPreference.getDefaults(mActivity, "access_key"));
            json.put("prod_id", SharedPreference.getDefaults(mActivity, "productid"));
            json.put("quantity", qty);
            json.put("skucode", SharedPreference.getDefaults(mActivity, "productscode"));
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(String.valueOf(json));
            Log.e("allItems ", json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<CartRes> call_interest = apiInterface.addcart(gsonObject);
        call_interest.enqueue(new Callback<CartRes>() {

            @Override
            public void onResponse(Call<CartRes> call, Response<CartRes> response) {
                if (response.code() == 200) {

                    // Only status "true" counts, and the success toast shows only when the reply
                    // includes a product.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body().getProduct() != null) {
                            Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                        if (buyNow) { // the Volley host's cart is CartFragment
                            fragment = mActivity instanceof HomeAct ? new AddToBagFrg() : new CartFragment();
                            // Replaces the container R.id.frame and adds the step to the back
                            // stack, so Back returns to this product.
                            fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(null).commit();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any other status gives a fixed "No data Found" toast.
                        Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-200 codes and network failures only dismiss the dialog, with no message.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CartRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }

}
