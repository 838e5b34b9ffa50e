/*
 * Shows the signed-in user's cart and drives a chain of network calls that keep it current. On
 * creation it reads the stored user id and, when online and signed in, asks the server to check
 * the session with the tag "log". A true status fills the menu badges and requests the cart
 * ("cartget"); a false status requests logout. Every reply comes back through handleResult, keyed
 * by the tag given to VolleyTasks, and delete and quantity-edit replies both re-request the cart,
 * so the list, totals and BV figures are always rebuilt from the server. Fields filled by the cart
 * reply (t_bv, min_bv, msg, amnt, free_msg) are read later by the pay button, which opens checkout
 * or shows the server's BV message.
 */
package Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.galnedor.ConnectionDector;
import com.galnedor.activity.LoginAct;
import com.galnedor.backgroundProcess.Logout_async;
import com.galnedor.fragment.ChangepasswordFrg;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;
import services.response.payment.Country_Async;

import talneVik.sharedPref.SharedPreference;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

/**
 * Registered as the listener for every request this screen and its adapter make, so all replies
 * arrive in handleResult.
 */
public class CartFragment extends Fragment implements VolleyTasksListener {
    RecyclerView cart_recycler;
    /**
     * tv1 and tv2 are the cart and notification badge texts in the action bar. They are assigned
     * in onCreateOptionsMenu, not onCreateView, so they exist only once the options menu has been
     * built.
     */
    TextView tv1, tv2, grandtotal;
    ConnectionDector cd;
    /**
     * Connectivity snapshot taken once in onCreateView. Later clicks and replies reuse it rather
     * than checking the network again.
     */
    Boolean isInternetpresent = false;
    ArrayList<Products> productses;
    /**
     * not_ct and cart_ct hold the badge counts from the session reply and are reapplied whenever
     * the menu is rebuilt. free_msg is the shipping text from the cart reply and is passed on to
     * checkout.
     */
    String userid, not_ct, cart_ct, free_msg;
    TextView tot_bv;
    /**
     * All four come from the last cart reply. t_bv and min_bv are parsed and compared by the pay
     * button, msg is shown when the total falls short, and amnt is the grand total handed to
     * checkout.
     */
    String t_bv, min_bv, msg, amnt;
    Button btn_pay;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public CartFragment() {

    }

