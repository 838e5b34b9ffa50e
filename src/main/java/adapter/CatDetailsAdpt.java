/*
 * Shows a list of catalogue products as cards in a RecyclerView, each with an image, a name and a
 * price, and opens an add-to-cart screen when a card or its buy button is tapped.
 * onCreateViewHolder inflates a card, and the holder caches its views and sets their fonts.
 * onBindViewHolder fills those views from the list item and installs two click listeners. Each
 * listener writes the tapped product's details into SharedPreference under fixed keys, then adds a
 * new AddtoCartFrg into the R.id.frame container. The host Activity must be a FragmentActivity
 * whose layout holds R.id.frame, because the listeners cast to it.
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
import com.klinkindia.R;

import java.util.List;

import services.response.cat.CatDetailsRes;

import talneVik.FontStyle;
import talneVik.sharedPref.SharedPreference;

public class CatDetailsAdpt extends RecyclerView.Adapter<CatDetailsAdpt.MyViewHolder> {

    private String TAG = CatDetailsAdpt.class.getSimpleName();
    /**
     * Used for inflating, image loading, preferences, fonts, toasts and the fragment manager, so
     * it must stay a FragmentActivity for the click paths to work.
     */
    private Activity mActivity;
    private List<CatDetailsRes> product;
    /**
     * These fields are shared by every row, not kept per row. Each bind overwrites the id and
     * image with the latest bound item's values, and a click overwrites all three before they are
     * saved.
     */
    private String agroProId = "", agroProImage = "", agroProName = "", userid = "";
    private FragmentTransaction fragmentTransaction;
    private Fragment fragment;

    public CatDetailsAdpt(Activity mActivity, List<CatDetailsRes> product) {
        this.mActivity = mActivity;
        // The list is kept by reference, so later changes to the caller's list are what
        // getItemCount and binding see.
        this.product = product;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_uie_health, viewGroup,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {

        // This is read again on every bind, so logging in or out changes which price later-bound
        // rows show.
        userid = SharedPreference.getDefaults(mActivity, "user_id");

        // The null test comes first so the equals and isEmpty calls never run on null. For
        // example, an image of "" loads the local profile drawable instead of a URL.
        if (product.get(i).getImage() == null || product.get(i).getImage().equals("") || product.get(i).getImage().isEmpty()) {
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);
        } else {
            Glide.with(mActivity).load(product.get(i).getImage()).into(holder.iv_prod);
        }
        if (product.get(i).getName() == null || product.get(i).getName().equals("") || product.get(i).getName().isEmpty()) {
            holder.tv_prod_name.setText("-");
        } else {
            holder.tv_prod_name.setText(product.get(i).getName());
        }

        // Guests see the normal price, logged-in users the dealer price
        if (userid.equals("")) {

            if (product.get(i).getNormal() == null || product.get(i).getNormal().equals("") || product.get(i).getNormal().isEmpty()) {
                holder.tv_prod_price.setText("-");
            } else {
                // A normal price of "250" is shown as "₹ 250". A missing price shows "-", as with
                // the name.
                holder.tv_prod_price.setText("₹ " + product.get(i).getNormal());
            }
        } else {

            if (product.get(i).getDealer() == null || product.get(i).getDealer().equals("") || product.get(i).getDealer().isEmpty()) {
                holder.tv_prod_price.setText("-");
            } else {
                holder.tv_prod_price.setText("₹ " + product.get(i).getDealer());
            }
        }

        // Only non-empty values replace the shared fields, so an item with no id leaves the
        // previous row's id in place.
        if (product.get(i).getId() != null && !product.get(i).getId().equals("") && !product.get(i).getId().isEmpty()) {
            agroProId = product.get(i).getId();
        }
        if (product.get(i).getImage() != null && !product.get(i).getImage().equals("") && !product.get(i).getImage().isEmpty()) {
            agroProImage = product.get(i).getImage();
        }


        holder.ll_uie_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The holder's current adapter position is used rather than the bound index i, so
                // a click reads the item now at that position even if the list shifted after
                // binding.
                if (product.get(holder.getAdapterPosition()).getId() != null && !product.get(holder.getAdapterPosition()).getId().equals("") && !product.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    agroProId = product.get(holder.getAdapterPosition()).getId();
                    agroProName = product.get(holder.getAdapterPosition()).getName();
                    agroProImage = product.get(holder.getAdapterPosition()).getImage();

                    SharedPreference.setDefaults(mActivity, "productid", agroProId);
                    SharedPreference.setDefaults(mActivity, "productimage", agroProImage);
                    SharedPreference.setDefaults(mActivity, "cartname", agroProName);
                    // The category name is read and written under the same key, so its stored
                    // value stays as it was.
                    SharedPreference.setDefaults(mActivity, "category_name", SharedPreference.getDefaults(mActivity, "category_name"));

                    // A fresh fragment is added on top of the container and put on the back stack,
                    // so Back returns to this list.
                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } else {
                    // This path runs when the tapped item has no usable id, and nothing is stored
                    // or opened.
                    Toast.makeText(mActivity, "buy now", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Unlike the card tap, this path saves only the id and image and does not update the cart
        // name or category keys.
        holder.tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (product.get(holder.getAdapterPosition()).getId() != null && !product.get(holder.getAdapterPosition()).getId().equals("") && !product.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    agroProId = product.get(holder.getAdapterPosition()).getId();
                    agroProName = product.get(holder.getAdapterPosition()).getName();
                    agroProImage = product.get(holder.getAdapterPosition()).getImage();

                    SharedPreference.setDefaults(mActivity, "productid", agroProId);
                    SharedPreference.setDefaults(mActivity, "productimage", agroProImage);
                    Log.e(TAG, "agroProId " + agroProId);
                    Log.e(TAG, "agroProName " + agroProName);

                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    FragmentManager supportFragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    // This pops every back-stack entry. It is queued before the commit below, so
                    // the existing stack is cleared and the new transaction then adds the cart
                    // screen with a fresh back-stack entry.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return product.size();
    }

    /**
     * This is a non-static inner class so its constructor can reach mActivity to apply fonts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_uie_prod;
        CardView ll_whole;
        TextView tv_prod_name, tv_buy_now;
        ImageView iv_prod;
        TextView tv_prod_price;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_uie_prod = itemView.findViewById(R.id.ll_uie_prod);
            ll_whole = itemView.findViewById(R.id.ll_whole);
            tv_prod_name = itemView.findViewById(R.id.tv_prod_name);
            tv_buy_now = itemView.findViewById(R.id.tv_buy_now);
            iv_prod = itemView.findViewById(R.id.iv_prod);
            tv_prod_price = itemView.findViewById(R.id.tv_prod_price);

            // Fonts are applied once when the holder is created, not on each bind, because the
            // same views are reused across rows.
            FontStyle.poppins.apply(mActivity, tv_prod_name);
            FontStyle.poppins.apply(mActivity, tv_buy_now);
        }
    }
}
