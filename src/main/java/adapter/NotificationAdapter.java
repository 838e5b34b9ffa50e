/*
 * Binds a list of Notification_ items to cards, showing title, last id, message and date as text
 * and loading each item's image with Glide. Rows are display-only, with no click handling. The
 * holder applies fonts, the icon font and the card border once when each row view is created.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.klinkindia.R;

import java.util.List;

import services.response.notification.Notification_;

import talneVik.FontStyle;
import talneVik.ImageIcon;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private List<Notification_> notify;
    private Activity mActivity;

    public NotificationAdapter(Activity mActivity, List<Notification_> notify) {
        this.mActivity = mActivity;
        this.notify = notify;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // All four values come from the same list entry; a null value shows as empty text, since
        // TextView treats null as "".
        String lastid = notify.get(position).getLastid();
        String msg = notify.get(position).getMsg();
        String date = notify.get(position).getDate();
        String title = notify.get(position).getTitle();

        holder.tv_brand.setText(title);
        holder.tv_klink_id.setText(lastid);
        holder.tv_detail.setText(msg);
        holder.tv_d_time.setText(date);

        // The catch falls back to the bundled profile drawable only if building the request throws
        // one of these two exceptions. A load that fails later, inside Glide's own background
        // work, never reaches this block.
        try {
            Glide.with(mActivity)
                    .load(notify.get(position).getImage())
                    .into(holder.iv_image);
        } catch (NumberFormatException | NullPointerException exception) {
            Glide.with(mActivity)
                    .load(R.drawable.profile)
                    .into(holder.iv_image);
        }

    }

    @Override
    public int getItemCount() {
        // Every notification in the list gets a row; an empty list shows no rows.
        return notify.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_klink_id, tv_brand, tv_detail, tv_d_time, tv_noti_icon;
        CardView cv_notify;
        ImageView iv_image;

        /**
         * The fonts and border are applied here rather than in onBindViewHolder, so each recycled
         * row view is styled only once.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            tv_klink_id = itemView.findViewById(R.id.tv_klink_id);
            tv_brand = itemView.findViewById(R.id.tv_brand);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_d_time = itemView.findViewById(R.id.tv_d_time);
            cv_notify = itemView.findViewById(R.id.cv_notify);
            tv_noti_icon = itemView.findViewById(R.id.tv_noti_icon);
            iv_image = itemView.findViewById(R.id.iv_image);

            FontStyle.poppinsmedium.apply(mActivity, tv_klink_id);
            FontStyle.poppinsmedium.apply(mActivity, tv_brand);
            FontStyle.poppins.apply(mActivity, tv_detail);
            FontStyle.poppins.apply(mActivity, tv_d_time);
            ImageIcon.imageLogo.apply(mActivity, tv_noti_icon);

            cv_notify.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        }
    }
}