    /**
     * Inflates the cart layout, wires the list and pay button, and starts the request chain with
     * the session check. The cart itself is only requested once that check answers true.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        // Without this call onCreateOptionsMenu never runs, and the badge views tv1 and tv2 would
        // never be created.
        setHasOptionsMenu(true);
        getActivity().setTitle("Continue Shopping");
        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();
        cart_recycler = (RecyclerView) rootView.findViewById(R.id.cart_recycler);
        grandtotal = (TextView) rootView.findViewById(R.id.grandtotal);
        btn_pay = (Button) rootView.findViewById(R.id.btn_pay);
        // Stays hidden until a cart reply has filled the figures the pay button reads.
        btn_pay.setVisibility(View.GONE);
        tot_bv = (TextView) rootView.findViewById(R.id.tot_bv);
        // Stays hidden until a cart reply carries a total BV value.
        tot_bv.setVisibility(View.GONE);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getContext());
        cart_recycler.setLayoutManager(mLayoutManager);
        // Same preferences file and key the adapter reads on every bind. An empty string means no
        // user is signed in.
        SharedPreferences shared = getActivity().getSharedPreferences("MyPREFERENCES", getContext().MODE_PRIVATE);
        userid = (shared.getString("userid", ""));
        if (isInternetpresent) {
            // With no stored id nothing is requested, so the list stays empty.
            if (userid != null && !userid.isEmpty()) {
                // The tag "log" selects the session branch in handleResult. The access key is
                // appended straight after Constant.Checklogin, so that URL must already end with
                // its own query separator, unlike Constant.cart, which is joined with "?".
                VolleyTasks.makeVolleyGETObjectFrag(CartFragment.this, Constant.Checklogin + "accesskey=" + Constant.accesskey, "log");
            }
        } else {
            Toast.makeText(getContext(), "Network Not Avaiable", Toast.LENGTH_SHORT).show();
        }

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings come from the last cart reply and are compared as numbers, a
                // missing one as 0. For example, t_bv "80" and min_bv "100" give 80 < 100 and show
                // the dialog, while t_bv "120" or "120.5" opens checkout.
                double tot = t_bv == null ? 0 : Double.parseDouble(t_bv);
                double min = min_bv == null ? 0 : Double.parseDouble(min_bv);
                System.out.println("Bv tot  "+tot);
                System.out.println("Bv min  "+min);
                if (tot >= min) {
                    // Checkout goes through the bag's gate: the totals go to the prefs Country_Async
                    // and PaymentFrg read, and Country_Async fetches the shipping address and cost
                    // and then opens PaymentFrg.
                    SharedPreference.setDefaults(getActivity(), "productgrant", amnt);
                    SharedPreference.setDefaults(getActivity(), "productbv", t_bv);
                    SharedPreference.setDefaults(getActivity(), "product_min_bv", min_bv);
                    SharedPreference.setDefaults(getActivity(), "freeship", free_msg);
                    new Country_Async(getActivity(), btn_pay, Constant.accesskey, 1).execute();
                } else {
                    // The dialog body is the server-supplied msg, so the wording of the BV minimum
                    // rule comes from the reply, not the app.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("");
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        return rootView;
    }

    /**
     * Single entry point for every reply. methodName is the tag given when the request was made,
     * and each tag has its own branch. A null response, or one that arrives after the user has
     * left this screen, is dropped. Status is read as text, so only the exact string "true" (or
     * "false" for the session check) leads to any action, apart from the logout reply's message,
     * which is shown either way.
     */
    @Override
    public void handleResult(String methodName, JSONObject response) {
        if (response != null && getActivity() != null) {
            System.out.println("Cart frgament response: -------->>>> " + response.toString());
            if (methodName.equals("log")) {
                try {
                    String logstatus = response.getString("status");
                    if (logstatus.equals("true")) {
                        // Gson maps the whole reply onto ChecklogPojo by field name. Keys missing
                        // from the JSON leave the matching fields null.
                        ChecklogPojo pojo = new GsonBuilder().create().fromJson(response.toString(), ChecklogPojo.class);
                        not_ct = pojo.getNotification();
                        cart_ct = pojo.getCart();
                        // Writes into the badge created by onCreateOptionsMenu. A count of "0"
                        // hides the badge rather than showing zero.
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
                        // Only a confirmed session leads on to fetching the cart, so the first
                        // cart request always follows a true "log" reply.
                        VolleyTasks.makeVolleyGETObjectFrag(CartFragment.this, Constant.cart + "?accesskey=" + Constant.accesskey, "cartget");
                        System.out.println("cart service :: -- >> " + Constant.cart);

                    } else if (logstatus.equals("false")) {

                        // A stored id whose session the server rejects leads to a logout request
                        // tagged "logout". Without a stored id the user is only told they are not
                        // logged in.
                        if (userid != null && !userid.isEmpty()) {
                            if (isInternetpresent) {
                                VolleyTasks.makeVolleyGETObjectFrag(CartFragment.this, Constant.logout + "accesskey=" + Constant.accesskey, "logout");
                            } else {
                                Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Not in Login", Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (methodName.equals("cartget")) {
                Log.e("Cartragment","cartget  " + response.toString());
                try {
                    String statuss = response.getString("status");

                    if (statuss.equals("true")) {
                        // A new adapter is built on every cart reply instead of updating the old
                        // one. After a delete or quantity change, the whole list therefore mirrors
                        // the server's current state.
                        CartListPojo pojo = new GsonBuilder().create().fromJson(response.toString(), CartListPojo.class);
                        Product product = pojo.getProduct();
                        productses = product.getProducts();
                        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), productses);
                        cart_recycler.setAdapter(adapter);

                // getResources needs the fragment to be attached, as the check at the top of this
                // method already makes sure.
                if (getActivity() != null) {
                    grandtotal.setText("Grand Total : "+getResources().getString(R.string.Rs) + product.getTotal_prices());
                }
                        amnt = product.getTotal_prices();
                        // Constant.totalamt, totalbv and freeship keep copies of these values in
                        // static fields that outlive this fragment.
                        Constant.totalamt = amnt;

                        // A null total BV hides the label. In that case Constant.totalbv keeps
                        // whatever value an earlier reply left in it.
                        if (product.getTotal_bv() != null) {
                            tot_bv.setVisibility(View.VISIBLE);
                            tot_bv.setText(product.getTotal_bv() + " BV");
                            Constant.totalbv = product.getTotal_bv();
                        } else {
                            tot_bv.setVisibility(View.GONE);
                        }
                        // The cart badge switches from the session reply's count to the number of
                        // rows in this cart reply.
                        tv1.setText(String.valueOf(productses.size()));
                        min_bv = product.getMinbv();
                        // t_bv holds the same total_bv value shown in the BV label above. It is
                        // what the pay button later compares against min_bv.
                        t_bv = product.getTotal_bv();
                        msg = product.getBvmsg();
                        free_msg = product.getFreeship();
                        Constant.freeship = free_msg;
                        // An empty cart hides the pay button, so checkout cannot start with no
                        // items.
                        if(productses.size() <= 0){
                            btn_pay.setVisibility(View.GONE);
                        }else {
                            btn_pay.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (methodName.equals("cart_delete")) {
                try {
                    String statuss = response.getString("status");
                    if (statuss.equals("true")) {
                        System.out.println("Cart delete response    " + response.toString());
                        // Uses the connectivity snapshot taken in onCreateView, not a new check.
                        if (isInternetpresent) {
                            VolleyTasks.makeVolleyGETObjectFrag(CartFragment.this, Constant.cart + "?accesskey=" + Constant.accesskey, "cartget");
                        } else {
                            Toast.makeText(getContext(), "Network Not Avaiable", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (methodName.equals("cart_edit")) {
                try {
                    String statuss = response.getString("status");
                    if (statuss.equals("true")) {
                        System.out.println("Cart edit response    " + response.toString());
                        if (isInternetpresent) {
                            VolleyTasks.makeVolleyGETObjectFrag(CartFragment.this, Constant.cart + "?accesskey=" + Constant.accesskey, "cartget");
                        } else {
                            Toast.makeText(getContext(), "Network Not Avaiable", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (methodName.equals("logout")) {
                try {
                    Logout_async.onLogoutReply(getActivity(), response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @Override
    public void handleError(VolleyError error) {

    }

    /**
     * Builds the shared action bar menu with cart and notification badges. menu.clear() first
     * drops items already placed by the host or an earlier fragment, so inflating main_frag does
     * not add them twice.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main_frag, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_cart);
        MenuItem not_batch = menu.findItem(R.id.action_alert);
        // Replaces the two items' default views with badge layouts. The RelativeLayout casts below
        // depend on those layouts having a RelativeLayout root.
        MenuItemCompat.setActionView(item, R.layout.cartbatch);
        MenuItemCompat.setActionView(not_batch, R.layout.notifybatch);
        RelativeLayout cart_text = (RelativeLayout) MenuItemCompat.getActionView(item);
        RelativeLayout not_text = (RelativeLayout) MenuItemCompat.getActionView(not_batch);
        // These assignments are what handleResult writes counts into, so badge updates need this
        // method to have run first.
        tv1 = (TextView) cart_text.findViewById(R.id.badge_textView1);
        tv2 = (TextView) not_text.findViewById(R.id.badge_textView2);
        IconButton cart_button = (IconButton) cart_text.findViewById(R.id.badge_cart_button1);
        IconButton not_button = (IconButton) not_text.findViewById(R.id.badge_cart_button2);
        // When the menu is rebuilt after a session reply, the stored counts are reapplied. Before
        // any reply they are null and both badges stay hidden.
        if (cart_ct == null) {
            tv1.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(cart_ct);
        }

        if (not_ct == null) {
            tv2.setVisibility(View.GONE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(not_ct);
        }


        // Opening the cart from the cart screen pushes a fresh CartFragment onto the back stack,
        // which repeats the session check and the cart fetch.
        cart_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CartFragment()).addToBackStack(null).commit();
                } else {

                    // Without a stored id, the user can dismiss the prompt or go to LoginAct.
                    // Choosing login also finishes the host activity.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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
        // Notifications follow the same rule as the cart badge: a stored id opens the
        // Notifications screen on the back stack, otherwise the login prompt is shown.
        not_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new NotificationFrg()).addToBackStack(null).commit();
                } else {

                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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
    }

    /**
     * Each handled item returns true to consume the click. Unmatched ids return false, so the
     * activity or another fragment can handle them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SearchFragment()).addToBackStack(null).commit();
                return (true);
            case R.id.action_wishlist:
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new WishlistFrg()).addToBackStack(null).commit();
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getContext(), LoginAct.class);
                            startActivity(i);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                return (true);
            case R.id.action_profile:
                // Profile uses the same navigation and login prompt as the wishlist entry above.
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ProfileFrg()).addToBackStack(null).commit();
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getContext(), LoginAct.class);
                            startActivity(i);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                return (true);
            case R.id.action_myorder:
                // My orders follows the same navigation and prompt pattern as profile and
                // wishlist.
                if (userid != null && !userid.isEmpty()) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MyOrdersFragment()).addToBackStack(null).commit();
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getContext(), LoginAct.class);
                            startActivity(i);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                return (true);
            case R.id.action_chngpwd:
                // Changing the password needs both a non-empty stored id and the connectivity
                // snapshot. Each missing condition gets its own toast.
                if (userid != null && !userid.isEmpty()) {
                    if (isInternetpresent) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ChangepasswordFrg()).addToBackStack(null).commit();
                    } else {
                        Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Not in Login", Toast.LENGTH_SHORT).show();
                }

                return (true);
            case R.id.action_logout:
                if (userid != null && !userid.isEmpty()) {
                    if (isInternetpresent) {
                        // Logout is a server request tagged "logout"; the stored id is cleared
                        // only from its reply.
                        VolleyTasks.makeVolleyGETObjectFrag(CartFragment.this, Constant.logout + "accesskey=" + Constant.accesskey, "logout");
                    } else {
                        Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Not in Login", Toast.LENGTH_SHORT).show();
                }

                return (true);
        }
        return false;
    }

    /**
     * Binds each cart row and turns its buttons into server requests. Replies go to the fragment's
     * handleResult because CartFragment.this is passed as the listener. Being an inner class, it
     * reads the fragment's isInternetpresent, context and resources directly.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        ArrayList<Products> products;
        Context context1;
        /**
         * These shadow the fragment's fields of the same names. amnt here holds the tax of the row
         * last bound, not the grand total.
         */
        String amnt, userid;
        /**
         * Shared by all rows, but every button click first reloads it from that row's quantity
         * text, so a value left by another row never carries over.
         */
        int i = 0;

        public RecyclerViewAdapter(Context context, ArrayList<Products> aProducts) {
            this.products = aProducts;
            this.context1 = context;
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null root the attachToRoot flag has no effect, and the row's root layout_
            // attributes are not resolved against the RecyclerView.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.cart_view, null, true);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;

        }

        /**
         * Fills one row and installs its click listeners. The listeners capture position, so they
         * act on the item that was at that index when the row was bound. Any exception while
         * filling the row is shown as a toast instead of stopping the bind.
         */
        @Override
        public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder Vholder, final int position) {
            try {
                SharedPreferences shared = getActivity().getSharedPreferences("MyPREFERENCES", getContext().MODE_PRIVATE);
                // Reads the stored user id again on every bind, into the adapter's own field.
                userid = (shared.getString("userid", ""));

                String prd_nm = products.get(position).getProduct_name();

                Glide.with(getContext())
                        .load(products.get(position).getProduct_image())
                        .into(Vholder.image);
                amnt = products.get(position).getTax();
                String prd_qty = products.get(position).getProduct_qty();
                Vholder.txt_qty.setText(prd_qty);
                // Seeds i from the row's quantity string. A non-numeric value throws here and ends
                // in the toast in the catch block.
                i = Integer.parseInt(prd_qty);

                Vholder.txt_bv.setText(products.get(position).getTotalbv() + " BV");
                Vholder.text_title.setText(prd_nm);
                Vholder.qty.setText("Net Qty : " + products.get(position).getPrd_weight());

                if(getContext() != null) {
                    // Zero written as "0.00", "0.0" or "0", an empty string, and the text "null"
                    // all count as no tax.
                    if (amnt.equals("0.00") || amnt.equals("0.0") || amnt.equals("0") || amnt.isEmpty() || amnt.equals("null")) {
                        Vholder.txt_amnt.setVisibility(View.GONE);
                    } else {
                        Vholder.txt_amnt.setText("Tax : "+getResources().getString(R.string.Rs) + amnt);
                    }
                    Vholder.txt_amnt.setVisibility(View.GONE);
                    // The row total is the server's quant_price shown as is. Nothing is multiplied
                    // locally, so it changes only after the next cart fetch.
                    Vholder.total.setText(getResources().getString(R.string.Rs) + products.get(position).getQuant_price());
                    Vholder.total.setTextColor(getResources().getColor(R.color.btn_org));
                }

                System.out.println("Category qty count 0 --- >>>  " + products.get(position).getProduct_qty());

                Vholder.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Cart delete   --->>>>  ");
                        if (isInternetpresent) {
                            // Delete is a GET on the cart URL with prod_id and skucode as query
                            // parameters. The tag "cart_delete" makes handleResult refetch the
                            // cart on success.
                            VolleyTasks.makeVolleyDeleteFrag(CartFragment.this, Constant.cart + "?accesskey=" + Constant.accesskey + "&prod_id=" + products.get(position).getProd_id() + "&skucode=" + products.get(position).getSku_code(), "cart_delete");
                        } else {
                            Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context1, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Set outside the try block, so these buttons still get listeners even when filling
            // the row failed.
            Vholder.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quantity is read back from the row text, so repeated taps step from what
                    // is shown: "3" becomes "2" and then "1", after which further decreases do
                    // nothing and send nothing.
                    i = Integer.parseInt(Vholder.txt_qty.getText().toString());
                    if (i > 1) {
                        i--;
                        // The new number is shown before the server answers. The cart fetch after
                        // a true "cart_edit" reply then redraws the row from server data.
                        Vholder.txt_qty.setText(String.valueOf(i));
                        if (isInternetpresent) {
                            // The PUT body carries the new absolute quantity, not a change amount,
                            // together with the product id and SKU that identify the line.
                            Map<String, String> postData = new HashMap<String, String>();
                            postData.put("accesskey", Constant.accesskey);
                            postData.put("prod_id", products.get(position).getProd_id());
                            postData.put("quantity", String.valueOf(i));
                            postData.put("skucode", products.get(position).getSku_code());
                            JSONObject jsondata = new JSONObject(postData);
                            VolleyTasks.makeVolleyPutFrag(CartFragment.this, Constant.cart, jsondata, "cart_edit");
                        } else {
                            Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            Vholder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no upper bound: "1" becomes "2" and "2" becomes "3", each sent as
                    // the new quantity.
                    i = Integer.parseInt(Vholder.txt_qty.getText().toString());
                    i++;
                    Vholder.txt_qty.setText(String.valueOf(i));
                    // When the snapshot says offline, the raised number stays on screen but is not
                    // sent.
                    if (isInternetpresent) {
                        Map<String, String> postData = new HashMap<String, String>();
                        postData.put("accesskey", Constant.accesskey);
                        postData.put("prod_id", products.get(position).getProd_id());
                        postData.put("quantity", String.valueOf(i));
                        postData.put("skucode", products.get(position).getSku_code());
                        JSONObject jsondata = new JSONObject(postData);
                        VolleyTasks.makeVolleyPutFrag(CartFragment.this, Constant.cart, jsondata, "cart_edit");
                    } else {
                        Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count is the size of the list from the cart reply that built this adapter.
            return products.size();
        }

        /**
         * Looks up the row's child views once per inflated row, so binding does not search the
         * view tree again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView text_title;
            TextView txt_amnt, txt_qty, total, qty, txt_bv;
            Button close, btn_remove, btn_add;
            CardView card_view;

            ViewHolder(View view) {
                super(view);
                text_title = (TextView) view.findViewById(R.id.prd_title_wish1);
                txt_amnt = (TextView) view.findViewById(R.id.price_wish1);
                image = (ImageView) view.findViewById(R.id.prd_img_wish1);
                close = (Button) view.findViewById(R.id.close1);
                card_view = (CardView) view.findViewById(R.id.card_view1);
                btn_add = (Button) view.findViewById(R.id.btn_add1);
                btn_remove = (Button) view.findViewById(R.id.btn_remove1);
                txt_qty = (TextView) view.findViewById(R.id.txt_qty1);
                total = (TextView) view.findViewById(R.id.total);
                qty = (TextView) view.findViewById(R.id.qty);
                txt_bv = (TextView) view.findViewById(R.id.txt_bv);


            }

        }
    }



    /**
     * Gson model of the whole cart reply. Gson fills private fields by name, so Product, status
     * and Message must match the JSON keys exactly, including case.
     */
    public class CartListPojo {

        private Product Product;

        private String status;

        private String Message;

        public Product getProduct() {
            return Product;
        }

        public void setProduct(Product Product) {
            this.Product = Product;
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

        @Override
        public String toString() {
            return "ClassPojo [Product = " + Product + ", status = " + status + ", Message = " + Message + "]";

        }

    }

    /**
     * Cart summary inside the reply: totals, BV minimum and message, shipping text and the item
     * list. All numbers arrive as strings and are parsed only where they are compared.
     */
    public class Product {
        private String bvmsg;
        public String getBvmsg() {
            return bvmsg;
        }

        public void setBvmsg(String bvmsg) {
            this.bvmsg = bvmsg;
        }

        public String getTotal_bv() {
            return total_bv;
        }

        public void setTotal_bv(String total_bv) {
            this.total_bv = total_bv;
        }

        private String total_bv;

        private String total_prices;

        private String freeship;

        private String total_product;

        /**
         * String form of the minimum BV that the pay button parses and compares against total_bv.
         */
        private String minbv;

        private ArrayList<Products> products;

        public String getTotal_prices() {
            return total_prices;
        }

        public void setTotal_prices(String total_prices) {
            this.total_prices = total_prices;
        }

        public String getFreeship() {
            return freeship;
        }

        public void setFreeship(String freeship) {
            this.freeship = freeship;
        }

        public String getTotal_product() {
            return total_product;
        }

        public void setTotal_product(String total_product) {
            this.total_product = total_product;
        }

        public String getMinbv() {
            return minbv;
        }

        public void setMinbv(String minbv) {
            this.minbv = minbv;
        }

        public ArrayList<Products> getProducts() {
            return products;
        }

        public void setProducts(ArrayList<Products> products) {
            this.products = products;
        }

        @Override
        public String toString() {
            return "ClassPojo [bvmsg = "+bvmsg+", total_bv = " + total_bv + ", total_prices = " + total_prices + ", freeship = " + freeship + ", total_product = " + total_product + ", minbv = " + minbv + ", products = " + products + "]";
        }
    }

    /**
     * One cart line as sent by the server. prod_id together with sku_code identifies it in delete
     * and edit requests. quant_price is the line total shown, and product_qty is the quantity
     * string the row buttons step.
     */
    public class Products {
        private String product_slug;
        public String getProduct_qty() {
            return product_qty;
        }

        public void setProduct_qty(String product_qty) {
            this.product_qty = product_qty;
        }

        public String getProduct_slug() {
            return product_slug;
        }

        public void setProduct_slug(String product_slug) {
            this.product_slug = product_slug;
        }

        public String getTotalbv() {
            return totalbv;
        }

        public void setTotalbv(String totalbv) {
            this.totalbv = totalbv;
        }

        private String totalbv;
        private String product_qty;

        private String product_price;

        private String prod_id;

        private String prd_bv;

        private String product_name;

        private String quant_price;

        private String tax;

        private String product_code;

        /**
         * Shown after "Net Qty :" in the row, exactly as received.
         */
        private String prd_weight;

        private String product_image;

        private String sku_code;

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getProd_id() {
            return prod_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public String getPrd_bv() {
            return prd_bv;
        }

        public void setPrd_bv(String prd_bv) {
            this.prd_bv = prd_bv;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getQuant_price() {
            return quant_price;
        }

        public void setQuant_price(String quant_price) {
            this.quant_price = quant_price;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getPrd_weight() {
            return prd_weight;
        }

        public void setPrd_weight(String prd_weight) {
            this.prd_weight = prd_weight;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public String getSku_code() {
            return sku_code;
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        @Override
        public String toString() {
            return "ClassPojo [product_qty = "+product_qty+", product_slug = "+product_slug+", totalbv = "+totalbv+", product_price = " + product_price + ", prod_id = " + prod_id + ", prd_bv = " + prd_bv + ", product_name = " + product_name + ", quant_price = " + quant_price + ", tax = " + tax + ", product_code = " + product_code + ", prd_weight = " + prd_weight + ", product_image = " + product_image + ", sku_code = " + sku_code + "]";
        }
    }

    /**
     * Gson model of the session-check reply. Its notification and cart strings become the badge
     * counts, while the status is read directly from the JSON before this mapping.
     */
    public class ChecklogPojo {

        private String status;

        private String Message;

        private String notification;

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
}
