/*
 * Shows up to four products as cards with an image, a name, the normal price and a buy button.
 * Unlike the agro list, it never checks for a logged-in user, so the price is always the normal
 * one. A tap on the card or the buy button copies the product's id, image and name into fields and
 * into SharedPreference. It then opens AddtoCartFrg in R.id.frame after clearing the back stack,
 * and that fragment reads the product from the stored keys.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnedor.fragment.AddtoCartFrg;
import com.klinkindia.R;

import java.util.List;

import services.response.home.ProductRes;

import talneVik.FontStyle;
import talneVik.sharedPref.SharedPreference;

public class AyurvedaProductAdpt extends RecyclerView.Adapter<AyurvedaProductAdpt.MyViewHolder> {
    private Activity mActivity;
    /**
     * Rows for the cards; only the first four are ever bound.
     */
    private List<ProductRes> feature;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Hold the last tapped product's values; they are set in the click handlers just before being
     * written to SharedPreference.
     */
    String agroProId = "" , getAgroProName = "" , agroProImage = "" , agroProdetail = "";
    /**
     * Stores the caller's list reference, so changes to it show once the adapter is notified.
     */
    public AyurvedaProductAdpt(Activity mActivity, List<ProductRes> feature) {
        this.mActivity = mActivity;
        this.feature = feature;

    }
    @NonNull
    @Override
    public AyurvedaProductAdpt.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as AgroProductAdpt, so both lists share view ids.
        return new AyurvedaProductAdpt.MyViewHolder(LayoutInflater.from(mActivity).inflate(
                R.layout.adpt_uie_health, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull AyurvedaProductAdpt.MyViewHolder holder, final int position) {
        // Null or empty image URLs load R.drawable.profile, so a recycled row does not show the
        // previous product's image.
        if (feature.get(position).getImage() != null && !feature.get(position).getImage().equals("") &&
                !feature.get(position).getImage().isEmpty()) {
            Glide.with(mActivity).load(feature.get(position).getImage()).into(holder.iv_prod);
        }
        else
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);

        // A missing name shows "-" so stale text from a recycled row is overwritten.
        if (feature.get(position).getName() != null && !feature.get(position).getName().equals("") &&
                !feature.get(position).getName().isEmpty()) {
            holder.tv_prod_name.setText(feature.get(position).getName());

        } else {
            holder.tv_prod_name.setText("-");
        }

        // Always the normal price, regardless of login; a value of "120" is shown as "₹ 120", and
        // a missing one as "-".
        if (feature.get(position).getNormal() != null && !feature.get(position).getNormal().equals("") &&
                !feature.get(position).getNormal().isEmpty()) {
            holder.tv_prod_price.setText(  "₹ "+feature.get(position).getNormal());
        } else {
            holder.tv_prod_price.setText("-");
        }

        // The card and the buy button share this flow and both open the cart screen for the same
        // product.
        holder.ll_product_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by getAdapterPosition at tap time, so the current item is
                // used even after insertions or removals; rows without an id ignore the tap.
                if (feature.get(holder.getAdapterPosition()).getId() != null && !feature.get(holder.getAdapterPosition()).getId().equals("")
                        && !feature.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    agroProId = feature.get(holder.getAdapterPosition()).getId();
                    agroProImage = feature.get(holder.getAdapterPosition()).getImage();
                    getAgroProName = feature.get(holder.getAdapterPosition()).getName();
                    // Unlike AgroProductAdpt, category_name is left as it is here, so AddtoCartFrg
                    // sees whatever category was stored last.
                    SharedPreference.setDefaults(mActivity , "productid" , agroProId);
                    SharedPreference.setDefaults(mActivity  , "productimage"  ,agroProImage);
                    SharedPreference.setDefaults(mActivity  , "cartname" ,getAgroProName);
                    // Each tap builds a new fragment and a new transaction in the shared fields.
                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity)mActivity).getSupportFragmentManager().beginTransaction();
                    FragmentManager fm = ((FragmentActivity)mActivity).getSupportFragmentManager();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    // Pops all back stack entries; being queued before commit, the pop runs first
                    // and the new fragment then becomes the only back stack entry.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same steps as the card listener above; the two must be changed together.
        holder.tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feature.get(holder.getAdapterPosition()).getId() != null && !feature.get(holder.getAdapterPosition()).getId().equals("")
                        && !feature.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    agroProId = feature.get(holder.getAdapterPosition()).getId();
                    agroProImage = feature.get(holder.getAdapterPosition()).getImage();
                    getAgroProName = feature.get(holder.getAdapterPosition()).getName();
                    SharedPreference.setDefaults(mActivity , "productid" , agroProId);
                    SharedPreference.setDefaults(mActivity  , "productimage"  ,agroProImage);
                    SharedPreference.setDefaults(mActivity  , "cartname" ,getAgroProName);
                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity)mActivity).getSupportFragmentManager().beginTransaction();
                    FragmentManager fm = ((FragmentActivity)mActivity).getSupportFragmentManager();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.commit();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Limits the grid to four cards: seven products give 4 rows, three give 3.
        if(feature.size() > 3) {
            return 4;
        }
        return feature.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_prod;
        TextView tv_prod_name, tv_prod_price, tv_buy_now;
        LinearLayout ll_product_detail;

        /**
         * Finds the row's views once and applies Poppins to the name and the buy button only.
         */
        private MyViewHolder(@NonNull View item) {
            super(item);
            iv_prod = item.findViewById(R.id.iv_prod);
            tv_prod_name = item.findViewById((R.id.tv_prod_name));
            tv_prod_price = item.findViewById(R.id.tv_prod_price);
            tv_buy_now = item.findViewById(R.id.tv_buy_now);
            ll_product_detail = item.findViewById(R.id.ll_product_detail);
            FontStyle.poppins.apply(mActivity, tv_prod_name);
            FontStyle.poppins.apply(mActivity, tv_buy_now);
        }
    }
}
