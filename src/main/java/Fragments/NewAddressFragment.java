/*
 * Collects a delivery address on a form and sends it to the server, either as a new address or as
 * an edit of an existing one, as chosen by the "cat" argument (1 adds, 2 edits). onCreateView
 * requests the state list under the tag "country", fills the form from the arguments when editing,
 * and wires the submit button. Submit first sends a session check tagged "log", and only that
 * reply, handled in handleResult, asks whether the address should become the default and then
 * posts or puts it. The same handler receives every Volley reply by its tag and updates the cart
 * and notification badges built in onCreateOptionsMenu, so views, counts and selections are shared
 * fields written from several callbacks. The nested classes are the Gson targets for the state
 * list and session check replies.
 */
package Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.galnedor.ConnectionDector;
import com.galnedor.activity.LoginAct;
import com.galnedor.backgroundProcess.Logout_async;
import com.galnedor.fragment.AddAddressFrg;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

/**
 * Every request in this class passes this fragment as the listener, and each reply comes back
 * through handleResult or handleError with the tag string given when the request was made.
 */
public class NewAddressFragment extends Fragment implements VolleyTasksListener
{

    TextInputLayout input_layout_name,input_layout_pin,input_layout_add,input_layout_lan,input_layout_city,input_layout_pho;
    EditText edt_name,edt_pin,edt_add,edt_lan,edt_city,edt_pho;
    Button submit;
    /**
     * Mode taken from the "cat" argument: 0 when there are no arguments, 1 to add, 2 to edit. Any
     * other value keeps the "Add New Address" title, and a successful session check then shows no
     * save dialog at all.
     */
    int mode=0;
    /**
     * Set once in onCreateView, and every later check reads this stored value, so a connection
     * change while the fragment stays open is not noticed.
     */
    Boolean isInternetpresent = false;
    /**
     * The str_ fields hold the arguments for edit mode. str_state holds a state id, not a name,
     * since it is compared with getStateid when the state list arrives; str_add_id is sent as
     * "addressid" in the edit request.
     */
    String str_name,str_pin,str_addr,str_land,str_city,str_state,str_phone,str_add_id,userid;
    Spinner spn_state;
    /**
     * Spinner labels kept in the same order as statlist, so spinner position i always stands for
     * statlist.get(i); the selection listeners rely on this by indexing statlist with the
     * position.
     */
    ArrayList<String> state_values=new ArrayList<>();
    ArrayAdapter<String> stateAdapter;
    ConnectionDector cd;
    /**
     * Both counlist and statlist stay null until a successful "country" reply; the spinner gets
     * its adapter in that same step, so no selection event can reach statlist earlier.
     */
    CountryPojo counlist;
    ArrayList<City> citylist;
    ArrayList<State> statlist;
    ArrayAdapter<String> cityAdapter;
    ArrayList<String> city_values=new ArrayList<>();
    /**
     * sele_state is the state id sent as "state" in the save request; it is null until a state is
     * selected, either by the user, by the spinner's first report or by the edit preselection.
     */
    String sele_state,sele_city;

    TextView tv1,tv2;
    /**
     * Badge counts from the session check reply; while they are null, onCreateOptionsMenu hides
     * the badges.
     */
    String cart_ct,not_ct;

