/*
 * Shows the shopping cart lines in a RecyclerView and lets the user raise, lower or remove a line
 * through Retrofit calls. Each click opens a non-cancelable progress dialog held in a shared field
 * and sends an update or delete request. After a successful request, doCallProd reloads the cart,
 * and onResponseProduct installs a fresh adapter with the new list on the same RecyclerView. The
 * cart count, total BV and grand total go to SharedPreference and to static views owned by HomeAct
 * and AddToBagFrg. The dialog is dismissed in the error branches or when the reload returns.
 */
package adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnedor.activity.HomeAct;
import com.galnedor.fragment.AddToBagFrg;
import com.klinkindia.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.UpdateRes;
import services.response.cart.GetCart;
import services.response.cart.GetCartRes;
import services.response.cart.GetCart_;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnSnackBar;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.SharedPreference;

/**
 * One instance serves one cart list; a reload never mutates it but replaces the whole adapter on
 * rv_myorder.
 */
public class AddToBagAdapter extends RecyclerView.Adapter<AddToBagAdapter.MyViewHolder> {
    private String TAG = AddToBagAdapter.class.getSimpleName();
    private Activity mActivity;
    List<GetCart_> cartRes;
    String quantity = "";
    String price = "";
    String slug = "";
    String proId = "";
    String skucode = "";
    String prodbv = "";
    /**
     * Holds the cart total last returned by a delete response; it is written to SharedPreference
     * and to the HomeAct badge.
     */
    String count = "";
    /**
     * Assigned by whichever click handler runs, then reused by doCallProd, so a reload can only
     * follow a click on some row.
     */
    private ApiInterface apiInterface;
    /**
     * Shared by all rows: each click replaces it, and every callback dismisses whichever dialog is
     * stored at that moment.
     */
    private SweetAlertDialog progressDialog;
    /**
     * The list this adapter is attached to, kept so onResponseProduct can swap in a new adapter
     * after a reload.
     */
    RecyclerView rv_myorder;

    // Constructor
    public AddToBagAdapter(Activity mActivity, List<GetCart_> cartRes, RecyclerView rv_myorder) {
        this.mActivity = mActivity;
        // The list itself is kept, not a copy, so getItemCount and every click read whatever this
        // list holds.
        this.cartRes = cartRes;
        this.rv_myorder = rv_myorder;
    }

