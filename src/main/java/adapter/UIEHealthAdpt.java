/*
 * Shows a short row of product cards, at most four, each with image, name and a price chosen by
 * login state. Tapping a card's detail area or its buy-now button opens the add-to-cart screen.
 * Before switching screens, a tap writes the product's id, image and name to shared preferences
 * and blanks "category_name". It then clears the whole fragment back stack and adds AddtoCartFrg
 * to the R.id.frame container. The fields agroProId, agroProImage, getAgroProName and userid are
 * shared by all rows and overwritten on each bind or tap, so they hold only the last values
 * written.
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

import services.response.home.Product_;

import talneVik.FontStyle;
import talneVik.sharedPref.SharedPreference;

public class UIEHealthAdpt extends RecyclerView.Adapter<UIEHealthAdpt.MyViewHolder> {
    private Activity mActivity;
    private List<Product_> feature;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Shared by every row; each bind or tap overwrites them, so none of them stays tied to a
     * single product.
     */
    String agroProId = "", getAgroProName = "", agroProImage = "", agroProdetail = "", userid = "";

    public UIEHealthAdpt(Activity activity, List<Product_> feature) {
        this.mActivity = activity;
        this.feature = feature;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_uie_health, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Read again on every bind, so a login or logout affects rows bound afterwards; an empty
        // id counts as a guest.
        userid = SharedPreference.getDefaults(mActivity, "user_id");

        // A null or empty image url falls back to the profile drawable.
        if (feature.get(position).getImage() != null && !feature.get(position).getImage().equals("") && !feature.get(position).getImage().isEmpty()) {
            Glide.with(mActivity).load(feature.get(position).getImage()).into(holder.iv_prod);
        } else {
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);

        }

        // A missing name shows as "-".
        if (feature.get(position).getName() != null && !feature.get(position).getName().equals("") && !feature.get(position).getName().isEmpty()) {
            holder.tv_prod_name.setText(feature.get(position).getName());
        } else {
            holder.tv_prod_name.setText("-");
        }

        // Records the id and image of the row just bound; the click handlers below read the list
        // again instead of relying on these values.
        if (feature.get(position).getId() != null && !feature.get(position).getId().equals("") && !feature.get(position).getId().isEmpty()) {

            agroProId = feature.get(position).getId();
        }

        if (feature.get(position).getImage() != null && !feature.get(position).getImage().equals("") && !feature.get(position).getImage().isEmpty()) {

            agroProImage = feature.get(position).getImage();
        }

        // Guests see the normal price, logged-in users the dealer price
        if (userid.equals("")) {
            if (feature.get(position).getNormal() != null && !feature.get(position).getNormal().equals("") && !feature.get(position).getNormal().isEmpty()) {
                // A normal price of 450 is shown as "₹ 450"; a null or empty price shows "-". The
                // dealer branch below formats its price the same way.
                holder.tv_prod_price.setText("₹ " + feature.get(position).getNormal());
            } else {
                holder.tv_prod_price.setText("-");
            }
        } else {
            if (feature.get(position).getDealer() != null && !feature.get(position).getDealer().equals("") && !feature.get(position).getDealer().isEmpty()) {
                holder.tv_prod_price.setText("₹ " + feature.get(position).getDealer());
            } else {
                holder.tv_prod_price.setText("-");
            }
        }

        holder.ll_product_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a product with a non-empty id opens the cart screen; otherwise the tap is
                // ignored.
                if (feature.get(holder.getAdapterPosition()).getId() != null && !feature.get(holder.getAdapterPosition()).getId().equals("") &&
                        !feature.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    agroProId = feature.get(holder.getAdapterPosition()).getId();
                    agroProImage = feature.get(holder.getAdapterPosition()).getImage();
                    getAgroProName = feature.get(holder.getAdapterPosition()).getName();

                    // These preferences are written before the transaction is committed, so they
                    // are in place by the time AddtoCartFrg is added.
                    SharedPreference.setDefaults(mActivity, "productid", agroProId);
                    SharedPreference.setDefaults(mActivity, "productimage", agroProImage);
                    SharedPreference.setDefaults(mActivity, "cartname", getAgroProName);
                    SharedPreference.setDefaults(mActivity, "category_name", "");

                    fragment = new AddtoCartFrg();
                    // Both the pop and the commit are queued on the fragment manager, and the pop
                    // is queued first. It therefore empties the stack before the add runs, leaving
                    // only the entry from addToBackStack.
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.commit();
                }
            }
        });

        // Buy now repeats the detail-area handler with the same checks, preferences and screen.
        // Here the pop is requested before the add, but still ahead of the commit, so the effects
        // happen in the same order.
        holder.tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feature.get(holder.getAdapterPosition()).getId() != null && !feature.get(holder.getAdapterPosition()).getId().equals("") &&
                        !feature.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    agroProId = feature.get(holder.getAdapterPosition()).getId();
                    agroProImage = feature.get(holder.getAdapterPosition()).getImage();
                    getAgroProName = feature.get(holder.getAdapterPosition()).getName();

                    SharedPreference.setDefaults(mActivity, "productid", agroProId);
                    SharedPreference.setDefaults(mActivity, "productimage", agroProImage);
                    SharedPreference.setDefaults(mActivity, "cartname", getAgroProName);
                    SharedPreference.setDefaults(mActivity, "category_name", "");

                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();

                    ((FragmentActivity) mActivity).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);

                    fragmentTransaction.commit();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Show at most four products
        if (feature.size() > 3) {
            // Eight products give a count of 4 and two products give 2, so only the first four
            // list entries can ever be bound.
            return 4;
        } else {
            return feature.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_prod_name, tv_prod_price, tv_buy_now;
        LinearLayout ll_product_detail;
        ImageView iv_prod;

        /**
         * Fonts go only to the name and buy-now text; the price keeps the layout's own style.
         */
        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_prod = itemView.findViewById(R.id.iv_prod);
            tv_prod_name = itemView.findViewById(R.id.tv_prod_name);
            tv_prod_price = itemView.findViewById(R.id.tv_prod_price);
            tv_buy_now = itemView.findViewById(R.id.tv_buy_now);
            ll_product_detail = itemView.findViewById(R.id.ll_product_detail);

            FontStyle.poppins.apply(mActivity, tv_prod_name);
            FontStyle.poppins.apply(mActivity, tv_buy_now);

        }
    }
}
