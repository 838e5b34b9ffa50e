/*
 * Provides a product search screen backed by a single server fetch and local filtering.
 * onCreateView builds the Retrofit ApiInterface, then getID focuses the search field, forces the
 * keyboard open, shows a blocking progress dialog and calls callsearchlist. callsearchlist fetches
 * the full product list with the stored access key and places it in a SearchList adapter. After
 * that, each edit to the field runs the adapter's Filter, which narrows the rows to names
 * containing the typed text. Tapping a row stores that product in SharedPreference and opens
 * AddtoCartFrg over the frame, while onResume and onStop switch HomeAct's static header views.
 */
package com.galnedor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.search.SearchRes;
import services.response.search.Searchlist;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnKeyboard;
import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.SharedPreference;

public class SearchFrg extends Fragment implements View.OnClickListener {


    View view;
    Activity mActivity;
    FragmentTransaction fragmentTransaction;
    Fragment fragment;
    TextView tv_search_icon;
    /**
     * Static so the adapter's row click, an inner class, can hide this field; each new instance
     * overwrites it.
     */
    public static EditText edit_search;
    RecyclerView rv_search;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = getLayoutInflater().inflate(R.layout.frg_search, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        // Must be created before getID, because getID ends by calling callsearchlist, which uses
        // apiInterface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getID();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeAct.tv_header_name1.setText("Search Products");
        HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        HomeAct.tv_header_name.setVisibility(View.GONE);
        HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
        HomeAct.tv_nav_icon.setVisibility(View.GONE);

    }


    @Override
    public void onStop() {
        super.onStop();
        HomeAct.tv_header_name.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon1.setVisibility(View.GONE);
        HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
        // Besides restoring the store header, this also makes HomeAct's bottom bar visible again
        // and hides the keyboard.
        HomeAct.ll_bottom.setVisibility(View.VISIBLE);
        HomeAct.tv_header_name.setText("SAMPLE STORE");
        HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        closeKeyboard();
    }

    private ApiInterface apiInterface;
    private SweetAlertDialog progressDialog;



    private void getID() {
        tv_search_icon = (TextView) view.findViewById(R.id.tv_search_icon);
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        // Focus is requested before showKeyboard, so the forced keyboard types into the search
        // field.
        edit_search.requestFocus();
        edit_search.setHint("Search Products");
        showKeyboard();
        edit_search.setCursorVisible(true);
        rv_search = (RecyclerView) view.findViewById(R.id.rv_search);

        ImageIcon.imageLogo.apply(mActivity, tv_search_icon);
        FontStyle.poppins.apply(mActivity, edit_search);

        edit_search.setOnClickListener(this);
        edit_search.setCursorVisible(true);

        // Filtering does nothing until searchList exists, which only happens after a successful
        // server reply; beforeTextChanged passes the text from before the edit, and onTextChanged
        // the text after it.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (searchList != null)
                    searchList.getFilter().filter(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchList != null)
                    searchList.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Not cancelable, so the screen stays blocked until onResponse or onFailure dismisses the
        // dialog.
        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.show();
        callsearchlist();
    } // Function End


    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    String agroProId = "", agroProImage = "", agroProName = "";
    SearchList searchList;