    @Override
    @NonNull
    public AddToBagAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because RecyclerView attaches the row itself while
        // still taking layout params from the parent.
        return new AddToBagAdapter.MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_addtobag, parent, false));
    }

    /**
     * Fills one row from cartRes and wires its minus, plus and delete controls; the click handlers
     * read the row again at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        try {


            // Runs on every bind, so these two preferences hold the ids of the row bound most
            // recently, not of the row the user touches.
            SharedPreference.setDefaults(mActivity, "productid", cartRes.get(position).getProdId());
            SharedPreference.setDefaults(mActivity, "productscode", cartRes.get(position).getSkuCode());
            // Each text field is set only when its source value is present and non-empty;
            // otherwise the view keeps whatever text it had before.
            if (cartRes.get(position).getProductName() != null && !cartRes.get(position).getProductName().isEmpty()) {
                holder.tv_klink_id.setText(cartRes.get(position).getProductName());
            }
            if (cartRes.get(position).getProductPrice() != null && !cartRes.get(position).getProductPrice().isEmpty()) {
                // The presence check is on the product price, but the text shown is the quantity
                // price.
                holder.tv_price.setText(cartRes.get(position).getQuantPrice());
            }
            if (cartRes.get(position).getTotalbv() != null && !cartRes.get(position).getTotalbv().isEmpty()) {
                holder.tv_bv_count.setText(cartRes.get(position).getTotalbv());
            }

            if (cartRes.get(position).getProductQty() != null && !cartRes.get(position).getProductQty().isEmpty()) {

                // quantity may arrive as a decimal string, shown rounded
                int qty = (int) Math.round(Double.parseDouble(cartRes.get(position).getProductQty()));
                // Both quantity views get the same rounded value, e.g. "2.5" parses to 2.5 and
                // Math.round gives 3, shown as "3".
                holder.tv_pro_qty.setText(String.valueOf(qty));
                holder.tv_qty.setText(String.valueOf(qty));


            }

            else {
                // With no quantity, only tv_qty is reset; tv_pro_qty keeps its previous text.
                holder.tv_qty.setText("0");
            }


            // The image loads only after the fields above parse without error; any exception skips
            // it and the catch blocks load the placeholder instead.
            Glide.with(mActivity)
                    .load(cartRes.get(position).getProductImage())
                    .into(holder.iv_image);


        } catch (NumberFormatException | NullPointerException e) {
            // A NumberFormatException here comes from a quantity string that Double.parseDouble
            // cannot read.
            Log.e("Numexception", e.getMessage());
            Glide.with(mActivity)
                    .load(R.drawable.profile)
                    .into(holder.iv_image);
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
            Glide.with(mActivity)
                    .load(R.drawable.profile)
                    .into(holder.iv_image);
        }

        // Lowers this line's quantity by one on the server, then reloads the whole cart.
        holder.tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Made non-cancelable so the user cannot start another change while this request
                // and the reload are pending.
                progressDialog = new SweetAlertDialog(mActivity);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Rebuilt on every click; doCallProd later depends on this field being set.
                apiInterface = ApiClient.getClient().create(ApiInterface.class);

                JSONObject params = new JSONObject();
                JsonObject jsonBody = null;

                try {

                    // Uses getAdapterPosition at click time rather than the bind position, because
                    // rows can shift after binding.
                    int qty = (int) Math.round(Double.parseDouble(cartRes.get(holder.getAdapterPosition()).getProductQty()));


                    Log.d("src", "Increasing value...");


                    params.put("accesskey", SharedPreference.getDefaults(mActivity, "access_key"));
                    params.put("prod_id", cartRes.get(holder.getAdapterPosition()).getProdId());
                    // A quantity of 1 sends 0; there is no client-side floor, so the server's
                    // status decides whether the change is accepted.
                    params.put("quantity", qty - 1);
                    params.put("skucode", cartRes.get(holder.getAdapterPosition()).getSkuCode());

                    // Round-trips the org.json object through its string form to get the Gson
                    // JsonObject that updateCart takes.
                    jsonBody = (JsonObject) new JsonParser().parse(String.valueOf(params));

                } catch (JSONException | NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }

                Call<UpdateRes> call = apiInterface.updateCart(jsonBody);
                // Retrofit on Android delivers these callbacks on the main thread, so the views
                // can be touched here directly.
                call.enqueue(new Callback<UpdateRes>() {
                    @Override
                    public void onResponse(Call<UpdateRes> call, Response<UpdateRes> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                                if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {

                                    new OnSnackBar(holder.ll_delete_cart, response.body().getMessage() + "");
                                }
                                // The dialog stays open on success; doCallProd dismisses it once
                                // the reload returns.
                                doCallProd();

                            } else {
                                Log.e(TAG, "SERVER ERROR");
                                if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {

                                    new OnSnackBar(holder.ll_delete_cart, response.body().getMessage() + "");
                                }

                                // A rejected update has no reload, so the dialog must be closed
                                // here or it stays on screen.
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();

                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<UpdateRes> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.e(TAG, "Throwable " + t.getMessage());
                    }
                });
            }
        });
        // Same flow as the minus handler, except the request carries quantity plus one, e.g. 2
        // sends 3. On failure it closes the dialog without logging.
        holder.tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new SweetAlertDialog(mActivity);
                progressDialog.setCancelable(false);
                progressDialog.show();

                apiInterface = ApiClient.getClient().create(ApiInterface.class);

                JSONObject params = new JSONObject();
                JsonObject jsonBody = null;

                try {

                    int qty = (int) Math.round(Double.parseDouble(cartRes.get(holder.getAdapterPosition()).getProductQty()));

                    Log.d("src", "Increasing value...");


                    params.put("accesskey", SharedPreference.getDefaults(mActivity, "access_key"));
                    params.put("prod_id", cartRes.get(holder.getAdapterPosition()).getProdId());
                    params.put("quantity", qty + 1);
                    params.put("skucode", cartRes.get(holder.getAdapterPosition()).getSkuCode());

                    jsonBody = (JsonObject) new JsonParser().parse(String.valueOf(params));


                } catch (JSONException | NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }


                Call<UpdateRes> call = apiInterface.updateCart(jsonBody);
                call.enqueue(new Callback<UpdateRes>() {
                    @Override
                    public void onResponse(Call<UpdateRes> call, Response<UpdateRes> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                                if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {

                                    new OnSnackBar(holder.ll_delete_cart, response.body().getMessage() + "");
                                }


                                doCallProd();

                            } else {
                                Log.e(TAG, "SERVER ERROR");
                                if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {

                                    new OnSnackBar(holder.ll_delete_cart, response.body().getMessage() + "");
                                }

                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();

                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<UpdateRes> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });

            }
        });

        // Removes this line from the server cart, updates the badge count, then reloads the cart.
        holder.ll_delete_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new SweetAlertDialog(mActivity);
                progressDialog.setCancelable(false);
                progressDialog.show();

                apiInterface = ApiClient.getClient().create(ApiInterface.class);

                // Product id and SKU are read at click time by adapter position, as in the
                // quantity handlers.
                Call<GetCartRes> call = apiInterface.deletecart(SharedPreference.getDefaults(mActivity, "access_key"),
                        cartRes.get(holder.getAdapterPosition()).getProdId(), cartRes.get(holder.getAdapterPosition()).getSkuCode());

                call.enqueue(new Callback<GetCartRes>() {
                    @Override
                    public void onResponse(Call<GetCartRes> call, Response<GetCartRes> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {


                                // The count comes from the server's total rather than from the
                                // list size; an empty string is shown as "0".
                                if (response.body().getProduct().getTotalProduct() != null) {
                                    count = response.body().getProduct().getTotalProduct();
                                    SharedPreference.setDefaults(mActivity, "productcount", count);
                                    SharedPreference.setDefaults(mActivity, "productbv", response.body().getProduct().getTotalBv());
                                    if (count.equals("")) {
                                        HomeAct.tv_count.setText("0");

                                    } else {
                                        HomeAct.tv_count.setText(count);

                                    }

                                }

                                // The success text is fixed here and ignores any message from the
                                // server.
                                new OnSnackBar(holder.ll_delete_cart, "Product Deleted Successfully");

                                // The reload runs asynchronously, so the visibility change below
                                // uses the list from this delete response, not the reloaded one.
                                doCallProd();

                                // An empty product list returned by the delete shows ll_failed; a
                                // non-empty one hides it.
                                if (response.body().getProduct().getProducts().size() > 0) {
                                    AddToBagFrg.ll_failed.setVisibility(View.GONE);
                                } else {
                                    AddToBagFrg.ll_failed.setVisibility(View.VISIBLE);
                                }


                            } else {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();

                                // On a rejected delete the server's message is shown as a toast,
                                // and no reload happens.
                                Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCartRes> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Fetches the current cart. On a true status it dismisses the dialog, rebuilds the list and
     * updates the totals. Any false status, non-200 code or network failure shows the no-data view
     * instead.
     */
    private void doCallProd() {
        apiInterface.getcart(SharedPreference.getDefaults(mActivity, "access_key")).enqueue(new Callback<GetCartRes>() {
            @Override
            public void onResponse(Call<GetCartRes> call, Response<GetCartRes> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {

                        // The dialog is dismissed here for every successful reload, which closes
                        // the dialog a click handler left open.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();


                        if (response.body().getProduct() != null) {
                            onResponseProduct(response.body().getProduct());

                            // Guarded only by the total price being present, yet it also writes
                            // the total BV, which may then be null.
                            if (response.body().getProduct().getTotalPrices() != null) {
                                SharedPreference.setDefaults(mActivity, "productbv", response.body().getProduct().getTotalBv());
                                AddToBagFrg.tv_add_bv_count.setText(response.body().getProduct().getTotalBv());
                               AddToBagFrg.tv_grant_total_rate.setText(response.body().getProduct().getTotalPrices());

                               // The total price must be numeric, e.g. "0.00" parses to 0.0, which
                               // is ≤ 0, so the empty view replaces the cart summary.
                               if(Double.parseDouble(response.body().getProduct().getTotalPrices())<=0){
                                   AddToBagFrg.tv_nodata.setVisibility(View.VISIBLE);
                                   AddToBagFrg.rl_whole.setVisibility(View.GONE);
                               }
                                SharedPreference.setDefaults(mActivity, "productgrant", response.body().getProduct().getTotalPrices());
                            }

                            // Repeats the BV update, so it still runs when the total price is
                            // absent.
                            if (response.body().getProduct().getTotalBv() != null) {
                                AddToBagFrg.tv_add_bv_count.setText(response.body().getProduct().getTotalBv());
                            }


                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();


                        // The server answered but reported no cart, so the empty state is shown.
                        Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();
                        AddToBagFrg.tv_nodata.setVisibility(View.VISIBLE);
                        AddToBagFrg.rl_whole.setVisibility(View.GONE);
                    }
                } else {

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    AddToBagFrg.tv_nodata.setVisibility(View.VISIBLE);
                    AddToBagFrg.rl_whole.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetCartRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AddToBagFrg.tv_nodata.setVisibility(View.VISIBLE);
                AddToBagFrg.rl_whole.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Installs a new adapter with the fresh list instead of notifying this one, so this instance's
     * cartRes never changes. The badge count here is the list size. A null product list changes
     * nothing.
     */
    private void onResponseProduct(GetCart response) {
        if (response.getProducts() != null) {
            if (response.getProducts().size() > 0) {
                SharedPreference.setDefaults(mActivity, "productcount", String.valueOf(response.getProducts().size()));
                HomeAct.tv_count.setText(String.valueOf(response.getProducts().size()));
                rv_myorder.setAdapter(new AddToBagAdapter(mActivity, response.getProducts(),rv_myorder));

                AddToBagFrg.tv_nodata.setVisibility(View.GONE);
                AddToBagFrg.rl_whole.setVisibility(View.VISIBLE);
            } else {
                // Only this empty branch touches the RecyclerView's visibility; the non-empty
                // branch leaves it as it is.
                rv_myorder.setVisibility(View.GONE);
                AddToBagFrg.tv_nodata.setVisibility(View.VISIBLE);
                AddToBagFrg.rl_whole.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given at construction; a reload replaces the adapter rather than
        // changing this count.
        return cartRes.size();
    }

    /**
     * Caches the row's views once per inflated row and styles them, so binding only sets values
     * and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_klink_id, tv_delete_icon;
        CardView cv_myorder;
        TextView tv_plus, tv_minus, tv_bv_count;
        LinearLayout ll_delete_cart;

        TextView tv_pro_qty, tv_price, tv_qty, tv_bv;
        ImageView iv_image;

        private MyViewHolder(View itemView) {
            super(itemView);
            tv_klink_id = itemView.findViewById(R.id.tv_klink_id);
            tv_delete_icon = itemView.findViewById(R.id.tv_delete_icon);
            cv_myorder = itemView.findViewById(R.id.cv_myorder);
            tv_minus = itemView.findViewById(R.id.tv_minus);
            tv_plus = itemView.findViewById(R.id.tv_plus);
            ll_delete_cart = itemView.findViewById(R.id.ll_delete_cart);
            tv_bv_count = itemView.findViewById(R.id.tv_bv_count);
            tv_minus = itemView.findViewById(R.id.tv_minus);
            tv_plus = itemView.findViewById(R.id.tv_plus);

            iv_image = itemView.findViewById(R.id.iv_image);
            tv_pro_qty = itemView.findViewById(R.id.tv_pro_qty);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            tv_bv = itemView.findViewById(R.id.tv_bv);

            //Font
            ImageIcon.imageLogo.apply(mActivity, tv_delete_icon);

            // The minus and plus controls are text views drawn with an icon typeface, not images.
            ImageIcon.imageLogo.apply(mActivity, tv_minus);
            ImageIcon.imageLogo.apply(mActivity, tv_plus);

            FontStyle.poppinsmedium.apply(mActivity, tv_klink_id);
            FontStyle.poppins.apply(mActivity, tv_price);
            FontStyle.poppins.apply(mActivity, tv_bv);
            // Sets the card background on every new holder, so each card row is drawn with the
            // same border drawable.
            cv_myorder.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));

        }
    }

}
