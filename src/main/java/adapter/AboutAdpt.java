/*
 * Lists sub-menu entries as tappable rows in a RecyclerView. A tap opens a Terms_conditionsFrg1
 * screen in the host's R.id.frame container, and the entry's link, title and parent id go to it as
 * fragment arguments. Rows with a null or empty title are shown blank and get no click listener.
 * The host activity must be a FragmentActivity, because both the click handler and onBackPressed
 * cast it to reach the support fragment manager. onBackPressed pops the newest back-stack entry,
 * such as one the click handler pushed.
 */
package adapter;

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
import com.galnedor.fragment.Terms_conditionsFrg1;
import com.klinkindia.R;

import java.util.List;

import services.response.home.SubMenu1;

import talneVik.FontStyle;
import talneVik.OnBackPressed;

public class AboutAdpt extends RecyclerView.Adapter<AboutAdpt.MyViewHolder> implements OnBackPressed {

    private Activity mActivity;
    private List<SubMenu1> menus;
    /**
     * These three fields are shared by every row. Each click replaces fragment, args and
     * fragmentTransaction with new objects, so they only ever describe the latest navigation.
     */
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    Bundle args = new Bundle();

    public AboutAdpt(Activity mActivity, List<SubMenu1> menus) {
        this.mActivity = mActivity;
        this.menus = menus;
    }

    @NonNull
    @Override
    public AboutAdpt.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AboutAdpt.MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_nav_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AboutAdpt.MyViewHolder holder, int position) {
        // A row counts only if its title is non-null and non-empty. Otherwise the else branch
        // clears the text, so a recycled holder does not keep showing an earlier row's title.
        if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") &&
                !menus.get(position).getTitle().isEmpty()) {
            holder.tv_menu_name.setText(menus.get(position).getTitle());

            Log.e("menuname", menus.get(position).getTitle());
            holder.tv_menu_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drawer is closed only when the host is HomeAct and its start drawer is
                    // open. It is reached through HomeAct's static drawer field.
                    if (mActivity instanceof HomeAct && HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                        HomeAct.drawer.closeDrawer(GravityCompat.START);
                    }

                    // A new fragment and a new Bundle on each click keep arguments from an earlier
                    // tap out of this one.
                    fragment = new Terms_conditionsFrg1();
                    args = new Bundle();
                    // The entry is looked up with holder.getAdapterPosition() at click time, not
                    // with the bound position, so it matches where the row sits now. wv_url and
                    // title are added only when the URL is non-empty; with no URL the fragment
                    // gets neither key.
                    if (menus.get(holder.getAdapterPosition()).getURL() != null && !menus.get(holder.getAdapterPosition()).getURL().equals("") &&
                            !menus.get(holder.getAdapterPosition()).getURL().isEmpty()) {
                        args.putString("wv_url", menus.get(holder.getAdapterPosition()).getURL());
                        args.putString("title", menus.get(holder.getAdapterPosition()).getTitle());
                        Log.e("wv_url", menus.get(holder.getAdapterPosition()).getURL());
                    }

                    if (menus.get(holder.getAdapterPosition()).getURL() != null && !menus.get(holder.getAdapterPosition()).getURL().equals("") &&
                            !menus.get(holder.getAdapterPosition()).getURL().isEmpty()) {
                        args.putString("wv_url", menus.get(holder.getAdapterPosition()).getURL());
                        Log.e("wv_url", menus.get(holder.getAdapterPosition()).getURL());
                    }
                    // parent_id is added only when present. The log line below runs either way,
                    // and the string concatenation prints "null" for a missing id.
                    if (menus.get(holder.getAdapterPosition()).getParentId() != null && !menus.get(holder.getAdapterPosition()).getParentId().equals("") &&
                            !menus.get(holder.getAdapterPosition()).getParentId().isEmpty()) {
                        args.putString("parent_id", menus.get(holder.getAdapterPosition()).getParentId());
                    }
                    Log.e("parentid", menus.get(holder.getAdapterPosition()).getParentId() + "");


                    // Arguments are attached before the transaction is built and committed.
                    // replace swaps the new fragment into R.id.frame, and addToBackStack(null)
                    // records the transaction without a name, so popBackStack in onBackPressed
                    // returns to the previous screen.
                    fragment.setArguments(args);
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            // The font is applied only on the branch that shows a title.
            FontStyle.poppins.apply(mActivity, holder.tv_menu_name);
        } else {
            holder.tv_menu_name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list given to the constructor, so that list must not
        // be null.
        return menus.size();
    }

    @Override
    public void onBackPressed() {
        ((FragmentActivity) mActivity).getSupportFragmentManager().popBackStack();
    }

    /**
     * Holds the single TextView of adpt_nav_menu, which is both the row's label and its click
     * target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu_name;

        private MyViewHolder(@NonNull View view) {
            super(view);
            tv_menu_name = view.findViewById(R.id.tv_menu_name);

        }
    }
}
