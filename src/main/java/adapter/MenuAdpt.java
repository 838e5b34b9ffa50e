/*
 * Backs a RecyclerView of menu rows, where each MenuDetails with a non-empty title becomes a
 * clickable TextView inflated from adpt_nav_menu. A click closes the start-edge drawer reached
 * through the static HomeAct.drawer and collects the item's title, URL and parent id into a
 * Bundle. It then adds an AboutusFrg or a Terms_conditionsFrg to the R.id.frame container as a
 * back-stack entry, chosen by the row's adapter position. The args, fragment and
 * fragmentTransaction fields are shared by every row and replaced on each click. onBackPressed
 * pops the top back-stack entry, which is the last menu page opened if nothing else was pushed
 * since.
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
import com.galnedor.fragment.Terms_conditionsFrg;
import com.galnedor.fragment.menufragment.AboutusFrg;
import com.klinkindia.R;

import java.util.List;

import services.response.home.MenuDetails;

import talneVik.FontStyle;
import talneVik.OnBackPressed;

/**
 * Implements OnBackPressed so that a caller holding this adapter can undo a menu navigation
 * through the same fragment manager the click handlers use.
 */
public class MenuAdpt extends RecyclerView.Adapter<MenuAdpt.MyViewHolder> implements OnBackPressed {

    /**
     * The caller's list reference is stored as is, so getItemCount and binding read whatever that
     * list holds at the time; a null list would throw on the first size or get call.
     */
    private List<MenuDetails> menus;
    /**
     * Must be a FragmentActivity at runtime, because both the click handlers and onBackPressed
     * cast it to reach getSupportFragmentManager; any other Activity throws ClassCastException
     * there.
     */
    private Activity mActivity;
    /**
     * Both fields are shared by all rows and hold only the most recent click's transaction and
     * fragment; nothing reads them between clicks.
     */
    FragmentTransaction fragmentTransaction;
    Fragment fragment;
    /**
     * Replaced with a fresh Bundle at the start of every click, so keys such as wv_url or
     * parent_id from an earlier item never leak into the next page's arguments.
     */
    Bundle args = new Bundle();

    public MenuAdpt(Activity activity, List<MenuDetails> menus) {
        this.mActivity = activity;
        this.menus = menus;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView, not the parent, decides when the
        // row is added; the layout must contain a TextView with id tv_menu_name.
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_nav_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Since & binds tighter than &&, this reads as "not null && (not equal to "" & not
        // empty)", so the null check short-circuits before either string call; the two string
        // tests are equivalent. For example, the title "About" passes, while null or "" goes to
        // the else branch.
        if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {
            holder.tv_menu_name.setText(menus.get(position).getTitle());
            // The listener is attached only for rows with a usable title and captures the
            // bind-time position, which the case bodies use to read the item.
            holder.tv_menu_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // positions 0-3 open AboutusFrg, positions 4-6 open Terms_conditionsFrg
                    args = new Bundle();
                    // The branch is chosen from the adapter position at click time, while the
                    // bundle values come from the captured bind-time position. There is no
                    // default, so positions 7 and above do nothing on click.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            // Closing the start drawer first means the new page is not hidden
                            // behind the open menu; if the drawer is already closed, the call is
                            // skipped.
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            fragment = new AboutusFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }
                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {
                                args.putString("wv_url", menus.get(position).getURL());
                                Log.e("wv_url", menus.get(position).getURL());
                            }
                            // Only in this case, a non-empty parent id also writes title again.
                            // That put always stores the same value as the first one, even when
                            // the title is null, so the bundle's contents do not change.
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                                args.putString("title", menus.get(position).getTitle());
                            }

                            // String concatenation turns a null parent id into the text "null"
                            // instead of throwing. For example, an item with title "Help", a
                            // non-empty URL and no parent id logs parentid=null, and its args hold
                            // only title and wv_url.
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            // Arguments must be set before the transaction below is built and
                            // committed, so that the fragment can read title, wv_url and parent_id
                            // when it is created.
                            fragment.setArguments(args);
                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            // add stacks the new fragment on top of whatever is already in
                            // R.id.frame rather than replacing it, so earlier pages stay in the
                            // container beneath it.
                            fragmentTransaction.add(R.id.frame, fragment);
                            // Detaching and then attaching in the same transaction leaves the
                            // fragment attached when the transaction runs; the net effect is one
                            // add.
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            // Recording the transaction with a null name lets the system back
                            // press or onBackPressed below pop it, removing this page and
                            // revealing the one beneath.
                            fragmentTransaction.addToBackStack(null);
                            // commit schedules the transaction to run asynchronously on the main
                            // thread, so the fragment is not in the container yet when onClick
                            // returns.
                            fragmentTransaction.commit();
                            break;

