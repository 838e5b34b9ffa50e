/*
 * Shows categories as navigation rows. A tap closes the home drawer, stores the category's id and
 * name in shared preferences under "category_id" and "category_name", and opens CatDetailsFrg in
 * the host's R.id.frame container. No fragment arguments are set, so the category reaches that
 * screen only through those preference keys. Rows without a name are shown blank and get no
 * listener. The host must be a FragmentActivity for the casts in onCallFrg and onBackPressed.
 */
package adapter;

import Fragments.CatDetailsFrg;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import java.util.List;

import services.response.home.CategoryRes;

import talneVik.FontStyle;
import talneVik.OnBackPressed;
import talneVik.sharedPref.SharedPreference;

public class AboutProductAdpt extends RecyclerView.Adapter<AboutProductAdpt.MyViewHolder> implements OnBackPressed {

    private Activity mActivity;
    private List<CategoryRes> menus;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    Bundle args = new Bundle();

    public AboutProductAdpt(Activity mActivity, List<CategoryRes> menus) {
        this.mActivity = mActivity;
        this.menus = menus;
    }

    @NonNull
    @Override
    public AboutProductAdpt.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AboutProductAdpt.MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_nav_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AboutProductAdpt.MyViewHolder holder, int position) {
        // A row needs a non-null, non-empty name. Otherwise its text is cleared, so a recycled
        // holder does not show another category.
        if (menus.get(position).getName() != null && !menus.get(position).getName().equals("") &&
                !menus.get(position).getName().isEmpty()) {
            holder.tv_menu_name.setText(menus.get(position).getName());

            Log.e("menuname", menus.get(position).getName());

            // The id and name are captured when the row is bound. A tap sends those values as the
            // listener closed over them and does not look the row up again.
            String agroCatId = menus.get(position).getId();
            String agroCatName;
            agroCatName = menus.get(position).getName();
            holder.tv_menu_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drawer is read through HomeAct's static field and closed only if its
                    // start side is open.
                    if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                        HomeAct.drawer.closeDrawer(GravityCompat.START);
                    }
                    onCallFrg(agroCatId, agroCatName);
                }
            });


            FontStyle.poppins.apply(mActivity, holder.tv_menu_name);
        } else {
            holder.tv_menu_name.setText("");
        }
    }

    /**
     * Both preference writes happen before the transaction. commit runs the transaction
     * asynchronously, so the values are already stored when the new fragment starts.
     */
    private void onCallFrg(String agroCatId, String agroName) {
        SharedPreference.setDefaults(mActivity, "category_id", agroCatId);
        SharedPreference.setDefaults(mActivity, "category_name", agroName);
        CatDetailsFrg fragment = new CatDetailsFrg();
        FragmentTransaction ft = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.detach(fragment);
        ft.attach(fragment);
        // The back-stack entry is unnamed, so onBackPressed's popBackStack undoes this replace.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public int getItemCount() {
        // The item count follows the list's size directly.
        return menus.size();
    }

    @Override
    public void onBackPressed() {
        ((FragmentActivity) mActivity).getSupportFragmentManager().popBackStack();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu_name;

        private MyViewHolder(@NonNull View view) {
            super(view);
            tv_menu_name = view.findViewById(R.id.tv_menu_name);

        }
    }
}
