/*
 * Lists the products of one order, showing each product's name, code, quantity and image, all read
 * from the product object nested in GetOrderDetails. It holds only the list and the activity and
 * sets no click handling. The holder applies fonts and the card border once per created row.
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

import services.response.myorder.GetOrderDetails;

import talneVik.FontStyle;

public class OrderdetailAdapter extends RecyclerView.Adapter<OrderdetailAdapter.MyViewHolder> {
    List<GetOrderDetails> productdetails;
    private Activity mActivity;

    public OrderdetailAdapter(Activity mActivity, List<GetOrderDetails> productdetails) {
        this.mActivity = mActivity;
        this.productdetails = productdetails;
    }

    @NonNull
    @Override
    public OrderdetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderdetailAdapter.MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_orderdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderdetailAdapter.MyViewHolder holder, int position) {

        // Each text is read through getProduct(), and these calls sit outside the try below, so
        // every row needs that nested object to be present.
        holder.tv_klink_id.setText(productdetails.get(position).getProduct().getName());
        // The quantity gets a fixed label; a qty of 2 displays as "QTY: 2".
        holder.tv_qty.setText("QTY: " + productdetails.get(position).getProduct().getQty());
        holder.tv_no_product.setText(productdetails.get(position).getProduct().getCode());

        // The first catch handles the two listed exceptions and the second any other Exception
        // thrown while building the request. Both show the profile drawable instead of the product
        // image.
        try {
            Glide.with(mActivity)
                    .load(productdetails.get(position).getProduct().getPiImage())
                    .into(holder.iv_image);
        } catch (NumberFormatException | NullPointerException s) {
            Glide.with(mActivity)
                    .load(R.drawable.profile)
                    .into(holder.iv_image);
        } catch (Exception e) {
            Glide.with(mActivity)
                    .load(R.drawable.profile)
                    .into(holder.iv_image);
        }

    }

    @Override
    public int getItemCount() {
        // Every product of the order is shown; an empty list gives no rows.
        return productdetails.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_klink_id, tv_qty, tv_no_product;
        CardView cv_myorder;
        ImageView iv_image;

        /**
         * Only the name, code and quantity views get fonts; the image and card are set up without
         * them.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            tv_klink_id = itemView.findViewById(R.id.tv_klink_id);
            tv_no_product = itemView.findViewById(R.id.tv_no_product);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            cv_myorder = itemView.findViewById(R.id.cv_myorder);
            iv_image = itemView.findViewById(R.id.iv_image);

            FontStyle.poppinsmedium.apply(mActivity, tv_klink_id);
            FontStyle.poppinsmedium.apply(mActivity, tv_no_product);
            FontStyle.poppins.apply(mActivity, tv_qty);

            cv_myorder.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
        }
    }
}
