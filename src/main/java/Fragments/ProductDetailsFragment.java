/*
 * Shows one product's details, price, image carousel and wishlist state, and lets a signed-in user
 * change quantity, pick a weight variant, add to cart or buy. onCreateView wires the views and
 * click handlers, reads the stored userid and the product id from the arguments, then starts a
 * network request. Every reply arrives in handleResult, which branches on the string tag given
 * with the request. For a signed-in user the first request is a login check, whose success
 * refreshes the cart and notification badges and then fetches the product; a guest goes straight
 * to the product fetch. The click handlers and handleResult share fields such as userid,
 * grandamnt1, skucode, sale and the quantity i, so cart actions only carry useful data once the
 * product reply has filled them.
 */
package Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.galnedor.ConnectionDector;
import com.galnedor.activity.ForgotPwdAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.RegisterAct;
import com.galnedor.activity.SplashAct;
import com.galnedor.backgroundProcess.Logout_async;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

public class ProductDetailsFragment extends Fragment implements VolleyTasksListener {
    /**
     * Keeps the dot row under the pager in step with manual swipes by redrawing every dot with the
     * selected position highlighted. The auto-advance runnable in handleResult also calls
     * addBottomDots, so both paths share the same dots array and layout.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
    private ViewPager viewPager;
    //Declared_Values
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Rebuilt from scratch by addBottomDots on each call; its length always equals the size of
     * main_banner_img at that moment.
     */
    private TextView[] dots;
    private LinearLayout dotsLayout;
    /**
     * Index the carousel runnable will show on its next tick. It counts up to pag_num and is reset
     * to 0 there, so between ticks it is one ahead of the page on screen.
     */
    int current_page = 0;
    /**
     * Number of carousel images, set after each product reply; the runnable wraps current_page
     * back to 0 when it reaches this value.
     */
    int pag_num = 0;
    /** Drives the carousel; replaced with each product reply and cancelled when the view goes. */
    Timer timer;
    /**
     * List taken straight from the product model; its URLs are copied into main_banner_img, which
     * is what the adapter and the dots use.
     */
    ArrayList<String> main_banner;
    /**
     * Owned by the fragment and handed by reference to MyViewPagerAdapter, so clearing and
     * refilling it also changes the adapter's data; a new adapter is set right after each refill.
     */
    ArrayList<String> main_banner_img = new ArrayList<>();
    TextView desc;
    int id = 0;
    CardView wish_heart, wish_heart1, card_share;
    ImageView wish_img;
    Button buy_now;
    /**
     * Weight variants from the product reply, kept in the same order as spn_values, so a spinner
     * position indexes this list directly.
     */
    ArrayList<Attributes> unit;
    /**
     * Text-held state shared by the handlers: grandamnt1 is the unit dealer price of the chosen
     * variant, grandamnt is that price times the quantity and is passed to the cart on buy now,
     * skucode is sent with cart requests, cart_ct and not_ct are badge counts, and sale gates
     * whether cart actions are allowed.
     */
    String userid, grandamnt, skucode, cart_ct, not_ct, grandamnt1, sale;
    Button add_bag;
    TextView alrt_amnt, txt_bv;
    /**
     * Assigned once in onCreateView and never refreshed, so every network check in this fragment
     * uses the state seen when the view was created.
     */
    Boolean isInternetpresent = false;
    Button btn_remove, btn_add;
    TextView txt_qty, amnt, tv1, tv2;
    /**
     * Quantity sent with cart requests. It starts at 1 and is reparsed from txt_qty before each
     * change, so the label and this field stay equal.
     */
    int i = 1;
    String linkprd_name;
    Spinner spn_weight;
    TextView txt_spn;
    ArrayList<String> spn_values = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter;
    /**
     * Parsed product reply, held as fields so the spinner listener can still read product and unit
     * after handleResult has returned.
     */
    Product_det_pojo productPojo;
    Product product;
    int colorsInactive, colorsActive;