    private void callsearchlist() {
        // Fetches the whole product list once per view creation; later searching filters this list
        // locally instead of calling the server again.
        Call<SearchRes> call = apiInterface.getProdlist(SharedPreference.getDefaults(mActivity,"access_key"));
        call.enqueue(new Callback<SearchRes>() {

            @Override
            public void onResponse(Call<SearchRes> call, Response<SearchRes> response) {
                // the progress dialog is dismissed once the reply arrives
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any HTTP code other than 200 only dismisses the dialog and shows nothing
                // further.
                if (response.code() == 200) {
                    // The status arrives as a string and must equal "true" exactly for the list to
                    // be shown.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.body().getProducts() != null && !response.body().getProducts().equals("") && response.body().getProducts().size() > 0) {
                            for (int i = 0; i < response.body().getProducts().size(); i++) {
                                // Each pass sets a vertical layout manager and a new SearchList
                                // over the same response list, so the adapter left in place always
                                // wraps the full product list.
                                rv_search.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                searchList = new SearchList(mActivity, response.body().getProducts());
                                rv_search.setAdapter(searchList);
                            }
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // When the status is not "true", the server's own message is shown to the
                        // user.
                        Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchRes> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network and parse failures both end here with one generic message.
                Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    } // Function End

    @Override
    public void onClick(View v) {
        // Tapping the field puts the focus and the visible cursor back on it, for example after a
        // row click has hidden the cursor.
        if (v.getId() == R.id.edit_search) {
            edit_search.requestFocus();
            edit_search.setCursorVisible(true);
        }
    }


    //search Adapter
    private class SearchList extends RecyclerView.Adapter<SearchList.MyViewholder> implements Filterable {

        /**
         * products is the list currently displayed and is replaced on each filter; leavetext keeps
         * the full list that every filter pass searches. Both start as the same reference.
         */
        Activity mActivity;
        List<Searchlist> products;
        List<Searchlist> leavetext;
        /**
         * Stays 0 in this class, so the first row shown, including the first match of a filter, is
         * the one highlighted.
         */
        int selected_item = 0;

        public SearchList(Activity mActivity, List<Searchlist> products) {
            this.mActivity = mActivity;
            this.products = products;
            leavetext = products;
        }

        @NonNull
        @Override
        public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpt_search, parent, false);
            // create ViewHolder
            MyViewholder viewHolder = new MyViewholder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewholder holder, final int position) {


            holder.tv_doc_name.setText(products.get(position).getProdname());
            ImageIcon.imageLogo.apply(mActivity, holder.tv_doc_icon);
            holder.ll_doclist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // productid is written twice: here from the position captured at bind time,
                    // then again below from getAdapterPosition, which gives the final stored
                    // value.
                    SharedPreference.setDefaults(mActivity,"productid",products.get(position).getProdid());
                    edit_search.setCursorVisible(false);
                    new OnKeyboard(mActivity,edit_search);
                    // The field and the list are hidden before AddtoCartFrg is added, so they do
                    // not show through under the new fragment.
                    edit_search.setVisibility(View.GONE);
                    rv_search.setVisibility(View.GONE);

                    agroProId = products.get(holder.getAdapterPosition()).getProdid();
                    agroProName = products.get(holder.getAdapterPosition()).getProdname();
                    SharedPreference.setDefaults(mActivity, "productid", agroProId);
                    SharedPreference.setDefaults(mActivity, "productimage", agroProImage);
                    SharedPreference.setDefaults(mActivity, "cartname", agroProName);
                    fragment = new AddtoCartFrg();
                    // The "search" key marks that the cart screen was opened from search, together
                    // with the product id, image and name keys set above.
                    SharedPreference.setDefaults(mActivity, "search", "search");
                    fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    // Added over the frame with a back-stack entry, so back removes AddtoCartFrg;
                    // the field and list stay hidden until this view is created again.
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment); // Here Attach the Fragment...
                    fragmentTransaction.addToBackStack(null);
                    //This will handle the backpress, so when u will click back on the frag B, frag A will be shown again, just like a stack (FILO)
                    fragmentTransaction.commit();


                }
            });

            // Rows are recycled, so both colours are set explicitly; otherwise a reused row could
            // keep the highlight.
            if (position == selected_item) {
                holder.ll_doclist.setBackgroundColor(getResources().getColor(R.color.darkgreen_color));
            } else {
                holder.ll_doclist.setBackgroundColor(getResources().getColor(R.color.white_color));
            }


        }

        @Override
        public int getItemCount() {
            return products.size();
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    // Runs on the Filter's worker thread. For example, "RI" is lowercased and
                    // matches "Rice" and "Carrier" but not "Bread"; products with a null name are
                    // never matched.
                    String charString = constraint.toString();
                    List<Searchlist> found; // the list is replaced in publishResults, on the UI thread

                    if (charString.isEmpty()) {
                        // An empty query restores the full list, so clearing the field shows every
                        // product again.
                        found = leavetext;
                    } else {
                        List<Searchlist> filteredCountryList = new ArrayList<>();
                        for (Searchlist list : leavetext) {
                            if (list.getProdname() != null && list.getProdname().toLowerCase().contains(charString.toLowerCase()))
                            {
                                filteredCountryList.add(list);
                            }
                        }
                        found = filteredCountryList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = found;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The cast assumes an ArrayList: the filtered branch always builds one, while
                    // the empty branch passes leavetext itself, the list that came from the
                    // response.
                    products = (ArrayList<Searchlist>) results.values;
                    // Rebinds every row, so the positions and the highlight then refer to the
                    // filtered list.
                    notifyDataSetChanged();
                }
            };
        }


        private class MyViewholder extends RecyclerView.ViewHolder {

            public MyViewholder(@NonNull final View itemView) {
                super(itemView);
                // The row views are looked up once per holder, and the outer adapter's activity is
                // used to apply the font.
                tv_doc_name = (TextView) itemView.findViewById(R.id.tv_doc_name);
                tv_doc_icon = (TextView) itemView.findViewById(R.id.tv_doc_icon);
                ll_doclist = (LinearLayout) itemView.findViewById(R.id.ll_doclist);
                FontStyle.poppins.apply(mActivity, tv_doc_name);
            }

            TextView tv_doc_name, tv_doc_icon;
            LinearLayout ll_doclist;


        }
    }

}
