/*
 * Shows up to four products as cards, each with an image, a name, a price and a buy button. The
 * price shown depends on whether a "user_id" is stored in SharedPreference: the normal price if
 * none is stored, the dealer price if one is. Tapping the card or the buy button saves the
 * product's id, image and name to SharedPreference and opens AddtoCartFrg in R.id.frame after
 * clearing the back stack. AddtoCartFrg then works from those stored values rather than from
 * anything passed to it directly.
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

import services.response.home.HomeofferRes;
import services.response.home.ProductRes;

import talneVik.FontStyle;
import talneVik.sharedPref.SharedPreference;

public class AgroProductAdpt extends RecyclerView.Adapter<AgroProductAdpt.MyViewHolder> {
    private Activity mActivity;
    /**
     * Source rows for the cards; getItemCount shows at most the first four of them.
     */
    private List<ProductRes> feature;
    List<HomeofferRes> homeOffer;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Reloaded on every bind, so a login or logout takes effect on the next bind without
     * rebuilding the adapter.
     */
    String userid="";
    /**
     * Keeps the caller's list references as given, so rows reflect later edits to those lists once
     * the adapter is notified.
     */
    public AgroProductAdpt(Activity mActivity, List<ProductRes> feature, List<HomeofferRes> homeOffer) {
        this.mActivity = mActivity;
        this.feature = feature;
        this.homeOffer=homeOffer;

    }
    @NonNull
    @Override
    public AgroProductAdpt.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new AgroProductAdpt.MyViewHolder(LayoutInflater.from(mActivity).inflate(
                R.layout.adpt_uie_health, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull AgroProductAdpt.MyViewHolder holder, final int position) {
        // An empty user_id means no one is logged in, and the price branch below relies on that.
        userid = SharedPreference.getDefaults(mActivity,"user_id");
        // A null or empty image falls back to R.drawable.profile, so a recycled row never keeps
        // the previous product's picture.
        if (feature.get(position).getImage() != null && !feature.get(position).getImage().equals("") &&
                !feature.get(position).getImage().isEmpty()) {
            Glide.with(mActivity).load(feature.get(position).getImage()).into(holder.iv_prod);
        }
        else
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_prod);

        // A missing name shows "-" so the row never keeps a name from a recycled view.
        if (feature.get(position).getName() != null && !feature.get(position).getName().equals("") &&
                !feature.get(position).getName().isEmpty()) {
            holder.tv_prod_name.setText(feature.get(position).getName());

        } else {
            holder.tv_prod_name.setText("-");
        }

        // With no user id the normal price is shown, otherwise the dealer price; for example a
        // normal price of "250" is shown as "₹ 250", and a missing price as "-".
        if(userid.equals("")) {
            if (feature.get(position).getNormal() != null && !feature.get(position).getNormal().equals("") &&
                    !feature.get(position).getNormal().isEmpty()) {
                holder.tv_prod_price.setText(  "₹ "+feature.get(position).getNormal());
            } else {
                holder.tv_prod_price.setText("-");
            }
        }
        else {
            if (feature.get(position).getDealer() != null && !feature.get(position).getDealer().equals("") &&
                    !feature.get(position).getDealer().isEmpty()) {
                holder.tv_prod_price.setText( "₹ "+feature.get(position).getDealer());
            } else {
                holder.tv_prod_price.setText("-");
            }
        }


        // The whole card and the buy button run the same steps, so either tap opens the same cart
        // screen.
        holder.ll_product_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time instead of the bound position, so the
                // tap acts on the row's current item even after the list shifts. Rows without an
                // id do nothing when tapped.
                if (feature.get(holder.getAdapterPosition()).getId() != null && !feature.get(holder.getAdapterPosition()).getId().equals("")
                        && !feature.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    // These keys are the hand-off to AddtoCartFrg. category_name is cleared so an
                    // earlier category choice does not carry over into this product.
                    SharedPreference.setDefaults(mActivity , "productid" , feature.get(holder.getAdapterPosition()).getId());
                    SharedPreference.setDefaults(mActivity  , "productimage"  ,feature.get(holder.getAdapterPosition()).getImage());
                    SharedPreference.setDefaults(mActivity  , "cartname" ,feature.get(holder.getAdapterPosition()).getName());
                    SharedPreference.setDefaults(mActivity  , "category_name" ,"");
                    // A new fragment is created on every tap and stored in the shared field, so
                    // the field always refers to the last one opened.
                    fragment = new AddtoCartFrg();
                    fragmentTransaction = ((FragmentActivity)mActivity).getSupportFragmentManager().beginTransaction();
                    FragmentManager fm = ((FragmentActivity)mActivity).getSupportFragmentManager();
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    // Pops every back stack entry; it is queued before the commit, so the old
                    // stack is cleared before the new fragment is added with its own entry.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same steps as the card tap above; a change to one should be made to the other as well.
        holder.tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feature.get(holder.getAdapterPosition()).getId() != null && !feature.get(holder.getAdapterPosition()).getId().equals("")
                        && !feature.get(holder.getAdapterPosition()).getId().isEmpty()) {
                    SharedPreference.setDefaults(mActivity , "productid" , feature.get(holder.getAdapterPosition()).getId());
                    SharedPreference.setDefaults(mActivity  , "productimage"  ,feature.get(holder.getAdapterPosition()).getImage());
                    SharedPreference.setDefaults(mActivity  , "cartname" ,feature.get(holder.getAdapterPosition()).getName());
                    SharedPreference.setDefaults(mActivity  , "category_name" ,"");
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
        // Caps the list at four cards: ten products give 4 rows, two products give 2.
        if(feature.size() > 3) {
            return 4;
        }
        return feature.size();
    }

    /**
     * Looks up the views once for each inflated row so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_prod;
        TextView tv_prod_name, tv_prod_price, tv_buy_now;
        LinearLayout ll_product_detail;

        private MyViewHolder(@NonNull View item) {
            super(item);
            iv_prod = item.findViewById(R.id.iv_prod);
            tv_prod_name = item.findViewById((R.id.tv_prod_name));
            tv_prod_price = item.findViewById(R.id.tv_prod_price);
            tv_buy_now = item.findViewById(R.id.tv_buy_now);
            ll_product_detail = item.findViewById(R.id.ll_product_detail);
            // Only the name and the buy button get the Poppins font; the price keeps the layout's
            // font.
            FontStyle.poppins.apply(mActivity, tv_prod_name);
            FontStyle.poppins.apply(mActivity, tv_buy_now);
        }
    }
}