                        // Cases 1 to 3 repeat case 0 with the same AboutusFrg target and keys;
                        // they differ only in which branch writes title a second time, always with
                        // the same value.
                        case 1:
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            fragment = new AboutusFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }
                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {

                                args.putString("wv_url", menus.get(position).getURL());
                                // This repeats the title put from the first check with the same
                                // value, so a URL-bearing item ends with {title, wv_url} plus
                                // parent_id when present.
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("wv_url", menus.get(position).getURL());
                            }
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                            }
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            fragment.setArguments(args);
                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.frame, fragment);
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            break;

                        case 2:
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            fragment = new AboutusFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {

                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }
                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {

                                args.putString("wv_url", menus.get(position).getURL());
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("wv_url", menus.get(position).getURL());
                            }
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                            }
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            fragment.setArguments(args);
                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.frame, fragment);
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            break;
                        // Same body as cases 1 and 2, apart from an extra title log inside the URL
                        // branch.
                        case 3:
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            fragment = new AboutusFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {

                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }
                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {

                                args.putString("wv_url", menus.get(position).getURL());
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("wv_url", menus.get(position).getURL());
                                // When the title is null, Log.e is handed a null message at this
                                // point.
                                Log.e("title", menus.get(position).getTitle());
                            }
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                            }
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            fragment.setArguments(args);
                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.frame, fragment);
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            break;

                        // Cases 4 to 6 share one body that opens a Terms_conditionsFrg; the keys
                        // written are the same title, wv_url and parent_id as in the AboutusFrg
                        // cases.
                        case 4:
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            // A new instance is created on every click, so opening the same row
                            // twice stacks two separate fragments, each with its own back-stack
                            // entry.
                            fragment = new Terms_conditionsFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }

                            // Uses the same add, detach, attach and addToBackStack sequence as
                            // cases 0 to 3, so one back press removes this page too.
                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.frame, fragment);
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {
                                args.putString("wv_url", menus.get(position).getURL());
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("wv_url", menus.get(position).getURL());
                            }
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                                args.putString("title", menus.get(position).getTitle());
                            }
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            fragment.setArguments(args);
                            break;

                        // Identical to case 4, including the order of the transaction and bundle
                        // steps.
                        case 5:
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            fragment = new Terms_conditionsFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }

                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.frame, fragment);
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {
                                args.putString("wv_url", menus.get(position).getURL());
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("wv_url", menus.get(position).getURL());
                            }
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                                args.putString("title", menus.get(position).getTitle());
                            }
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            fragment.setArguments(args);
                            break;

                        // Identical to cases 4 and 5. This is the last position that navigates;
                        // any row beyond it has no case.
                        case 6:
                            if (HomeAct.drawer.isDrawerOpen(GravityCompat.START)) {
                                HomeAct.drawer.closeDrawer(GravityCompat.START);
                            }
                            fragment = new Terms_conditionsFrg();
                            if (menus.get(position).getTitle() != null && !menus.get(position).getTitle().equals("") & !(menus.get(position).getTitle().isEmpty())) {
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("title", menus.get(position).getTitle());
                            }

                            fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.frame, fragment);
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.attach(fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                            if (menus.get(position).getURL() != null && !menus.get(position).getURL().equals("") & !(menus.get(position).getURL().isEmpty())) {
                                args.putString("wv_url", menus.get(position).getURL());
                                args.putString("title", menus.get(position).getTitle());
                                Log.e("wv_url", menus.get(position).getURL());
                            }
                            if (menus.get(position).getParentId() != null && !menus.get(position).getParentId().equals("") & !(menus.get(position).getParentId().isEmpty())) {
                                args.putString("parent_id", menus.get(position).getParentId());
                                args.putString("title", menus.get(position).getTitle());
                            }
                            Log.e("parentid", menus.get(position).getParentId() + "");

                            fragment.setArguments(args);
                            break;

                    }

                }

            });
            // The font is applied only in this branch, so rows bound with an empty title keep the
            // layout's default typeface.
            FontStyle.poppins.apply(mActivity, holder.tv_menu_name);

        } else {
            // Empty or missing titles produce a blank row. No listener is set in this call, so a
            // recycled holder keeps whichever listener it had from its previous binding.
            holder.tv_menu_name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, including entries with empty titles, which are shown as blank
        // rows and not filtered out.
        return menus.size();
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; it caches the
     * single TextView that binding writes to.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu_name;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast assumes tv_menu_name in adpt_nav_menu is a TextView; if the id were
            // missing, the field would be null and binding would throw.
            tv_menu_name = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }
    }

    /**
     * Pops the top entry of the activity's support back stack; popBackStack is asynchronous and
     * does nothing if the stack is empty, for example before any menu row has been clicked.
     */
    @Override
    public void onBackPressed() {

        ((FragmentActivity) mActivity).getSupportFragmentManager().popBackStack();
    }
}
