/*
 * Fetches the product category tree from the server once the view is built and shows it as an
 * expandable list, with each category as a group header and its subcategory names as the children.
 * The GET request is tagged "cat". handleResult parses the reply with Gson into the nested model
 * classes below, rebuilds the header list and the name-to-children map, and attaches a new
 * adapter. The parsed category list is kept in a field because both click handlers index into it
 * by group and child position, and those positions follow the order the headers and children were
 * added in.
 */
package Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

public class ProductscatList extends Fragment implements VolleyTasksListener {
    String id;
    ArrayList<Category> category;
    /**
     * Group titles in server order; position i here is category i in the category field, which the
     * click handlers rely on.
     */
    List<String> listDataHeader;
    /**
     * Maps a category name to its subcategory names; a category with no subcategories gets no
     * entry, and two categories with the same name share one key.
     */
    HashMap<String, List<String>> listDataChild;
    ExpandableListView lvExp;
    ExpandableListAdapter listAdapter;
    ArrayList<String> subcategory1;
    ArrayList<Subcategory> subcat;

    /**
     * The lists are created here rather than in onCreateView so handleResult can always clear
     * them, even on a repeated response.
     */
    public ProductscatList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        subcategory1 = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_productscat_list, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        lvExp = (ExpandableListView) view.findViewById(R.id.lvExp);
        // The "cat" argument is optional; without arguments the id stays null.
        Bundle accptbuddy = this.getArguments();

        if (accptbuddy != null) {
            id = accptbuddy.getString("cat");
        }


        // The tag "cat" is what handleResult matches on to route this reply.
        VolleyTasks.makeVolleyGETObjectFrag(this, Constant.category + "accesskey=" + Constant.accesskey, "cat");

        lvExp.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


                // A category with no subcategories has nothing to expand, so a tap opens its
                // details instead; the string id must parse as an int, or parseInt throws
                // NumberFormatException.
                if (category.get(groupPosition).getSubcategory().size() == 0) {
                    int catId = Integer.parseInt(category.get(groupPosition).getId());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    CatDetailsFrg categoryDetailsFragment = new CatDetailsFrg();
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat", catId);
                    categoryDetailsFragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.frame, categoryDetailsFragment).addToBackStack(null).commit();
                } else {
                    listAdapter.notifyDataSetChanged();
                }

                // Returning false lets the list carry on with its default expand or collapse of
                // the group.
                return false;
            }
        });
        lvExp.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
            }
        });


/**
 * Listeners called when a group is collapsed.
 */
        lvExp.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
            }
        });


        /**
         * Listeners called when a child is clicked.
         */
        lvExp.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The child position indexes the same subcategory list the child names were built
                // from, so child j of group i opens the details for that subcategory's id.
                int subcatId = Integer.parseInt(category.get(groupPosition).getSubcategory().get(childPosition).getId());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                CatDetailsFrg categoryDetailsFragment = new CatDetailsFrg();
                Bundle bundle = new Bundle();
                bundle.putInt("cat", subcatId);
                categoryDetailsFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.frame, categoryDetailsFragment).addToBackStack(null).commit();

                return false;
            }
        });
        return view;
    }


    @Override
    public void handleResult(String caller, JSONObject result) {
        if (result != null) {

            if (caller.equals("cat")) {
                System.out.println("main category response ------>>>>>. " + result.toString());
                try {
                    // A reply whose status is not the string "true" leaves the current list
                    // untouched; a missing status key throws JSONException, which is caught below.
                    if (result.getString("status").equals("true")) {
                        Gson gson = new GsonBuilder().create();
                        CategoryPojo pojo = gson.fromJson(result.toString(), CategoryPojo.class);
                        category = pojo.getCategory();
                        listDataHeader.clear();
                        subcategory1.clear();
                        // Example: category A with subcategories a1 and a2, then category B with
                        // none, gives headers [A, B] and children {A: [a1, a2]}; tapping B then
                        // opens B's details, while tapping a2 opens a2's.
                        for (int i = 0; i < category.size(); i++) {
                            listDataHeader.add(category.get(i).getCat_name());
                            // each category gets its own child list
                            subcategory1 = new ArrayList<>();
                            for (int j = 0; j < category.get(i).getSubcategory().size(); j++) {
                                subcategory1.add(category.get(i).getSubcategory().get(j).getCat_name());
                                listDataChild.put(category.get(i).getCat_name(), subcategory1);
                            }
                            if (category.get(i).getSubcategory().size() > 0) {
                                subcat = category.get(i).getSubcategory();
                            }
                        }

                        // A fresh adapter is built on every successful reply rather than notifying
                        // the old one.
                        listAdapter = new ExpandableListAdapter(getContext(), listDataHeader, listDataChild);
                        lvExp.setAdapter(listAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    }

    /**
     * Network errors get no handling here, so the list stays empty or as last loaded.
     */
    @Override
    public void handleError(VolleyError error) {

    }

    /**
     * Gson model for one entry of the category array; the field names must match the JSON keys,
     * and the id arrives as a string.
     */
    public class Category {
        private String id;

        private ArrayList<Subcategory> subcategory;

        private String cat_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ArrayList<Subcategory> getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(ArrayList<Subcategory> subcategory) {
            this.subcategory = subcategory;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        @Override
        public String toString() {
            return "ClassPojo [id = " + id + ", subcategory = " + subcategory + ", cat_name = " + cat_name + "]";
        }
    }

    /**
     * Top-level Gson model of the reply; handleResult reads only its category list and checks
     * status on the raw JSON instead.
     */
    public class CategoryPojo {
        private ArrayList<Category> category;

        private String status;

        private String Message;

        public ArrayList<Category> getCategory() {
            return category;
        }

        public void setCategory(ArrayList<Category> category) {
            this.category = category;
        }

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

        @Override
        public String toString() {
            return "ClassPojo [category = " + category + ", status = " + status + ", Message = " + Message + "]";
        }
    }


    /**
     * Gson model for a subcategory; its id is what a child tap passes on as the "cat" argument.
     */
    public class Subcategory {
        private String id;

        private ArrayList<String> subcategory;

        private String cat_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ArrayList<String> getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(ArrayList<String> subcategory) {
            this.subcategory = subcategory;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        @Override
        public String toString() {
            return "ClassPojo [id = " + id + ", subcategory = " + subcategory + ", cat_name = " + cat_name + "]";
        }
    }
}