    ConnectionDector cd;
    public static final String TAG = "ProductDetailsFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Runs on every view creation, before any view lookups.
        Fabric.with(getActivity(), new Crashlytics());
        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);


        // Both price strings start empty, so until the product reply sets grandamnt1 the quantity
        // handlers' price parse throws, the exception is logged, and grandamnt keeps this
        // initial value.
        grandamnt = "";
        grandamnt1 = "";
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) v.findViewById(R.id.layoutDots);
        amnt = (TextView) v.findViewById(R.id.amnt);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        desc = (TextView) v.findViewById(R.id.desc);

        wish_heart = (CardView) v.findViewById(R.id.wish_heart);
        wish_heart1 = (CardView) v.findViewById(R.id.wish_heart1);
        wish_img = (ImageView) v.findViewById(R.id.wish_img);
        buy_now = (Button) v.findViewById(R.id.buy_now);
        add_bag = (Button) v.findViewById(R.id.add_bag);
        alrt_amnt = (TextView) v.findViewById(R.id.alrt_amnt);
        // The struck-through normal price appears only for signed-in users, and only once a price
        // has loaded.
        alrt_amnt.setVisibility(View.GONE);
        btn_remove = (Button) v.findViewById(R.id.btn_remove);
        btn_add = (Button) v.findViewById(R.id.btn_add);
        txt_qty = (TextView) v.findViewById(R.id.txt_qty);
        spn_weight = (Spinner) v.findViewById(R.id.spn_weight);
        txt_spn = (TextView) v.findViewById(R.id.txt_spn);
        txt_bv = (TextView) v.findViewById(R.id.txt_bv);
        card_share = (CardView) v.findViewById(R.id.card_share);
        // The variant picker and its label stay hidden but keep their space until the product
        // reply shows there are attributes.
        spn_weight.setVisibility(View.INVISIBLE);
        txt_spn.setVisibility(View.INVISIBLE);
        // Label and field i both start at 1; the quantity buttons read the label back as their
        // source of truth.
        txt_qty.setText(String.valueOf(i));
        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();
        // Decreases the quantity but never below 1, so from 1 a click changes nothing. Guests
        // cannot change the quantity at all because the whole body needs a non-empty userid.
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userid!=null && !userid.isEmpty()){
                    i = Integer.parseInt(txt_qty.getText().toString());
                    if (i > 1) {
                        i--;
                        txt_qty.setText(String.valueOf(i));
                        try{
                            // Line total: with grandamnt1 "250" and quantity 2 this gives "500",
                            // with "250.50" it gives "501.00". A price not yet loaded throws
                            // here; the error is logged and grandamnt keeps its earlier value
                            // while the label has already changed.
                            grandamnt = new BigDecimal(grandamnt1).multiply(BigDecimal.valueOf(i)).toPlainString();
                        }catch(Exception e){
                            Log.e("Exception ","Exception "+e.getMessage());
                        }
                    }
                }

            }
        });

        // Increases the quantity with no upper bound, then recomputes the total; for example price
        // "250" with label "3" becomes quantity 4 and grandamnt "1000".
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userid!=null && !userid.isEmpty()) {
                    i = Integer.parseInt(txt_qty.getText().toString());
                    i++;
                    txt_qty.setText(String.valueOf(i));
                    try{
                        grandamnt = new BigDecimal(grandamnt1).multiply(BigDecimal.valueOf(i)).toPlainString();
                    }catch(Exception e){
                        Log.e("Exception ","Exception "+e.getMessage());
                    }

                }
            }
        });

        // userid is loaded after the click handlers are attached but before any of them can fire,
        // so they see the stored value. An absent key yields the empty default, and the fragment
        // then treats the user as a guest.
        SharedPreferences sp = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");

        // The product id comes from the "cat" argument; with no arguments or no such key it stays
        // 0, and that id is what every request sends.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("cat");
            System.out.println("product details catt id---->>>>  " + bundle.getInt("cat"));
        }
        if (isInternetpresent){
            // Signed-in users get a login check first, and its success branch in handleResult
            // requests the product, so the badges fill before the product data. A guest skips
            // straight to the product request.
            if(userid!=null && !userid.isEmpty()) {
                VolleyTasks.makeVolleyGETObjectFrag(this, Constant.Checklogin + "accesskey=" + Constant.accesskey, "log");
            }else{
                VolleyTasks.makeVolleyGETObjectFrag(this, Constant.produ_detail + "accesskey=" + Constant.accesskey+ "&&prodid="+id, "product");
            }
        }else{
            Toast.makeText(getContext(),"Network Not Available",Toast.LENGTH_SHORT).show();
        }

        // Adds to the cart only when online, signed in and the product is on sale. The other cases
        // show a toast or a dialog and send nothing.
        add_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetpresent) {
                    if (userid != null && !userid.isEmpty()) {
                        // sale comes from the product reply and must equal "Sale" exactly, case
                        // included. Before the reply arrives it is null and the not-allowed dialog
                        // shows instead.
                        if(sale!=null && sale.equals("Sale")) {
                            final Map<String, String> params = new HashMap<String, String>();
                            params.put("accesskey", Constant.accesskey);
                            params.put("prod_id", String.valueOf(id));
                            params.put("quantity", String.valueOf(i));
                            params.put("skucode", skucode);
                            // skucode is set only for signed-in users, when a variant is selected
                            // or, for products without variants, from the product code. The
                            // quantity comes from field i.
                            JSONObject js = new JSONObject(params);

                            // The "addbag" tag routes the reply to the branch that re-runs the
                            // login check to refresh the badge counts.
                            VolleyTasks.makeVolleyPost(ProductDetailsFragment.this, Constant.cart, js, "addbag");
                        }else{
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    getContext()).create();
                            alertDialog.setMessage("This Product not allowed for online shopping");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        // Guest path: the positive button only closes the dialog, while the
                        // negative one opens LoginAct and finishes the host activity.
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getContext()).create();
                        alertDialog.setTitle("Login Confirmation");
                        alertDialog.setMessage("Login user only allowed to add products in cart");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getContext(), LoginAct.class);
                                        startActivity(i);
                                        getActivity().finish();
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Same checks and request body as add to bag, but the "buynow" tag makes handleResult open
        // the cart screen on success instead of refreshing badges.
        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetpresent) {
                    if (userid != null && !userid.isEmpty()) {
                        if(sale!=null && sale.equals("Sale")) {
                            Log.e(TAG, "prod_id " + String.valueOf(id));
                            Log.e(TAG, "quantity " + String.valueOf(i));
                            Log.e(TAG, "skucode " + skucode);
                            try {
                                grandamnt = new BigDecimal(grandamnt1).multiply(BigDecimal.valueOf(i)).toPlainString();
                            } catch (Exception e) {
                                Log.e("Exception ", "Exception " + e.getMessage());
                            }

                            final Map<String, String> params = new HashMap<String, String>();
                            params.put("accesskey", Constant.accesskey);
                            params.put("prod_id", String.valueOf(id));
                            params.put("quantity", String.valueOf(i));
                            params.put("skucode", skucode);
                            JSONObject js = new JSONObject(params);

                            VolleyTasks.makeVolleyPost(ProductDetailsFragment.this, Constant.cart, js, "buynow");
                        }else{
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    getContext()).create();
                            alertDialog.setMessage("This Product not allowed for online shopping");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }

                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getContext()).create();
                        alertDialog.setTitle("Login Confirmation");
                        alertDialog.setMessage("Login user only allowed to add products in cart");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getContext(), LoginAct.class);
                                        startActivity(i);
                                        getActivity().finish();
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Adds the product to the wishlist. The heart icons swap only after the "wishlist" reply
        // reports status true.
        wish_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid != null && !userid.isEmpty()) {
                    if (isInternetpresent) {
                        final Map<String, String> params = new HashMap<String, String>();
                        params.put("accesskey", Constant.accesskey);
                        params.put("prod_id", String.valueOf(id));
                        JSONObject js = new JSONObject(params);
                        VolleyTasks.makeVolleyPost(ProductDetailsFragment.this, Constant.wishlist, js, "wishlist");
                    } else {
                        Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "User Not Login", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Removal is a GET to the wishlist URL with the key and product id in the query string,
        // under the "wishlist_delete" tag; on success handleResult shows the empty heart again.
        wish_heart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid != null && !userid.isEmpty()) {
                    if (isInternetpresent) {
                        VolleyTasks.makeVolleyDeleteFrag(ProductDetailsFragment.this, Constant.wishlist + "?accesskey=" + Constant.accesskey + "&prod_id=" + id, "wishlist_delete");
                    } else {
                        Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "User Not Login", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shares the product name, a fixed line and the app's own package name through any app
        // that accepts plain text. If the product has not loaded yet, linkprd_name is null and
        // Java string concatenation inserts the text "null".
        card_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, linkprd_name+" Get this Product in K-Link : https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) timer.cancel();
    }

    /**
     * Builds one of two menus depending on whether a userid is stored. For signed-in users it also
     * binds the badge views tv1 and tv2, which the "log" branch of handleResult later updates.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added earlier by the host or a previous call, so the menu is never
        // doubled.
        menu.clear();
        if(userid!=null && !userid.isEmpty()){
            inflater.inflate(R.menu.main_frag, menu);
            final MenuItem item = menu.findItem(R.id.action_cart);
            MenuItem alert = menu.findItem(R.id.action_alert);
            // Action views replace the plain icons so each item can carry a count badge; the badge
            // text views and buttons are looked up inside those views.
            MenuItemCompat.setActionView(item, R.layout.cartbatch);
            MenuItemCompat.setActionView(alert, R.layout.notifybatch);
            RelativeLayout notifyCount = (RelativeLayout) MenuItemCompat.getActionView(item);
            RelativeLayout notifyCount1 = (RelativeLayout) MenuItemCompat.getActionView(alert);
            tv1 = (TextView) notifyCount.findViewById(R.id.badge_textView1);
            tv2 = (TextView) notifyCount1.findViewById(R.id.badge_textView2);
            IconButton but = (IconButton) notifyCount.findViewById(R.id.badge_cart_button1);
            IconButton but1 = (IconButton) notifyCount1.findViewById(R.id.badge_cart_button2);
            // Badges use the counts stored by the last login check. Null means no check has
            // answered yet and the badge is hidden; unlike handleResult, a count of "0" is shown
            // here.
            if(cart_ct == null){
                tv1.setVisibility(View.GONE);
            }else{
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(cart_ct);
            }
            if(not_ct == null){
                tv2.setVisibility(View.GONE);
            }else{
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(not_ct);
            }

            // Opens the cart in R.id.frame and adds the swap to the back stack, so Back returns to
            // this product.
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userid != null && !userid.isEmpty()) {
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.frame, new CartFragment()).addToBackStack(null).commit();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getContext()).create();
                        alertDialog.setTitle("Login Confirmation");
                        alertDialog.setMessage("Login user only allowed to add products in cart");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getContext(), LoginAct.class);
                                        startActivity(i);
                                        getActivity().finish();
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });

            // Same pattern for the notifications screen.
            but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userid != null && !userid.isEmpty()) {
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.frame, new NotificationFrg()).addToBackStack(null).commit();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getContext()).create();
                        alertDialog.setTitle("Login Confirmation");
                        alertDialog.setMessage("Login user only allowed to add products in cart");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getContext(), LoginAct.class);
                                        startActivity(i);
                                        getActivity().finish();
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });
        }else {
            // Guests get the menu whose entries open registration, forgot password and login.
            inflater.inflate(R.menu.unlogin, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles items from both menus by id. Register, forgot password and login start an activity
     * and then reach return false, which leaves the event open to normal menu processing; every
     * other handled item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Register:
                Intent ii = new Intent(getContext(), RegisterAct.class);
                startActivity(ii);
                break;
            case R.id.action_forgt:
                Intent iii = new Intent(getContext(), ForgotPwdAct.class);
                startActivity(iii);
                break;
            case R.id.action_login:
                Intent i = new Intent(getContext(), LoginAct.class);
                startActivity(i);
                break;
            // Logout asks the server first; the local sign-out happens only in the "logout" branch
            // of handleResult when the reply says true.
            case R.id.action_logout:
                if (userid != null && !userid.isEmpty()) {
                    if (isInternetpresent) {
                        VolleyTasks.makeVolleyGETObjectFrag(this, Constant.logout + "accesskey=" + Constant.accesskey, "logout");
                    } else {
                        Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    alertDialog.dismiss();
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getContext(), LoginAct.class);
                                    startActivity(i);
                                    getActivity().finish();
                                    alertDialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
                return true;
            // Fragment swaps target R.id.frame in the host and are added to the back stack, so
            // Back returns to this product.
            case R.id.action_search:
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.frame, new SearchFragment()).addToBackStack(null).commit();
                return true;
            case R.id.action_myorder:
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.frame, new MyOrdersFragment()).addToBackStack(null).commit();
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    alertDialog.dismiss();
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getContext(), LoginAct.class);
                                    startActivity(i);
                                    getActivity().finish();
                                    alertDialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

                return true;
            case R.id.action_profile:
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.frame, new ProfileFrg()).addToBackStack(null).commit();
                }

                else {
                    Toast.makeText(getContext(), "User Not Login", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_wishlist:
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.frame, new WishlistFrg()).addToBackStack(null).commit();
                } else {
                    Toast.makeText(getContext(), "User Not Login", Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return false;
    }



    /**
     * Request failures produce no message and no retry; the views keep whatever state they had.
     */
    @Override
    public void handleError(VolleyError error) {

    }

    /**
     * Single callback for every request: tag is the one given when the request was made and
     * selects the branch. A null result does nothing, and a JSONException from a missing key is
     * only printed.
     */
    @Override
    public void handleResult(String tag, JSONObject result) {
        if (result != null) {
            System.out.println("product details respo ----->>>>>>>> " + result.toString());
            if (tag.equals("log")) {
                try {
                    String status = result.getString("status");
                    if (status.equals("true")) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        ChecklogPojo checklogPojo = gson.fromJson(result.toString(), ChecklogPojo.class);
                        not_ct = checklogPojo.getNotification();
                        cart_ct = checklogPojo.getCart();
                        // Counts arrive as strings; "0" hides a badge and any other value is
                        // shown. tv1 and tv2 are assigned only in onCreateOptionsMenu, so this
                        // branch relies on the signed-in menu having been built.
                        if (cart_ct.equals("0")) {
                            tv1.setVisibility(View.GONE);
                        } else {
                            tv1.setVisibility(View.VISIBLE);
                            tv1.setText(cart_ct);
                        }
                        if (not_ct.equals("0")) {
                            tv2.setVisibility(View.GONE);
                        } else {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText(not_ct);
                        }
                        // The product request is chained here, so for a signed-in user the badge
                        // counts always update before the product data. The same chain runs after
                        // every successful add to bag, which reloads the product.
                        VolleyTasks.makeVolleyGETObjectFrag(this, Constant.produ_detail + "accesskey=" + Constant.accesskey+ "&&prodid="+id, "product");
                    } else if (status.equals("false")) {
                        if (userid != null && !userid.isEmpty()) {
                            if (isInternetpresent) {
                                VolleyTasks.makeVolleyGETObjectFrag(this, Constant.logout + "accesskey=" + Constant.accesskey, "logout");
                            } else {
                                Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    getContext()).create();
                            alertDialog.setTitle("Login Confirmation");
                            alertDialog.setMessage("Login user only allowed to add products in cart");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(getContext(), LoginAct.class);
                                            startActivity(i);
                                            getActivity().finish();
                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("product")) {
                try {
                    String status = result.getString("status");
                    if (status.equals("true")) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        productPojo = gson.fromJson(result.toString(), Product_det_pojo.class);
                        product = productPojo.getProduct();
                        sale = product.getSale();
                        main_banner = product.getImage();
                        // "Y" shows the filled heart and "N" the empty one; any other value keeps
                        // the visibility set by the layout.
                        if (product.getWishlist().equals("Y")) {
                            wish_heart1.setVisibility(View.VISIBLE);
                            wish_heart.setVisibility(View.GONE);
                        } else if (product.getWishlist().equals("N")) {
                            wish_heart.setVisibility(View.VISIBLE);
                            wish_heart1.setVisibility(View.GONE);
                        }
                        getActivity().setTitle(product.getName());
                        linkprd_name = product.getName();
                        unit = productPojo.getAttributes();
                        // With variants, the spinner is filled and prices come from the first
                        // variant until the user picks one. Without them, prices, code and BV come
                        // from the product itself.
                        if (unit.size() > 0) {
                            spn_weight.setVisibility(View.VISIBLE);
                            txt_spn.setVisibility(View.VISIBLE);
                            spn_values.clear();
                            // spn_values is cleared and refilled in unit order, keeping spinner
                            // position n equal to index n in unit.
                            for (int i = 0; i < unit.size(); i++) {
                                spn_values.add(unit.get(i).getWeight());
                            }

                            dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spn_values);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spn_weight.setAdapter(dataAdapter);
                            unit.get(0).getDealerprice();


                            // getResources() needs the fragment attached, so a reply arriving
                            // after detach skips the price views. Signed-in users see the dealer
                            // price with the normal price struck through; guests see only the
                            // normal price, and grandamnt1 is left unchanged.
                            if (getActivity() != null) {
                                if (!userid.isEmpty()) {
                                    grandamnt1 = unit.get(0).getDealerprice();
                                    amnt.setText(getResources().getString(R.string.Rs) + unit.get(0).getDealerprice());
                                    alrt_amnt.setVisibility(View.VISIBLE);
                                    alrt_amnt.setText(getResources().getString(R.string.Rs) + unit.get(0).getNormalprice());
                                    alrt_amnt.setPaintFlags(alrt_amnt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    amnt.setText(getResources().getString(R.string.Rs) + unit.get(0).getNormalprice());
                                    alrt_amnt.setVisibility(View.GONE);
                                }
                            }

                            // Picking a variant resets the unit price, sku and BV for signed-in
                            // users. Quantity and grandamnt are not recomputed here, so the total
                            // reflects the new price at the next quantity click or buy now.
                            spn_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (getActivity() != null) {
                                        if (!userid.isEmpty()) {
                                            grandamnt1 = unit.get(position).getDealerprice();
                                            amnt.setText(getResources().getString(R.string.Rs) + unit.get(position).getDealerprice());
                                            alrt_amnt.setVisibility(View.VISIBLE);
                                            alrt_amnt.setText(getResources().getString(R.string.Rs) + unit.get(position).getNormalprice());
                                            alrt_amnt.setPaintFlags(alrt_amnt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            // For variant products skucode and the BV label are
                                            // set only here, so cart requests carry the sku of the
                                            // last selected variant.
                                            skucode = unit.get(position).getSkucode();
                                            System.out.println("skucode prd det  " + skucode);
                                            System.out.println("skucode prd det  " + unit.get(position).getSkucode());
                                            txt_bv.setText(unit.get(position).getProdbv()+" BV");
                                        } else {
                                            amnt.setText(getResources().getString(R.string.Rs) + unit.get(position).getNormalprice());
                                            alrt_amnt.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            // No variants: hide the picker and use the product's own prices, code
                            // and BV.
                            spn_weight.setVisibility(View.INVISIBLE);
                            txt_spn.setVisibility(View.INVISIBLE);
                            if (getActivity() != null) {
                                if (!userid.isEmpty()) {
                                    grandamnt1 = product.getDealerprice();
                                    amnt.setText(getResources().getString(R.string.Rs) + product.getDealerprice());
                                    alrt_amnt.setVisibility(View.VISIBLE);
                                    alrt_amnt.setText(getResources().getString(R.string.Rs) + product.getNormalprice());
                                    alrt_amnt.setPaintFlags(alrt_amnt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    // The product code is sent as skucode in cart requests.
                                    skucode = product.getCode();
                                    txt_bv.setText(product.getProdbv()+" BV");
                                } else {
                                    amnt.setText(getResources().getString(R.string.Rs) + product.getNormalprice());
                                    alrt_amnt.setVisibility(View.GONE);
                                }
                            }
                        }


                        desc.setText(product.getDesc());
                        // The carousel list is refilled from main_banner in the same order before
                        // the new adapter receives it.
                        main_banner_img.clear();
                        for (int i = 0; i < main_banner.size(); i++) {
                            main_banner_img.add(main_banner.get(i));
                            System.out.println("home  mainbanner imgss  " + main_banner_img);
                        }
                        // Example: three image URLs give pag_num 3, pages 0 to 2 and three dots.
                        pag_num = main_banner_img.size();
                        myViewPagerAdapter = new MyViewPagerAdapter(getContext(), main_banner_img);
                        viewPager.setAdapter(myViewPagerAdapter);
                        // TimerTask.run executes on the Timer's own thread; posting through this
                        // Handler runs the page change on the looper of the thread that created
                        // the Handler.
                        final Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            public void run() {
                                // Trace with pag_num 3 and current_page 0: ticks show pages 0, 1
                                // and 2 while current_page climbs to 3; the fourth tick resets it
                                // and shows page 0, and the fifth shows page 0 again before moving
                                // on. The dots use current_page minus one because the
                                // post-increment has already moved it.
                                if (current_page == pag_num) {
                                    current_page = 0;
                                    addBottomDots(current_page);
                                    viewPager.setCurrentItem(current_page, true);
                                }
                                else {
                                    viewPager.setCurrentItem(current_page++, true);
                                    addBottomDots(current_page - 1);
                                }
                            }
                        };
                        // The first tick comes 8000 ms after scheduling, then one every 8000 ms.
                        if (timer != null) timer.cancel();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(runnable);
                            }
                        }, 8000, 8000);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("logout")) {
                try {
                    String st = result.getString("status");
                    String ms = result.getString("Message");
                    Toast.makeText(getContext(), ms, Toast.LENGTH_SHORT).show();
                    if (st.equals("true")) {
                        SharedPreferences.Editor splog = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit();
                        splog.putString("accesstoken", "");
                        splog.putString("userid", "");
                        splog.putString("regId", "");
                        splog.commit();
                        Logout_async.clearSession(getActivity());
                        // CLEAR_TASK together with NEW_TASK removes every activity in the current
                        // task, so the app starts over at SplashAct with no screen from the
                        // signed-in session left behind.
                        Intent intent = new Intent(getActivity(), SplashAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("wishlist")) {
                try {
                    String st = result.getString("status");
                    if (st.equals("true")) {
                        if (getActivity() != null) {
                            wish_heart1.setVisibility(View.VISIBLE);
                        }
                        wish_heart.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("wishlist_delete")) {
                try {
                    String st = result.getString("status");
                    if (st.equals("true")) {
                        if (getActivity() != null) {
                            wish_heart.setVisibility(View.VISIBLE);
                        }
                        wish_heart1.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("addbag")) {
                try {
                    String st = result.getString("status");
                    if (st.equals("true")) {
                        System.out.println("addbag post response ---- >>>>>>  " + result.toString());

                        VolleyTasks.makeVolleyGETObjectFrag(this, Constant.Checklogin + "accesskey=" + Constant.accesskey, "log");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (tag.equals("buynow")) {
                try {
                    String st = result.getString("status");
                    if (st.equals("true")) {

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        Fragment cartfrag = new CartFragment();
                        Bundle bundle = new Bundle();
                        // grandamnt is the price times the quantity of the tap on buy now.
                        bundle.putString("amnt",grandamnt);
                        cartfrag.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.frame,cartfrag).commit();
                        System.out.println("addbag post response ---- >>>>>>  " + result.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Redraws the page indicator: removes all dots, adds one per image in the inactive colour,
     * then colours the one at currentPage. currentPage must be below the image count; with no
     * images nothing is highlighted.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[main_banner_img.size()];
        // Colours are read only while attached, because getResources() needs a context; when
        // detached the array is still replaced but the layout is left untouched.
        if (getActivity() != null) {
            colorsActive = getResources().getColor(R.color.dot_dark_screen3);
            colorsInactive = getResources().getColor(R.color.dot_light_screen3);
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                // Each dot is one HTML entity rendered through Html.fromHtml, at 35 sp since
                // setTextSize(float) uses scaled pixels.
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(colorsInactive);
                dotsLayout.addView(dots[i]);
            }

            if (dots.length > 0)
                dots[currentPage].setTextColor(colorsActive);
        }
    }

    /**
     * Pager adapter showing one image URL per page. It keeps a reference to the list it is given
     * rather than a copy, so it reads the fragment's main_banner_img directly.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        ImageView imageView;
        Context context;
        ArrayList<String> main_banner_img;

        public MyViewPagerAdapter(Context context, ArrayList<String> main_banner_img) {
            this.context = context;
            this.main_banner_img = main_banner_img;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The inflater comes from the outer fragment's getContext(), while Glide uses the
            // context passed to the constructor.
            layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.prdt_viewpager, container, false);
            imageView = (ImageView) view.findViewById(R.id.flag);
            // Glide loads and decodes the URL in the background and sets the image when ready, so
            // the page can appear before its picture.
            Glide.with(context)
                    .load(main_banner_img.get(position))
                    .into(imageView);
            // A PagerAdapter must add the page to the container itself; the returned view is the
            // key that isViewFromObject checks.
            container.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return main_banner_img.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The key returned by instantiateItem is the page view itself, so an identity
            // comparison is enough.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires prdt_viewpager to have a RelativeLayout root; any other root type
            // throws ClassCastException when a page is removed.
            RelativeLayout view = (RelativeLayout) object;
            container.removeView(view);
        }


    }

    /**
     * Gson model of the product reply: the product object, its attributes list, a status and a
     * message. Gson matches JSON keys to these field names, so renaming a field changes which key
     * it reads; Message is read from a capitalised key.
     */
    public class Product_det_pojo {
        private String Message;
        private Product product;
        private ArrayList<Attributes> attributes;
        private String status;

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public ArrayList<Attributes> getAttributes() {
            return attributes;
        }

        public void setAttributes(ArrayList<Attributes> attributes) {
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return "ClassPojo [product = " + product + ", status = " + status + ", Message = " + Message + ", attributes = " + attributes + "]";
        }
    }

    /**
     * Gson model of the login-check reply; handleResult reads the cart and notification counts
     * from it as strings.
     */
    public class ChecklogPojo {
        private String Message;

        private String notification;

        private String status;

        private String cart;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public String getCart() {
            return cart;
        }

        public void setCart(String cart) {
            this.cart = cart;
        }

        @Override
        public String toString() {
            return "ClassPojo [status = " + status + ", Message = " + Message + ", notification = " + notification + ", cart = " + cart + "]";
        }
    }

    /**
     * One weight variant: weight fills the spinner, the two prices fill the price views, skucode
     * goes into cart requests and prodbv into the BV label. Prices stay strings, and the quantity
     * buttons parse dealerprice with Integer.parseInt, so only whole-number prices produce a
     * total.
     */
    public class Attributes {
        private String prodbv;

        private String weight;

        private String normalprice;

        private String dealerprice;

        private String skucode;

        public String getProdbv() {
            return prodbv;
        }

        public void setProdbv(String prodbv) {
            this.prodbv = prodbv;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getNormalprice() {
            return normalprice;
        }

        public void setNormalprice(String normalprice) {
            this.normalprice = normalprice;
        }

        public String getDealerprice() {
            return dealerprice;
        }

        public void setDealerprice(String dealerprice) {
            this.dealerprice = dealerprice;
        }

        public String getSkucode() {
            return skucode;
        }

        public void setSkucode(String skucode) {
            this.skucode = skucode;
        }

        @Override
        public String toString() {
            return "ClassPojo [prodbv = " + prodbv + ", weight = " + weight + ", normalprice = " + normalprice + ", dealerprice = " + dealerprice + ", skucode = " + skucode + "]";
        }
    }

    /**
     * Product-level data: name, description, image URLs, the wishlist flag read as "Y" or "N", the
     * sale value that must be "Sale" to allow cart actions, and the prices, code and BV used when
     * there are no variants.
     */
    public class Product {
        private String id;

        private String prodbv;

        private String desc;

        private String normalprice;

        private String name;

        private String wishlist;

        /**
         * Image URLs for the carousel, copied into main_banner_img in this order.
         */
        private ArrayList<String> image;

        private String dealerprice;

        private String code;

        private String sale;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProdbv() {
            return prodbv;
        }

        public void setProdbv(String prodbv) {
            this.prodbv = prodbv;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNormalprice() {
            return normalprice;
        }

        public void setNormalprice(String normalprice) {
            this.normalprice = normalprice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWishlist() {
            return wishlist;
        }

        public void setWishlist(String wishlist) {
            this.wishlist = wishlist;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public void setImage(ArrayList<String> image) {
            this.image = image;
        }

        public String getDealerprice() {
            return dealerprice;
        }

        public void setDealerprice(String dealerprice) {
            this.dealerprice = dealerprice;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        @Override
        public String toString() {
            return "ClassPojo [id = " + id + ", prodbv = " + prodbv + ", desc = " + desc + ", normalprice = " + normalprice + ", name = " + name + ", wishlist = " + wishlist + ", image = " + image + ", dealerprice = " + dealerprice + ", code = " + code + ", sale = " + sale + "]";
        }
    }
}
