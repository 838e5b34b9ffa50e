/*
 * Lists every product category as an image with its name; tapping the image stores the category's
 * id and name in SharedPreference and opens CatDetailsFrg in R.id.frame. Binding failures are
 * caught, and the image is then replaced by R.drawable.profile instead of ending the bind with an
 * error.
 */
package adapter;

import Fragments.CatDetailsFrg;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.klinkindia.R;

import java.util.List;

import services.response.home.CategoryRes;
import services.response.home.HomeofferRes;

import talneVik.FontStyle;
import talneVik.sharedPref.SharedPreference;

public class CatAdpt extends RecyclerView.Adapter<CatAdpt.MyViewHolder> {
    private String TAG = CatAdpt.class.getSimpleName();
    private Activity mActivity;
    private List<CategoryRes> getCategory;
    private List<HomeofferRes> homeOffer;
    /**
     * Read once when the adapter is built, so a later login does not change it for this instance.
     */
    private String userid = "";
    public CatAdpt(Activity mActivity, List<CategoryRes> getCategory, List<HomeofferRes> homeOffer) {
        this.mActivity = mActivity;
        this.getCategory = getCategory;
        this.homeOffer=homeOffer;
        userid = SharedPreference.getDefaults(mActivity, "user_id");
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_cat,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Any exception during binding, such as a null row or name, falls through to the
        // placeholder image below. The views set before the failure keep their values.
        try {
            String catName = getCategory.get(position).getName();
            holder.tv_cat_name.setText(catName);
            Glide.with(mActivity).load(getCategory.get(position).getImage()).into(holder.iv_cat);
            // MULTIPLY tints the loaded image with R.color.sample; white areas take the tint
            // colour and dark areas stay dark.
            holder.iv_cat.setColorFilter(ContextCompat.getColor(mActivity, R.color.sample), PorterDuff.Mode.MULTIPLY);
            // Only the image is clickable; the name label has no listener. The category is looked
            // up by getAdapterPosition at tap time, so the current row is used after list changes.
            holder.iv_cat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG,"getId "+getCategory.get(holder.getAdapterPosition()).getId());
                    Log.e(TAG,"getName "+getCategory.get(holder.getAdapterPosition()).getName());
                    onCallFrg(getCategory.get(holder.getAdapterPosition()).getId(),getCategory.get(holder.getAdapterPosition()).getName());
                }
            });

        }catch (NumberFormatException e){
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_cat);
        }
        catch (NullPointerException e){
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_cat);
        }catch (Exception e) {
            Glide.with(mActivity).load(R.drawable.profile).into(holder.iv_cat);
        }
    }

    /**
     * Saves the category in SharedPreference as the hand-off to CatDetailsFrg, then adds that
     * fragment on top of the current screen. No back stack pop is done here, so Back returns to
     * this list.
     */
    private void onCallFrg(String getId, String getName) {
        SharedPreference.setDefaults(mActivity,"category_id",getId);
        SharedPreference.setDefaults(mActivity,"category_name",getName);

        CatDetailsFrg fragment = new CatDetailsFrg();
        FragmentTransaction fragmentTransaction = ((FragmentActivity)mActivity).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.detach(fragment);
        fragmentTransaction.attach(fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public int getItemCount() {
        // Every category is shown, with no cap as in the product adapters.
        return getCategory.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_cat_name;
        ImageView iv_cat;
        private MyViewHolder(View item) {
            super(item);
            tv_cat_name = item.findViewById(R.id.tv_cat_name);
            iv_cat = item.findViewById(R.id.iv_cat);
            FontStyle.poppins.apply(mActivity,tv_cat_name);
        }
    }
}
