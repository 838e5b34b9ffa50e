/*
 * Shows saved addresses as cards with a name line, an address line, and edit and delete icons.
 * Edit copies the tapped address into instance fields and shared preferences, then hands it to
 * onUpdate. If the host is MainActivity1, onUpdate opens NewAddressFragment with the fields as
 * arguments. Otherwise it constructs an AddAddress dialog in "update" mode. Delete constructs a
 * ForgotPwd dialog with the address id and the list's RecyclerView. Both handlers also write the
 * id under "addressid", and edit writes the row index under "adapter".
 */
package adapter;

import Fragments.NewAddressFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.MainActivity1;
import com.galnedor.backgroundProcess.ViewAllAddress_Async;
import com.klinkindia.R;

import java.util.List;

import services.response.address.AddAddress_;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.dialog.AddAddress;
import talneVik.dialog.ForgotPwd;
import talneVik.sharedPref.SharedPreference;

public class AddAddressAdapter extends RecyclerView.Adapter<AddAddressAdapter.MyViewHolder> {

    /**
     * Set to "update" in onUpdate and passed to AddAddress as its mode.
     */
    String update = "";

    /**
     * Scratch copies of the tapped address. Each edit click overwrites them, so they hold only the
     * latest row edited.
     */
    String addressid = "";
    String name = "";
    String mobile = "";
    String address = "";
    String landmark = "";
    String city = "";
    String state = "";
    String addressdefault = "";
    String pincode = "";
    String defaultaddress = "";
    String pay_page = "";
    String address_page = "";


    private Activity mActivity;
    List<AddAddress_> addresslist;
    /**
     * The address list's RecyclerView. It is handed to both the AddAddress and ForgotPwd dialogs.
     */
    RecyclerView rv_myorder;


    public AddAddressAdapter(Activity mActivity, List<AddAddress_> addresslist, RecyclerView rv_myorder) {
        this.mActivity = mActivity;
        this.addresslist = addresslist;
        this.rv_myorder = rv_myorder;
    }

    @NonNull
    @Override
    public AddAddressAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddAddressAdapter.MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adpt_addaddress, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddAddressAdapter.MyViewHolder holder, int position) {
        // The name fills the title line and the full address fills the body.
        if (addresslist != null) {
            holder.tv_home.setText(addresslist.get(position).getName());
            holder.tv_address.setText(addresslist.get(position).getAddress());

        }
        holder.tv_edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is read with holder.getAdapterPosition() at click time, so the data
                // matches the row's current place in the list.
                addressid = addresslist.get(holder.getAdapterPosition()).getAddressid();
                name = addresslist.get(holder.getAdapterPosition()).getName();
                mobile = addresslist.get(holder.getAdapterPosition()).getMobile();
                address = addresslist.get(holder.getAdapterPosition()).getAddress();
                landmark = addresslist.get(holder.getAdapterPosition()).getLandmark();
                city = addresslist.get(holder.getAdapterPosition()).getCity();
                state = addresslist.get(holder.getAdapterPosition()).getState();
                addressdefault = addresslist.get(holder.getAdapterPosition()).getAddressDefault();
                pincode = addresslist.get(holder.getAdapterPosition()).getPincode();


                // The preference keys mirror the fields, and "addressdef" carries the default
                // flag. They are written before onUpdate runs, so whatever it opens can already
                // read them.
                SharedPreference.setDefaults(mActivity, "name", name);
                SharedPreference.setDefaults(mActivity, "mobile", mobile);
                SharedPreference.setDefaults(mActivity, "landmark", landmark);
                SharedPreference.setDefaults(mActivity, "city", city);
                SharedPreference.setDefaults(mActivity, "state", state);
                SharedPreference.setDefaults(mActivity, "pincode", pincode);
                SharedPreference.setDefaults(mActivity, "address", address);
                SharedPreference.setDefaults(mActivity, "addressid", addressid);
                SharedPreference.setDefaults(mActivity, "addressdef", addressdefault);
                onUpdate(mActivity, holder.tv_edit_icon, addressid, name, mobile, address, landmark, city, state, addressdefault, pincode);

                SharedPreference.setDefaults(mActivity, "addressid", addresslist.get(position).getAddressid());
                // The row index is stored as a string, for example "2" for the third card.
                SharedPreference.setDefaults(mActivity, "adapter", String.valueOf(holder.getAdapterPosition()));

            }

        });


        holder.tv_delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id passed to the dialog comes from the row's position when it is clicked.
                onDelete(mActivity, holder.tv_delete_icon, addresslist.get(holder.getAdapterPosition()).getAddressid());
                SharedPreference.setDefaults(mActivity, "addressid", addresslist.get(position).getAddressid());
            }
        });

    }

    /**
     * For a MainActivity1 host, packs the fields into a Bundle under short keys ("pin", "addr",
     * "land", "pho", "ad_id" and others), replaces R.id.frame with NewAddressFragment and returns
     * early, so no dialog is built. The default flag is not put in that Bundle. Any other host
     * gets an AddAddress dialog built from the mode, the RecyclerView, the list and
     * ViewAllAddress_Async's static adapter.
     */
    private void onUpdate(Activity mActivity, TextView tv_edit_icon, String addressid, String
            name, String mobile, String address, String landmark, String city, String
                          state, String addressdefault, String pincode) {
        update = "update";
        if (mActivity instanceof MainActivity1) { // the Volley host edits in its own form
            Bundle args = new Bundle();
            args.putInt("cat", 2);
            args.putString("name", name);
            args.putString("pin", pincode);
            args.putString("addr", address);
            args.putString("land", landmark);
            args.putString("city", city);
            args.putString("state", state);
            args.putString("pho", mobile);
            args.putString("ad_id", addressid);
            NewAddressFragment form = new NewAddressFragment();
            form.setArguments(args);
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().replace(R.id.frame, form).addToBackStack(null).commit();
            return;
        }
        AddAddress addressDialog = new AddAddress(mActivity, update, rv_myorder, addresslist, ViewAllAddress_Async.addAddressAdapter);
    }

    /**
     * Builds a ForgotPwd dialog with the clicked icon, the address id and the RecyclerView.
     */
    private void onDelete(Activity mActivity, View tv_delete_icon, String addressid) {
        ForgotPwd deleteDialog = new ForgotPwd(mActivity, tv_delete_icon, addressid, rv_myorder);
    }



    @Override
    public int getItemCount() {
        // The item count follows the address list's size.
        return addresslist.size();
    }

    /**
     * Holds the card and its four TextViews. Its styling runs once when the holder is created, not
     * on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_edit_icon, tv_delete_icon, tv_home, tv_address;
        CardView cv_addaddress;

        private MyViewHolder(View view) {
            super(view);
            tv_edit_icon = view.findViewById(R.id.tv_edit_icon);
            tv_delete_icon = view.findViewById(R.id.tv_delete_icon);
            tv_home = view.findViewById(R.id.tv_home);
            tv_address = view.findViewById(R.id.tv_address);
            cv_addaddress = view.findViewById(R.id.cv_addaddress);

            // The border drawable, the icon font on the edit and delete glyphs, and the text fonts
            // all persist through recycling because they are the same for every row.
            cv_addaddress.setBackground(mActivity.getResources().getDrawable(R.drawable.border_nocolor1));
            ImageIcon.imageLogo.apply(mActivity, tv_edit_icon);
            ImageIcon.imageLogo.apply(mActivity, tv_delete_icon);
            FontStyle.poppinsmedium.apply(mActivity, tv_home);
            FontStyle.poppins.apply(mActivity, tv_address);
        }
    }
}
