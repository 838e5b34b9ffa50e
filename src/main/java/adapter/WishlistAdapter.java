/*
 * Shows wishlist entries in a RecyclerView, one card per product with name, selling price, MRP and
 * image, and handles two taps per row. Tapping the delete area stores the row's product id in
 * shared preferences, shows a blocking progress dialog and calls the delete-wishlist API. That
 * call's answer either installs a fresh adapter over the list the server returns or shows the
 * wishlist screen's empty view. Tapping the card stores id, image and name in shared preferences
 * and opens the add-to-cart fragment, so those keys must be written before the code that reads
 * them runs.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnedor.fragment.AddtoCartFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.wishlist.AddWishlist;
import services.response.wishlist.WishlistRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.SharedPreference;

public class WishlistAdapter extends RecyclerView.Adapter<WishlistAdapter.MyViewHolder> {
    private Activity mActivity;
    FragmentTransaction fragmentTransaction;
    private List<AddWishlist> getwishlist;
    Fragment fragment;
    RecyclerView rv_myorder;
    /**
     * Created on each delete tap and dismissed by whichever response branch runs, so it blocks the
     * screen for the length of one request.
     */
    private SweetAlertDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * Start empty and are overwritten during binding and card taps; they hold only the most recent
     * row's values.
     */
    String agroProId = "", getAgroProName = "", agroProImage = "", agroProdetail = "";




    /**
     * Keeps the list by reference and the RecyclerView that the delete callback later gives a new
     * adapter or hides.
     */
    public WishlistAdapter(Activity mActivity, List<AddWishlist> getwishlist, RecyclerView rv_myorder) {
        this.mActivity = mActivity;
        this.getwishlist = getwishlist;
        this.rv_myorder = rv_myorder;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_wishlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Any exception while binding drops into a catch that loads the profile drawable in place
        // of the product image.
        try {
            // The name is written only when the product id is present; otherwise the recycled view
            // keeps its previous text.
            if (getwishlist.get(position).getProdId() != null) {
                holder.tv_klink_id.setText(getwishlist.get(position).getProductName());
            }
            if (getwishlist.get(position).getProductPrice() != null) {
                // A price of "120" is shown as "₹ 120"; null prices leave the field untouched.
                holder.tv_product_rate.setText("₹ " + getwishlist.get(position).getProductPrice());
            }
            if (getwishlist.get(position).getProductMrpPrice() != null) {
                holder.tv_normal_price.setText("₹ " + getwishlist.get(position).getProductMrpPrice());
            }

            Glide.with(mActivity).load(getwishlist.get(position).getProductImage()).into(holder.iv_prod);
            // Overwritten by every bind, so after scrolling it holds the last bound row's image,
            // not the tapped one's.
            agroProImage = getwishlist.get(position).getProductImage();
        } catch (NumberFormatException nu) {
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);
        } catch (NullPointerException n) {
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);
        }catch (Exception v){
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);
        }

        holder.ll_delete_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time because the position passed to
                // onBindViewHolder can be stale once the list changes.
                SharedPreference.setDefaults(mActivity, "productid", getwishlist.get(holder.getAdapterPosition()).getProdId());
                progressDialog = new SweetAlertDialog(mActivity);
                // Not cancelable, so the dialog stays until a response or failure callback
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Must follow the setDefaults call above, since dodeleteProd reads the id back
                // from shared preferences.
                dodeleteProd();
            }
        });
        holder.cv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null id short-circuits before the empty checks; an empty id also falls to the
                // error toast.
                if (getwishlist.get(holder.getAdapterPosition()).getProdId() != null && !getwishlist.get(holder.getAdapterPosition()).getProdId().equals("") && !getwishlist.get(holder.getAdapterPosition()).getProdId().isEmpty()) {
                    agroProId = getwishlist.get(holder.getAdapterPosition()).getProdId();
                    agroProImage = getwishlist.get(holder.getAdapterPosition()).getProductImage();
                    getAgroProName = getwishlist.get(holder.getAdapterPosition()).getProductName();
                    // Written before the fragment is created so it can read the product from these
                    // keys.
                    SharedPreference.setDefaults(mActivity, "productid", agroProId);
                    SharedPreference.setDefaults(mActivity, "productimage", agroProImage);
                    SharedPreference.setDefaults(mActivity, "cartname", getAgroProName);

                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    // Requests removal of every back-stack entry before this transaction commits
                    // and adds its own entry.
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.commit();
                } else {
                    // Reached when the tapped row has no usable product id.
                    Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void dodeleteProd() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Log.e("ADDprodid", SharedPreference.getDefaults(mActivity, "productid"));

        // Sends the stored access key and the product id saved by the delete tap.
        Call<WishlistRes> call = apiInterface.deletewishlist(SharedPreference.getDefaults(mActivity, "access_key"), SharedPreference.getDefaults(mActivity, "productid"));
        call.enqueue(new Callback<WishlistRes>() {
            @Override
            public void onResponse(Call<WishlistRes> call, Response<WishlistRes> response) {
                if (response.code() == 200) {
                    // Status arrives as a string and counts as success only when it equals "true".
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body().getWishlist() != null && response.body().getWishlist().size() > 0) {
                            WishlistFrg.ll_failed.setVisibility(View.GONE);
                            // Replaces the whole adapter with one over the server's updated list
                            // rather than editing the current list.
                            rv_myorder.setAdapter(new WishlistAdapter(mActivity, response.body().getWishlist(), rv_myorder));

                        } else {
                            // Uses the wishlist fragment's static empty view; an empty or missing
                            // list hides the RecyclerView instead of showing zero rows.
                            WishlistFrg.ll_failed.setVisibility(View.VISIBLE);
                            rv_myorder.setVisibility(View.GONE);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The server's status text itself is shown as the toast message.
                        Toast.makeText(mActivity, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Any HTTP code other than 200, including other 2xx codes, is treated as a
                    // server error.
                    Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<WishlistRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network or parsing failures end the same way as a non-200 reply.
                Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor.
        return getwishlist.size();
    }

    /**
     * Non-static inner class so its constructor can use the adapter's activity for styling.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_klink_id, tv_product_rate, tv_delete_icon, tv_normal_price;
        CardView cv_myorder;
        ImageView iv_prod;
        LinearLayout ll_delete_wishlist, ll_failed;

        private MyViewHolder(View itemView) {
            super(itemView);
            tv_klink_id = itemView.findViewById(R.id.tv_klink_id);
            tv_product_rate = itemView.findViewById(R.id.tv_product_rate);
            tv_delete_icon = itemView.findViewById(R.id.tv_delete_icon);
            cv_myorder = itemView.findViewById(R.id.cv_myorder);
            iv_prod = itemView.findViewById(R.id.iv_prod);
            ll_delete_wishlist = itemView.findViewById(R.id.ll_delete_wishlist);
            ll_failed = itemView.findViewById(R.id.ll_failed);
            tv_normal_price =(TextView) itemView.findViewById(R.id.tv_normal_price);
            // Applies the icon style to the delete icon text view, and the font style to the
            // product name below.
            ImageIcon.imageLogo.apply(mActivity, tv_delete_icon);
            FontStyle.poppinsmedium.apply(mActivity, tv_klink_id);
            // The card background is set in code on every new holder, overriding any background
            // from the layout.
            cv_myorder.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        }
    }
}
