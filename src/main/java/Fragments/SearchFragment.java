/*
 * Loads the full product list once when the view is created and lets the user filter it by name,
 * showing matches in a RecyclerView; tapping a match opens that product's details. The GET reply
 * tagged "search" is parsed with Gson and kept in productses, which both the search tap handler
 * and the inner adapter read. Filtering runs only when the user lifts a finger on the right-hand
 * drawable of the search box. It works locally over the stored products, so no search finds
 * anything until the initial reply has arrived.
 */
package Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

public class SearchFragment extends Fragment implements VolleyTasksListener {
    EditText edit_search;
    /**
     * Names shown by the current adapter; the same list object is handed to each new adapter, so
     * it is cleared and refilled in place.
     */
    ArrayList<String> prd_list=new ArrayList<>();
    /**
     * Null until the first successful reply.
     */
    ArrayList<Products> productses;
    RecyclerView recycler;

    public SearchFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        recycler=(RecyclerView)view.findViewById(R.id.recycler);
        LinearLayoutManager l=new LinearLayoutManager(getContext());
        recycler.setLayoutManager(l);
        edit_search=(EditText)view.findViewById(R.id.edit_search);
        edit_search.setFocusable(true);
        edit_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // a tap on the right-hand drawable runs the search
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables() returns left, top, right and bottom in that order, so
                    // index 2 is the right drawable; the tap counts when its x falls within that
                    // drawable's width of the box's right edge.
                    if(event.getRawX() >= (edit_search.getRight() - edit_search.getCompoundDrawables()[2].getBounds().width())) {
                        String s=edit_search.getText().toString();
                        prd_list.clear();
                        if (productses != null && productses.size()>0){
                            for (int i=0;i<productses.size();i++){
                                // Matching is a case-sensitive substring test: with products "Tea
                                // Green" and "Green Soap", the query "Green" matches both, "green"
                                // matches neither, and an empty query matches every product.
                                if (productses.get(i).getProdname().contains(s)){
                                   prd_list.add(productses.get(i).getProdname());



                                }
                            }
                            // A new adapter replaces the old one on each search; when no products
                            // are loaded, none is set and the list stays as it was.
                            RecyclerViewAdapter adapter=new RecyclerViewAdapter(getContext(),prd_list);
                            recycler.setAdapter(adapter);

                        }


                        // The tap is consumed even when no products are loaded yet.
                        return true;
                    }
                }
                // Touches elsewhere fall through, so the box still gets focus and text editing.
                return false;
            }
        });


        // Tagged "search" so handleResult can recognise this reply.
        VolleyTasks.makeVolleyGETObjectFrag(this, Constant.Allproducts + "accesskey=" + Constant.accesskey, "search");

        return view;
    }

    @Override
    public void handleResult(String caller, JSONObject result) {
        if (result != null) {
            System.out.println("search result--- > "+result.toString());
            if (caller.equals("search")) {


                try {
                    // Only a status of the string "true" replaces the product list; the visible
                    // results are not refreshed until the next search tap.
                    if (result.getString("status").equals("true")) {

                        Gson gson = new GsonBuilder().create();
                        SearchPojo pojo = gson.fromJson(result.toString(), SearchPojo.class);
                        productses=pojo.getProducts();
                        prd_list.clear();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void handleError(VolleyError error) {

    }

    public class SearchPojo {
        private String status;

        private String Message;

        private ArrayList<Products> products;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public ArrayList<Products> getProducts() {
            return products;
        }

        public void setProducts(ArrayList<Products> products) {
            this.products = products;
        }

        @Override
        public String toString() {
            return "ClassPojo [status = " + status + ", Message = " + Message + ", products = " + products + "]";
        }
    }

    public class Products {
        private String prodid;

        private String prodname;

        private String catid;

        private String catname;

        public String getProdid() {
            return prodid;
        }

        public void setProdid(String prodid) {
            this.prodid = prodid;
        }

        public String getProdname() {
            return prodname;
        }

        public void setProdname(String prodname) {
            this.prodname = prodname;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        @Override
        public String toString() {
            return "ClassPojo [prodid = " + prodid + ", prodname = " + prodname + ", catid = " + catid + ", catname = " + catname + "]";
        }
    }


/**
 * Non-static inner class, so it reads the enclosing fragment's productses and getActivity()
 * directly.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
   int id=0;
    Context context1;
    String userid;
    ArrayList<String> productNames;
    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public RecyclerViewAdapter(Context context, ArrayList<String> productNames) {
        this.productNames = productNames;
        this.context1=context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_view, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


         holder.txt_search.setText(productNames.get(position).toString());


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id is found by exact name, scanning all products, so with duplicate
                // names the last match wins; if no product is loaded, the tap does nothing.
                if (productses.size()>0){
                    for (int i=0;i<productses.size();i++){
                        if (productses.get(i).getProdname().equals(productNames.get(position).toString())){
                            // The id field keeps its previous value when no name matches, starting
                            // at 0.
                            id=Integer.parseInt(productses.get(i).getProdid());

                        }
                    }

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
                Bundle args = new Bundle();
                // The product id travels under the key "cat".
                args.putInt("cat", id);
                productDetailsFragment.setArguments(args);
                fragmentManager.beginTransaction().replace(R.id.frame, productDetailsFragment).addToBackStack(null).commit();


            }}
        });
    }


    @Override
    public int getItemCount() {
        return productNames.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_search;
        CardView card;


        ViewHolder(View itemView) {
            super(itemView);


            txt_search = (TextView) itemView.findViewById(R.id.txt_src);
            card=(CardView)itemView.findViewById(R.id.card);
        }
    }


}

}
