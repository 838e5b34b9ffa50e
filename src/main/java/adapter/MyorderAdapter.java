/*
 * Shows a list of orders as cards, one row per Getorder, and turns taps into either an
 * order-detail screen or an invoice download. The constructor reads the shared "invoice"
 * preference once, keeps it in a field and then clears it, so one value decides for every bound
 * row whether the invoice strip is shown. Tapping a card stores that row's order id under the
 * "complete" preference and then adds OrderdetailFrg to the R.id.frame container. Tapping the
 * invoice strip hands the row's pdf name and an order id to OnDownloading.
 */
package adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.fragment.OrderdetailFrg;
import com.klinkindia.R;

import java.util.List;

import services.response.myorder.Getorder;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnDownloading;
import talneVik.sharedPref.SharedPreference;

public class MyorderAdapter extends RecyclerView.Adapter<MyorderAdapter.MyViewHolder> {
    private String TAG = MyorderAdapter.class.getSimpleName();
    private List<Getorder> getorders;
    private Activity mActivity;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Starts as empty text and is overwritten by the constructor; only the exact text "invoice"
     * makes rows show the invoice strip.
     */
    private String invoice = "";

    public MyorderAdapter(Activity mActivity, List<Getorder> getorders) {
        this.mActivity = mActivity;
        this.getorders = getorders;
        // The "invoice" flag that Myorder_async sets for the completed list holds for every row of this list alone
        invoice = SharedPreference.getDefaults(mActivity, "invoice");
        // Clearing the preference right after reading it means a later MyorderAdapter gets an
        // empty value and hides the strip, unless the flag is set again first.
        SharedPreference.setDefaults(mActivity, "invoice", "");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyorderAdapter.MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_myorder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Visibility is set in both branches because row views are recycled; a holder reused from
        // an earlier bind must not keep that bind's setting.
        if (invoice.equals("invoice")) {
            holder.ll_completed.setVisibility(View.VISIBLE);
        } else {
            holder.ll_completed.setVisibility(View.GONE);
        }

        holder.tv_klink_id.setText(getorders.get(position).getOrdId());
        // Prefixed with a space, so a total of 3 shows as " 3".
        holder.tv_pro_qty.setText(" " + getorders.get(position).getTotprod());
        holder.tv_money.setText(getorders.get(position).getTotamount());
        holder.tv_d_time.setText(getorders.get(position).getOrdDate());


        holder.cv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current place in the list, so the id matches
                // the tapped card even if items moved after binding.
                SharedPreference.setDefaults(mActivity, "complete", getorders.get(holder.getAdapterPosition()).getOrdId());
                fragment = new OrderdetailFrg();
                // The cast needs mActivity to be a FragmentActivity; any other Activity throws
                // ClassCastException here.
                fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
                // Putting the transaction on the back stack lets the back button remove the detail
                // screen and return to this list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        holder.ll_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when the row has a non-null, non-empty pdf name;
                // otherwise the tap does nothing.
                if (getorders.get(holder.getAdapterPosition()).getPdf() != null && !getorders.get(holder.getAdapterPosition()).getPdf().isEmpty()) {
                    Log.e(TAG, "pdf file name :  " + getorders.get(holder.getAdapterPosition()).getPdf());
                    new OnDownloading(mActivity, getorders.get(holder.getAdapterPosition()).getPdf(), getorders.get(position).getOrdId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getorders.size();
    }

    /**
     * Finds the row views once and applies icon and font styling when the row is created, so each
     * bind only sets text, visibility and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_klink_id, tv_pro_qty, tv_d_time, tv_money, tv_cal_icon, tv_invoice_icon;
        CardView cv_myorder;
        LinearLayout ll_completed;

        private MyViewHolder(View itemView) {
            super(itemView);
            tv_klink_id = itemView.findViewById(R.id.tv_klink_id);
            tv_pro_qty = itemView.findViewById(R.id.tv_pro_qty);
            tv_d_time = itemView.findViewById(R.id.tv_d_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            cv_myorder = itemView.findViewById(R.id.cv_myorder);
            tv_cal_icon = itemView.findViewById(R.id.tv_cal_icon);
            tv_invoice_icon = itemView.findViewById(R.id.tv_invoice_icon);
            ll_completed = itemView.findViewById(R.id.ll_completed);
            ll_completed = itemView.findViewById(R.id.ll_completed);
            ImageIcon.imageLogo.apply(mActivity, tv_cal_icon);
            ImageIcon.imageLogo.apply(mActivity, tv_invoice_icon);

            FontStyle.poppinsmedium.apply(mActivity, tv_klink_id);
            FontStyle.poppins.apply(mActivity, tv_pro_qty);
            FontStyle.poppins.apply(mActivity, tv_d_time);
            FontStyle.poppinsmedium.apply(mActivity, tv_money);

            cv_myorder.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        }
    }
}