    /**
     * Builds the form, starts the state list request, reads the arguments, fills the fields for
     * edit mode, and registers the submit and state selection listeners.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_new_address, container, false);
        Fabric.with(this.getActivity(), new Crashlytics());
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        this.setHasOptionsMenu(true);
        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();

        input_layout_name = (TextInputLayout) v.findViewById(R.id.input_layout_name);
        input_layout_pin = (TextInputLayout) v.findViewById(R.id.input_layout_pin);
        input_layout_add = (TextInputLayout) v.findViewById(R.id.input_layout_add);
        input_layout_lan = (TextInputLayout) v.findViewById(R.id.input_layout_lan);
        input_layout_city = (TextInputLayout) v.findViewById(R.id.input_layout_city);
        input_layout_pho = (TextInputLayout) v.findViewById(R.id.input_layout_pho);

        edt_name = (EditText) v.findViewById(R.id.edt_name);
        edt_pin = (EditText) v.findViewById(R.id.edt_pin);
        edt_add = (EditText) v.findViewById(R.id.edt_add);
        edt_lan = (EditText) v.findViewById(R.id.edt_lan);
        edt_pho = (EditText) v.findViewById(R.id.edt_pho);
        spn_state = (Spinner) v.findViewById(R.id.spn_stat);
        edt_city = (EditText) v.findViewById(R.id.edt_city);

        // load the state/city list for the spinner
        String url=services.Constant.Country+"accesskey="+services.Constant.accesskey;
        // The reply is handled in handleResult under "country"; that branch reads str_state, set
        // further down, to preselect the state of the address being edited.
        VolleyTasks.makeVolleyGETObjectFrag(NewAddressFragment.this,url,"country");


        System.out.println("city bundle name  " + str_city);
        // getInt returns 0 when "cat" is missing, which leaves the fragment in neither add nor
        // edit mode.
        Bundle bundle = getArguments();
        if (bundle != null)
        {

            mode = bundle.getInt("cat");
            str_name=bundle.getString("name");
            str_pin=bundle.getString("pin");
            str_addr=bundle.getString("addr");
            str_land=bundle.getString("land");
            str_city=bundle.getString("city");
            str_state=bundle.getString("state");
            str_phone=bundle.getString("pho");
            str_add_id=bundle.getString("ad_id");
            System.out.println("New address flag :>>>>>>>>  " + bundle.getInt("cat"));

            System.out.println("city name  : " + str_city);
            System.out.println("state name  : " + str_state);
        }
        // The add title is set first as the default, and the checks below only override it for
        // edit mode.
        this.getActivity().setTitle("Add New Address");

        if(mode==1)
        {
            this.getActivity().setTitle("Add New Address");
        }
        if(mode==2)
        {
            this.getActivity().setTitle("Edit Address");
        }

        // In edit mode the caller must pass every one of these string keys, since isEmpty is
        // called on each value; an empty value leaves its field blank instead of writing an empty
        // string.
        if(mode==2)
        {

                if (!str_name.isEmpty() )
                {
                    edt_name.setText(str_name);
                }
                if (!str_pin.isEmpty())
                {
                    edt_pin.setText(str_pin);
                }
                if (!str_addr.isEmpty())
                {
                    edt_add.setText(str_addr);
                }
                if (!str_land.isEmpty() )
                {
                    edt_lan.setText(str_land);
                }
                if (!str_city.isEmpty() )
                {
                    edt_city.setText(str_city);
                    System.out.println("city bundle name  " + str_city);
                }
                // The state is not written to any view here; it is applied when the state list
                // arrives, by matching this id against the spinner entries.
                if (!str_state.isEmpty() )
                {

                    System.out.println("state bundle name  " + str_state);
                }
                if (!str_phone.isEmpty() )
                {
                    edt_pho.setText(str_phone);
                }
        }


        submit = (Button) v.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener()
        {
            // Validates the form and, when every field is filled, starts the save by checking the
            // session first.
            @Override
            public void onClick(final View view)
            {

                // Fields are checked in a fixed order (name, pincode, address, landmark, phone,
                // city) and only the first empty one is reported; with a name typed but no
                // pincode, one tap shows only "Enter User Pincode". The state spinner is not
                // checked.
                if (edt_name.getText().toString().isEmpty())
                {
                    Toast.makeText(getContext(), "Enter User Name", Toast.LENGTH_SHORT).show();
                }
                else
                if(edt_pin.getText().toString().isEmpty())
                {
                    Toast.makeText(getContext(), "Enter User Pincode", Toast.LENGTH_SHORT).show();
                }
                else
                if(edt_add.getText().toString().isEmpty())
                {
                    Toast.makeText(getContext(), "Enter User Address", Toast.LENGTH_SHORT).show();
                }
                else
                if(edt_lan.getText().toString().isEmpty())
                {
                    Toast.makeText(getContext(), "Enter User Landmark", Toast.LENGTH_SHORT).show();
                }
                else
                if(edt_pho.getText().toString().isEmpty())
                {
                    Toast.makeText(getContext(), "Enter User PhoneNumber", Toast.LENGTH_SHORT).show();
                }
                else if (edt_city.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Enter City", Toast.LENGTH_SHORT).show();
                } else {
                    // verify the session first; the address is saved from the "log" response
                    if (isInternetpresent) {
                        String url = services.Constant.Checklogin + "accesskey=" + services.Constant.accesskey;
                        // Nothing is saved here; the "log" reply in handleResult builds and sends
                        // the address request after it confirms the session.
                        VolleyTasks.makeVolleyGETObjectFrag(NewAddressFragment.this, url, "log");


                    } else {
                        Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // An empty userid, the default when the key is absent, is treated everywhere in this class
        // as not logged in and gates the cart, notification, orders and logout actions.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", "");


        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // Takes the state at the same index in statlist and stores its id and city list; this
            // fires only after the "country" reply has set the adapter and statlist.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                city_values.clear();
                citylist = statlist.get(pos).getCity();
                sele_state = statlist.get(pos).getStateid();

                System.out.println("selected state " + sele_state);
                System.out.println("Country response citylist ----" + citylist);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        return v;
    }


    /**
     * Replaces the menu with main_frag, turns the cart and alert items into badge views, and keeps
     * the badge text views in fields so the session check reply can update them later.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
    {
        // Clearing first drops items added by the host activity or earlier fragments, so this
        // fragment's menu appears only once.
        menu.clear();
        inflater.inflate(R.menu.main_frag, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_cart);
        MenuItem item1 = menu.findItem(R.id.action_alert);

        // The custom action layouts hold a button and a badge text view, which replace the plain
        // item icons.
        MenuItemCompat.setActionView(item, R.layout.cartbatch);
        MenuItemCompat.setActionView(item1,R.layout.notifybatch);

        final RelativeLayout layout=(RelativeLayout)MenuItemCompat.getActionView(item);
        final RelativeLayout layout1=(RelativeLayout)MenuItemCompat.getActionView(item1);
        tv1=(TextView)layout.findViewById(R.id.badge_textView1);
        tv2=(TextView)layout1.findViewById(R.id.badge_textView2);
        final IconButton ic_btn=(IconButton)layout.findViewById(R.id.badge_cart_button1);
        final IconButton ic_btn1=(IconButton)layout1.findViewById(R.id.badge_cart_button2);

        // Before any session check reply the count is null and the badge stays hidden; after a
        // reply the stored string is shown, for example "3".
        if(cart_ct==null)
        {
            tv1.setVisibility(View.GONE);
        }
        else {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(cart_ct);
        }

        if(not_ct==null)
        {
            tv2.setVisibility(View.GONE);
        }
        else {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(not_ct);
        }


        // Logged-in users reach CartFragment; the transaction goes on the back stack, so Back
        // returns to this form. Others get the login dialog.
        ic_btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                if((userid!=null)&&(!userid.isEmpty()))
                {
                    Fragment cart=new CartFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, cart).addToBackStack(null).commit();
                }
                else
                {
                    // The positive button only closes the dialog. The negative one opens LoginAct
                    // and finishes the host activity, so Back does not return to this screen.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {

                            Intent intent = new Intent(getContext(),LoginAct.class);
                            startActivity(intent);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        // Same login gate as the cart button, leading to Notifications instead.
        ic_btn1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                if((userid!=null)&&(!userid.isEmpty()))
                {
                    Fragment notifications=new NotificationFrg();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, notifications).addToBackStack(null).commit();
                }
                else
                {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {

                            Intent intent = new Intent(getContext(),LoginAct.class);
                            startActivity(intent);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });



    }


    /**
     * Each menu item replaces the content of R.id.frame and adds the change to the back stack, so
     * Back returns here. Returning true consumes the click; false lets other handlers try the
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {


        switch (item.getItemId())
        {

            // Wishlist, search and profile open without the login check that orders and logout
            // use.
            case R.id.action_wishlist:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment wish = new WishlistFrg();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame, wish).addToBackStack(null).commit();
                return true;

            case R.id.action_myorder:
                // Orders need a stored userid; without one the login dialog is shown and nothing
                // is opened.
                if((userid!=null)&&(!userid.isEmpty()))
                {
                    Fragment orders = new MyOrdersFragment();
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft1 = fragmentManager1.beginTransaction();
                    ft1.replace(R.id.frame, orders).addToBackStack(null).commit();
                }
                else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            Intent intent = new Intent(getContext(), LoginAct.class);
                            startActivity(intent);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

                return true;

            case R.id.action_logout:

                // A user who is not logged in gets the login dialog instead of a logout request.
                if((userid==null)||(userid.isEmpty()))
                {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent(getContext(),LoginAct.class);
                            startActivity(intent);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                else {

                    if (isInternetpresent)
                    {
                        String url = services.Constant.logout + "accesskey=" + services.Constant.accesskey;
                        // The reply comes back through handleResult under the tag "logout".
                        VolleyTasks.makeVolleyGETObjectFrag(NewAddressFragment.this, url, "logout");


                    }
                    else
                    {
                        Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                return true;

            case R.id.action_search:
                FragmentManager sear = getActivity().getSupportFragmentManager();
                Fragment search = new SearchFragment();
                FragmentTransaction ft1 = sear.beginTransaction();
                ft1.replace(R.id.frame, search).addToBackStack(null).commit();

                return true;


            case R.id.action_profile:
                FragmentManager prof = getActivity().getSupportFragmentManager();
                Fragment profile = new ProfileFrg();
                FragmentTransaction ft2 = prof.beginTransaction();
                ft2.replace(R.id.frame, profile).addToBackStack(null).commit();

                return true;

            default:
                return false;
        }

    }

    /**
     * Dispatches each reply by tag. A null object, or a reply that arrives after the user has left
     * this screen, is ignored, and a JSONException is printed and swallowed, so a malformed reply
     * leaves the screen as it was.
     */
    @Override
    public void handleResult(String tag, JSONObject obj)
    {

        if (obj != null && getActivity() != null)
        {
            System.out.println("Address  response  " + obj.toString());

            if (tag.equals("log"))
            {
                try
                {
                    // getString throws when a key is absent, so a reply without "status" or
                    // "Message" lands in the catch and nothing is saved.
                    String status = obj.getString("status");
                    obj.getString("Message");
                    // Status is compared as a string; any value other than "true" or "false" does
                    // nothing.
                    if (status.equals("true"))
                    {
                        // GsonBuilder().create() uses the default field naming, so JSON keys must
                        // match the ChecklogPojo field names exactly.
                        Gson gson=new GsonBuilder().create();
                        ChecklogPojo res=gson.fromJson(obj.toString(),ChecklogPojo.class);
                        not_ct=res.getNotification();
                        cart_ct=res.getCart();

                        // A successful reply must carry both "cart" and "notification" strings,
                        // since equals is called on each; "0" hides a badge, and any other value
                        // is shown as text.
                        if(cart_ct.equals("0"))
                        {
                            tv1.setVisibility(View.GONE);
                        }
                        else {
                            tv1.setVisibility(View.VISIBLE);
                            tv1.setText(cart_ct);
                        }

                        if(not_ct.equals("0"))
                        {
                            tv2.setVisibility(View.GONE);
                        }
                        else {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText(not_ct);
                        }

                        // Add mode: both dialog buttons send the same form fields as a POST tagged
                        // "address_add", differing only in address_default, "Y" for Yes and "N"
                        // for No.
                        if(mode==1)
                        {

                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Default Address Confirmation");
                            alertDialog.setMessage("Are You Want to change this address into Your Default Address ?");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {


                                    // Only the Yes button checks the stored connection state; No
                                    // posts without checking.
                                    if (isInternetpresent)
                                    {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("accesskey",services.Constant.accesskey );
                                        params.put("name", edt_name.getText().toString());
                                        params.put("mobile", edt_pho.getText().toString());
                                        params.put("address", edt_add.getText().toString());
                                        params.put("landmark", edt_lan.getText().toString());
                                        params.put("city", edt_city.getText().toString());
                                        // The state comes from the spinner selection as an id,
                                        // while the city is the free text typed in edt_city.
                                        params.put("state", sele_state);
                                        params.put("pincode", edt_pin.getText().toString());
                                        params.put("address_default","Y");

                                        // The map becomes the JSON request body, with every value
                                        // sent as a string.
                                        JSONObject jObj = new JSONObject(params);
                                        VolleyTasks.makeVolleyPost(NewAddressFragment.this, services.Constant.address, jObj, "address_add");
                                        alertDialog.dismiss();
                                    }
                                    else
                                    {
                                        Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                                    }



                                }
                            });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {



                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("accesskey",services.Constant.accesskey );
                                    params.put("name", edt_name.getText().toString());
                                    params.put("mobile", edt_pho.getText().toString());
                                    params.put("address", edt_add.getText().toString());
                                    params.put("landmark", edt_lan.getText().toString());
                                    params.put("city", edt_city.getText().toString());
                                    params.put("state", sele_state);
                                    params.put("pincode", edt_pin.getText().toString());
                                    params.put("address_default","N");

                                    JSONObject jObj = new JSONObject(params);
                                    VolleyTasks.makeVolleyPost(NewAddressFragment.this, services.Constant.address, jObj, "address_add");
                                    alertDialog.dismiss();


                                }
                            });
                            alertDialog.show();

                        }


                        else if(mode==2)
                        {

                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Default Address Confirmation");
                            alertDialog.setMessage("Are You Want to change this address into Your Default Address ?");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {


                                    if (isInternetpresent)
                                    {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("accesskey",services.Constant.accesskey );
                                        params.put("name", edt_name.getText().toString());
                                        params.put("mobile", edt_pho.getText().toString());
                                        params.put("address", edt_add.getText().toString());
                                        params.put("landmark", edt_lan.getText().toString());
                                        params.put("city", edt_city.getText().toString());
                                        params.put("state", sele_state);
                                        params.put("pincode", edt_pin.getText().toString());
                                        params.put("addressid",str_add_id);
                                        params.put("address_default","Y");

                                        JSONObject jObj = new JSONObject(params);
                                        VolleyTasks.makeVolleyPutFrag(NewAddressFragment.this, services.Constant.address, jObj, "address_edit");

                                    }
                                    else
                                    {
                                        Toast.makeText(getContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
                                    }



                                }
                            });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {


                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("accesskey",services.Constant.accesskey );
                                    params.put("name", edt_name.getText().toString());
                                    params.put("mobile", edt_pho.getText().toString());
                                    params.put("address", edt_add.getText().toString());
                                    params.put("landmark", edt_lan.getText().toString());
                                    params.put("city", edt_city.getText().toString());
                                    params.put("state", sele_state);
                                    params.put("pincode", edt_pin.getText().toString());
                                    params.put("addressid",str_add_id);
                                    params.put("address_default","N");

                                    JSONObject jObj = new JSONObject(params);
                                    VolleyTasks.makeVolleyPutFrag(NewAddressFragment.this, services.Constant.address, jObj, "address_edit");

                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.show();

                        }







                    }
                    else if (status.equals("false"))
                    {

                        if ((userid == null) || (userid.isEmpty()))
                        {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Login Confirmation");
                            alertDialog.setMessage("Login user only allowed to add products in cart");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(getContext(), LoginAct.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.show();
                        } else {

                            if (isInternetpresent) {
                                String url = services.Constant.logout + "accesskey=" + services.Constant.accesskey;
                                VolleyTasks.makeVolleyGETObjectFrag(NewAddressFragment.this, url, "logout");


                            } else {
                                Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }


            else if (tag.equals("address_add"))
            {
                try
                {
                    String status = obj.getString("status");
                    // Message is read before the status check, so both outcomes need the key, and
                    // a missing key skips navigation entirely.
                    String message = obj.getString("Message");
                    if (status.equals("true"))
                    {

                        Fragment frag = new AddAddressFrg();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.frame, frag).commit();
                    }
                    else if (status.equals("false"))
                    {

                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            else if (tag.equals("address_edit"))
            {
                try
                {
                    // Message is read only on success, so a failed edit shows nothing and keeps
                    // the form open.
                    String status = obj.getString("status");
                    if (status.equals("true"))
                    {
                        String message = obj.getString("Message");
                        Fragment frag = new AddAddressFrg();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.frame, frag).commit();

                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }




            else if (tag.equals("country"))
            {
                try
                {
                    String status = obj.getString("status");
                    if (status.equals("true"))
                    {

                        System.out.println("Country response true ----");
                        Gson gson = new GsonBuilder().create();
                        // The JSON key for the state array must be "State" with a capital S, since
                        // it maps by exact field name.
                        counlist = gson.fromJson(obj.toString(), CountryPojo.class);
                        statlist = counlist.getState();



                        state_values.clear();
                        city_values.clear();
                        // Labels are added in statlist order, keeping spinner positions aligned
                        // with statlist indices.
                        for (int i = 0; i < statlist.size(); i++)
                        {
                            state_values.add(statlist.get(i).getStatename());
                        }
                        // spinner_text styles the closed spinner, while the platform dropdown
                        // layout styles the open list.
                        stateAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_text, state_values);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_state.setAdapter(stateAdapter);
                        System.out.println("Country response state_values ----" + state_values);

                        // str_state is matched against stateid, not the name. With str_state "5"
                        // and statlist.get(2) having stateid "5", the spinner moves to position 2
                        // and sele_state becomes "5". The loop does not stop at a match, so if ids
                        // repeat the last match wins.
                        if((str_state!=null)&&(!str_state.isEmpty()))
                        {

                            // preselect the state passed in for editing
                            for (int j = 0; j < statlist.size(); j++) {

                                if(statlist.get(j).getStateid().equals(str_state))
                                {
                                    spn_state.setSelection(j);
                                    sele_state=statlist.get(j).getStateid();
                                    city_values.clear();
                                    citylist = statlist.get(j).getCity();
                                    sele_state = statlist.get(j).getStateid();

                                    System.out.println("selected state " + sele_state);
                                    System.out.println("Country response citylist ----" + citylist);

                                }
                            }

                        }
                        else
                        {

                            // Replaces the listener set in onCreateView with one of the same body;
                            // the spinner reports its first position through it once the new
                            // adapter is laid out, so sele_state is filled even if the user never
                            // opens the list.
                            spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                            {
                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
                                {

                                    city_values.clear();
                                    citylist = statlist.get(pos).getCity();
                                    sele_state = statlist.get(pos).getStateid();

                                    System.out.println("selected state " + sele_state);
                                    System.out.println("Country response citylist ----" + citylist);

                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                }

                            });
                        }


                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if (tag.equals("logout"))
            {
                try
                {
                    Logout_async.onLogoutReply(getActivity(), obj);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Failures are only printed; the user sees no message and the form stays as it is.
     */
    @Override
    public void handleError(VolleyError obj)
    {
        System.out.println("messge response  " + obj.getMessage());
    }

    /**
     * Gson target for the "country" reply; field names must match the JSON keys exactly, including
     * the capitals in "State" and "Message".
     */
    public class CountryPojo
    {

        /**
         * A field may share the name of the nested class State because Java keeps field and type
         * names apart.
         */
        private ArrayList<State> State;

        private String status;

        private String Message;

        public ArrayList<State> getState ()
        {
            return State;
        }

        public void setState (ArrayList<State>  State)
        {
            this.State = State;
        }

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public String getMessage ()
        {
            return Message;
        }

        public void setMessage (String Message)
        {
            this.Message = Message;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [State = "+State+", status = "+status+", Message = "+Message+"]";
        }
    }

    /**
     * One entry of the state list: statename is shown in the spinner, and stateid is what gets
     * sent as "state" and matched against str_state.
     */
    public class State
    {
        private String statename;

        private String stateid;

        /**
         * Copied into citylist whenever this state is selected.
         */
        private ArrayList<City> city;

        public String getStateid ()
        {
            return stateid;
        }

        public void setStateid (String stateid)
        {
            this.stateid = stateid;
        }


        public String getStatename ()
        {
            return statename;
        }

        public void setStatename (String statename)
        {
            this.statename = statename;
        }

        public ArrayList<City> getCity ()
        {
            return city;
        }

        public void setCity (ArrayList<City> city)
        {
            this.city = city;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [stateid = "+stateid+", statename = "+statename+", city = "+city+"]";
        }
    }

    /**
     * Entries of a state's city list. The city sent in the address request comes from the edt_city
     * text, so in this class these entries are only stored in citylist and printed.
     */
    public class City
    {
        private String cityname;

        private String stateid;
        private String cityid;

        private String status;

        private String Message;

        public String getStateid ()
        {
            return stateid;
        }

        public void setStateid (String stateid)
        {
            this.stateid = stateid;
        }

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public String getMessage ()
        {
            return Message;
        }

        public void setMessage (String Message)
        {
            this.Message = Message;
        }

        public String getCityname ()
        {
            return cityname;
        }

        public void setCityname (String cityname)
        {
            this.cityname = cityname;
        }

        public String getCityid ()
        {
            return cityid;
        }

        public void setCityid (String cityid)
        {
            this.cityid = cityid;
        }

        @Override
        public String toString()
        {
            // Printed when citylist is logged after a state selection.
            return "ClassPojo [stateid = "+stateid+", status = "+status+", Message = "+Message+", cityname = "+cityname+", cityid = "+cityid+"]";
        }
    }

    /**
     * Gson target for the "log" reply; cart and notification are counts kept as strings, where "0"
     * hides the matching badge.
     */
    public class ChecklogPojo
    {

        private String cart;

        private String status;

        private String Message;

        private String notification;

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public String getMessage ()
        {
            return Message;
        }

        public void setMessage (String Message)
        {
            this.Message = Message;
        }

        public String getNotification ()
        {
            return notification;
        }

        public void setNotification (String notification)
        {
            this.notification = notification;
        }

        public String getCart ()
        {
            return cart;
        }

        public void setCart (String cart)
        {
            this.cart = cart;
        }

        @Override
        public String toString()
        {
            // Gives readable output for debugging prints of the reply object.
            return "ClassPojo [status = "+status+", Message = "+Message+", notification = "+notification+", cart = "+cart+"]";
        }
    }


}
