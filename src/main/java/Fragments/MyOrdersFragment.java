/*
 * Shows the signed-in user's orders and keeps the cart and notification badges in the action bar
 * up to date. When the view is created and the device is online with a saved user id, it first
 * checks the session with a "log" request. A good check fills the badge counts and then requests
 * the order list ("myorder"). A rejected check triggers a "logout" request. Every reply comes back
 * through handleResult, which routes on the tag. The nested adapter shows each order as a card
 * that opens order details, and can download an invoice PDF on a background thread through
 * downloadFile.
 */
package Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.galnedor.ConnectionDector;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.SplashAct;
import com.galnedor.backgroundProcess.Logout_async;
import com.galnedor.fragment.ChangepasswordFrg;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.OrderdetailFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

/**
 * Hosts the order list and receives every Volley reply it sends, because VolleyTasks is passed
 * this fragment as its listener. Fields are shared between the lifecycle callbacks, the response
 * handler and the adapter's click handlers.
 */
public class MyOrdersFragment extends Fragment implements VolleyTasksListener {
    /**
     * Running total of bytes that downloadFile has written. It is divided by totalsize to get the
     * progress value in per.
     */
    int downloadedSize = 0;
    int totalsize;
    float per = 0;
    ConnectionDector cd;
    /**
     * Snapshot of connectivity, taken once in onCreateView. Later clicks test this value and do
     * not re-check the network.
     */
    Boolean isInternetpresent = false;
    /**
     * Assigned only when a "myorder" reply succeeds. The adapter's card click reads it again to
     * get an order id.
     */
    ArrayList<Order> orders;
    /**
     * userid comes from preferences, where "" means no login. cart_ct and not_ct stay null until a
     * successful "log" reply sets them.
     */
    String userid,cart_ct,not_ct;
    RecyclerView myordr_recycler;
    /**
     * Badge text views for the cart (tv1) and notifications (tv2). They are assigned in
     * onCreateOptionsMenu and updated in handleResult.
     */
    TextView tv1,tv2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_orders, container, false);
        // Starts the Crashlytics kit through Fabric for the hosting activity before anything else
        // runs.
        Fabric.with(getActivity(),new Crashlytics());
        // Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // on this fragment, so the badges and menu actions would not exist.
        setHasOptionsMenu(true);
        getActivity().setTitle("MyOrders");
        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();
        // The shared preferences file "MyPREFERENCES" holds the session. getString falls back to
        // "" when "userid" is missing, so an empty string is what marks a logged-out user here.
        SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        myordr_recycler= (RecyclerView) rootView.findViewById(R.id.myordr_recycler);
        // When offline or logged out, no request is sent, so the recycler never gets an adapter
        // and stays empty.
        if (isInternetpresent)
        {
            if (userid!=null && !userid.isEmpty())
            {
                // The "log" tag makes handleResult run the session-check branch. The order list is
                // only requested from there, after this call succeeds.
                VolleyTasks.makeVolleyGETObjectFrag(MyOrdersFragment.this, Constant.Checklogin + "accesskey=" + Constant.accesskey, "log");
            }
        }

        return rootView;    }



    /**
     * Single callback for all three request tags. The reply is handled on the callback's thread
     * and touches views directly.
     */
    @Override
    public void handleResult(String apitag, JSONObject responce) {
        // A null reply, or one that arrives after the user has left this screen, is ignored
        // entirely, so nothing changes on screen.
        if (responce !=null && getActivity() != null)
        {
            // Prints the raw JSON of every reply to standard output.
            System.out.println("myorders response "+responce.toString());
            if (apitag.equals("myorder"))
            {
                try {
                    // The server's status is compared as the string "true", not as a boolean.
                    // getString throws JSONException when the key is absent, and the catch below
                    // only prints the stack trace.
                    if (responce.getString("status").equals("true"))
                    {
                        // Gson fills OrderlistPojo from the whole reply by matching JSON keys to
                        // field names, so the "order" array becomes a list of Order objects.
                        OrderlistPojo  orderlistPojo=new GsonBuilder().create().fromJson(responce.toString(),OrderlistPojo.class);
                        orders=orderlistPojo.getOrder();
                        // A fresh layout manager and adapter are attached on every successful
                        // reply, so a repeated reply replaces the list instead of appending to it.
                        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
                        myordr_recycler.setLayoutManager(linearLayoutManager2);
                        RecyclerViewAdapter viewAdapter=new RecyclerViewAdapter(getContext(),orders);
                        myordr_recycler.setAdapter(viewAdapter);
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
            else if (apitag.equals("log"))
            {
                try {
                    // The status string picks between showing badges and fetching orders, or
                    // logging out. Any value other than "true" or "false" does nothing.
                    String status= responce.getString("status");
                    if (status.equals("true"))
                    {
                        // The counts arrive as strings under "notification" and "cart" and are
                        // compared with "0" as text.
                        ChecklogPojo checklogPojo=new GsonBuilder().create().fromJson(responce.toString(),ChecklogPojo.class);
                        not_ct=checklogPojo.getNotification();
                        cart_ct=checklogPojo.getCart();
                        // A count of "0" hides the cart badge. Any other text, for example "3", is
                        // shown as is.
                        if (cart_ct.equals("0"))
                        {
                            tv1.setVisibility(View.GONE);
                        }
                        else {
                            tv1.setVisibility(View.VISIBLE);
                            tv1.setText(cart_ct);
                        }
                        if (not_ct.equals("0"))
                        {
                            tv2.setVisibility(View.GONE);
                        }
                        else {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText(not_ct);
                        }
                        // Orders are fetched only at this point, after the session check succeeds.
                        // This fixes the call order log → myorder.
                        VolleyTasks.makeVolleyGETObjectFrag(MyOrdersFragment.this, Constant.Myorder + "accesskey=" + Constant.accesskey, "myorder");
                    }
                    else if (status.equals("false"))
                    {
                        // A "false" status means the server rejected the session. A logged-in user
                        // is then logged out remotely, which needs the stored network snapshot to
                        // be true.
                        if (userid!=null&&!userid.isEmpty())
                        {
                            if (isInternetpresent)
                            {
                                VolleyTasks.makeVolleyGETObjectFrag(MyOrdersFragment.this, Constant.logout + "accesskey=" + Constant.accesskey, "logout");
                            }
                            else {
                                Toast.makeText(getContext(),"Network not Available",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            else if (apitag.equals("logout"))
            {
                try {
                    // Both "status" and "Message" must be present. If either is missing, getString
                    // throws before the toast and no local state is cleared.
                    String status=responce.getString("status");
                    String Message=responce.getString("Message");

                    Toast.makeText(getContext(),Message,Toast.LENGTH_SHORT).show();

                    // Local session data is wiped only when the server confirms the logout.
                    if (status.equals("true"))
                    {
                        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Both the token and the user id are set to "". Every check in this class
                        // then treats the user as logged out. commit() writes synchronously, so
                        // the values are stored before the next activity starts.
                        editor.putString("accesstoken", "");
                        editor.putString("userid", "");
                        editor.commit();
                        Logout_async.clearSession(getActivity());
                        Intent i=new Intent(getActivity(),SplashAct.class);
                        // CLEAR_TASK together with NEW_TASK removes the current task's activities,
                        // so Back cannot return to this logged-in screen after logout.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }


                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

        }
    }



    /**
     * Volley errors are ignored, so a failed request leaves the list and badges as they were.
     */
    @Override
    public void handleError(VolleyError volleyError) {

    }
    /**
     * Builds the menu and the two badge action views. It also assigns tv1 and tv2, which
     * handleResult writes to.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes any items added by the activity or a previous fragment, so the
        // items from main_frag are not duplicated.
        menu.clear();
        inflater.inflate(R.menu.main_frag, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem itemCart = menu.findItem(R.id.action_cart);
        MenuItem itemAlert = menu.findItem(R.id.action_alert);
        // Swaps the cart and alert items' icons for custom layouts that contain a button and a
        // count badge. The casts below expect each layout's root to be a RelativeLayout.
        MenuItemCompat.setActionView(itemCart, R.layout.cartbatch);
        MenuItemCompat.setActionView(itemAlert, R.layout.notifybatch);
        RelativeLayout notifyCount = (RelativeLayout) MenuItemCompat.getActionView(itemCart);
        RelativeLayout notifyCount1 = (RelativeLayout) MenuItemCompat.getActionView(itemAlert);
        tv1 = (TextView) notifyCount.findViewById(R.id.badge_textView1);
        tv2 = (TextView) notifyCount1.findViewById(R.id.badge_textView2);
        IconButton btn = (IconButton) notifyCount.findViewById(R.id.badge_cart_button1);
        IconButton btn1 = (IconButton) notifyCount1.findViewById(R.id.badge_cart_button2);

        // This runs before any "log" reply has arrived, so null counts hide the badges. A count
        // set earlier is shown again when the menu is rebuilt.
        if (cart_ct==null)
        {
            tv1.setVisibility(View.GONE);
        }
        else {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(cart_ct);
        }
        if (not_ct==null)
        {
            tv2.setVisibility(View.GONE);
        }
        else {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(not_ct);
        }
        // Cart button: a logged-in user goes to the cart screen, and anyone else gets the login
        // prompt.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userid!=null && !userid.isEmpty())
                {
                    // Replaces the content of R.id.frame and adds the change to the back stack, so
                    // Back returns to this order list.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new CartFragment()).addToBackStack(null).commit();

                }
                else
                {
                    // Login prompt used throughout this class. The positive button only closes the
                    // dialog.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    // Choosing Login opens LoginAct and finishes the current activity, so Back
                    // does not lead back here.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), LoginAct.class);
                            startActivity(intent);
                            getActivity().finish();
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
        });
        // Notification button: same login rule as the cart button, but it opens the Notifications
        // screen.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userid!=null && !userid.isEmpty())
                {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new NotificationFrg()).addToBackStack(null).commit();

                }
                else
                {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), LoginAct.class);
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
     * Handles the overflow and toolbar items. Each handled id returns true to consume the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case  R.id.action_wishlist:
                // Like the logout and change-password branches, this requires a non-empty id.
                if (userid!=null && !userid.isEmpty())
                {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new WishlistFrg()).addToBackStack(null).commit();

                }
                else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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

                // Logout needs a non-empty user id and the network snapshot. The server's reply is
                // then handled by the "logout" branch of handleResult.
                if (userid!=null && !userid.isEmpty())
                {
                    if (isInternetpresent)
                    {
                        VolleyTasks.makeVolleyGETObjectFrag(MyOrdersFragment.this, Constant.logout + "accesskey=" + Constant.accesskey, "logout");
                    }
                    else {
                        Toast.makeText(getContext(),"Network not Available",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");


                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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
            case R.id.action_profile:
                if (userid!=null && !userid.isEmpty())
                {
                    // Like the wishlist branch, this needs a non-empty userid before opening the
                    // profile screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new ProfileFrg()).addToBackStack(null).commit();

                }
                else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");


                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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

            case R.id.action_myorder:
                if (userid!=null && !userid.isEmpty())
                {
                    // A new instance replaces this one and runs onCreateView again, so choosing My
                    // Orders here reloads the list from the server.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new MyOrdersFragment()).addToBackStack(null).commit();

                }
                else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");


                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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

            case  R.id.action_chngpwd:

                // Changing the password needs both a non-empty user id and the network snapshot
                // before ChangepasswordFrg opens.
                if (userid!=null && !userid.isEmpty())
                {
                    if (isInternetpresent)
                    {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new ChangepasswordFrg()).addToBackStack(null).commit();

                    }
                    else {
                        Toast.makeText(getContext(),"Network not Available",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Login Confirmation");
                    alertDialog.setMessage("Login user only allowed to add products in cart");


                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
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
            case  R.id.action_search:

                // Search opens with no login or network check.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new SearchFragment()).addToBackStack(null).commit();
                return true;


        }
        // Returning false for unknown ids lets the activity or other fragments handle the item.
        return false;
    }

    // Downloads the file at the given url into the klink folder on external storage
    File downloadFile(String url) {
        // Stays null when the download fails at any point, so a returned File holds the whole
        // invoice.
        File file = null;
        try {
            URL aurl = new URL(url);
            // A blocking connection that must run off the main thread. The adapter calls this
            // method from a new Thread.
            HttpURLConnection conexion = (HttpURLConnection) aurl
                    .openConnection();

            conexion.setRequestMethod("GET");
            // With output enabled the platform connection would send the GET as a POST.
            conexion.setDoOutput(false);
            // Opens the connection now. The response stream is read only after the output file is
            // prepared.
            conexion.connect();

            // Files are saved in a "klink" folder at the root of external storage. mkdirs below
            // creates it, along with any missing parent folders, on first use.
            String PATH = Environment.getExternalStorageDirectory().toString()+"/klink/";
            File filePath = new File(PATH);

            if (!filePath.exists())
                filePath.mkdirs();

            System.out.println("file path name0 :  ---  "+url);
            String fileName = url.split("/") [6];


            file = new File(filePath, fileName );
            System.out.println("file path name :  ---  "+fileName);
            // FileOutputStream truncates any existing file with the same name, so downloading the
            // same invoice again overwrites it.
            FileOutputStream fileOutput = new FileOutputStream(file);

            InputStream busuarioInStream = conexion.getInputStream();

            // The server-reported byte count, used only as the denominator for the progress
            // figure.
            totalsize = conexion.getContentLength();

            setText("Starting PDF download...");
            // Read the bytes in to our buffer.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;

            // read returns -1 at end of stream. The loop also stops on 0, and each pass writes
            // only the bytes actually read.
            while ((bufferLength = busuarioInStream.read(buffer)) > 0) {

                fileOutput.write(buffer, 0, bufferLength);

                downloadedSize += bufferLength;

                // Float division avoids integer truncation. For example, 512000 bytes out of
                // 1024000 gives 0.5 × 100 = 50.
                per = ((float) downloadedSize / totalsize) * 100;

                // totalsize / 1024 uses integer division, so 1500 bytes shows as 1 KB. The
                // percentage is also cut to a whole number.
                setText("Total PDF File size  : "
                        + ((totalsize / 1024)) + " KB\n\nDownloading PDF "
                        + (int) per + "% complete");

            }
            // Close the output stream
            fileOutput.close();
            setText("Download Complete. Open PDF Application installed in the device.");

        } catch (MalformedURLException e) {

            // MalformedURLException is a subclass of IOException, so it has to be caught first to
            // reach this handler.
            setTextError("Some error occured. Press back and try again.", Color.RED);

        } catch (IOException e) {

            file = null;
            setTextError("Some error occured. Press back and try again.", Color.RED);

        } catch (final Exception e) {
            // Catches everything else, such as the index error from a URL with too few segments.
            file = null;
            setTextError(
                    "Failed to download image. Please check your internet connection.",
                    Color.RED);

        }
        return file;
    }

    void setText(String txt) {

    }

    void setTextError(String message, int color) {

    }


    /**
     * Binds one card per Order from the list it was given. It is an inner class so it can call the
     * fragment's downloadFile, getActivity and getResources.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        ArrayList<Order> orderList;
        Context context;
        /**
         * pdf and returndate are reused across rows: each bind overwrites them with the current
         * row's values.
         */
        String pdf;
        String returndate;
        String userid;
        /**
         * Looks up each card's child views once, so binding a recycled card needs no further
         * findViewById calls.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView prdImgWish1;
            TextView prdTitleWish1;
            TextView priceWish1,date;
            TextView n_prdt;
            TextView t_amnt;
            CardView cardView1;
            ImageView dwld;
            LinearLayout invoice;

            ViewHolder(View itemView) {
                super(itemView);
                date= (TextView) itemView.findViewById(R.id.date);
                cardView1 = (CardView) itemView.findViewById(R.id.card_view1);
                prdImgWish1 = (ImageView) itemView.findViewById(R.id.prd_img_wish1);
                prdTitleWish1 = (TextView) itemView.findViewById(R.id.prd_title_wish1);
                priceWish1 = (TextView) itemView.findViewById(R.id.price_wish1);
                n_prdt = (TextView) itemView.findViewById(R.id.n_prdt);
                t_amnt = (TextView) itemView.findViewById(R.id.t_amnt);
                dwld = (ImageView) itemView.findViewById(R.id.dwld);
                invoice = (LinearLayout) itemView.findViewById(R.id.invoice);
            }
        }
        public RecyclerViewAdapter(Context context,ArrayList<Order> orderList)
        {
            this.orderList=orderList;
            this.context=context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but does not attach, because RecyclerView
            // adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_view, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The date string has to be in day-month-year form with dashes to match the parse
            // pattern below.
            String date=orderList.get(position).getOrd_date();
            System.out.println("date   "+date );

            try {
                // Parsing with "dd-MM-yyyy" and then formatting with "E,MMM dd,yyyy" turns a
                // numeric date into a short weekday, abbreviated month, day and year. The names
                // follow the device locale.
                Date date1 =new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(date);
                System.out.println("date conversion---  "+date1);
                 returndate= new SimpleDateFormat("E,MMM dd,yyyy", Locale.getDefault()).format(date1);
                System.out.println("date conversion  "+returndate);

            } catch (ParseException e) {

                e.printStackTrace();
            }


            holder.date.setText(returndate);
            holder.prdTitleWish1.setText("Order Id : "+orderList.get(position).getOrd_id());
            // Status colours: Pending or Cancelled is red, Confirmed is orange and Delivered is
            // green. The colour is chosen only when a status matches one of these exact strings.
            if (orderList.get(position).getOrderstatus().equals("Pending") || orderList.get(position).getOrderstatus().equals("Cancelled"))
            {
                // getResources() on a fragment that is no longer attached throws, so colours are
                // applied only while an activity is present.
                if (getActivity()!=null)
                {
                    holder.priceWish1.setTextColor(getResources().getColor(R.color.btn_red));
                }
            }
            if (orderList.get(position).getOrderstatus().equals("Confirmed"))
            {
                if (getActivity()!=null)
                {
                    holder.priceWish1.setTextColor(getResources().getColor(R.color.btn_org));
                }            }

            if (orderList.get(position).getOrderstatus().equals("Delivered"))
            {
                if (getActivity()!=null)
                {
                    holder.priceWish1.setTextColor(getResources().getColor(R.color.green));
                }
            }
            holder.priceWish1.setText("Status : "+orderList.get(position).getOrderstatus());
            holder.n_prdt.setText("No.Products : "+orderList.get(position).getTotprod());
            holder.t_amnt.setText("Amount : "+orderList.get(position).getTotamount());
            // A row offers the invoice link only when its pdf value is non-null and non-empty.
            // Otherwise the link is hidden.
            pdf=orderList.get(position).getPdf();
            if (pdf!=null && !pdf.isEmpty())
            {
                holder.invoice.setVisibility(View.VISIBLE);
                holder.invoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network read cannot run on the main thread, so downloadFile runs on
                        // a new plain thread for each click.
                        new Thread(new Runnable() {
                            public void run() {
                                // Reads the URL again from the list by the captured position. The
                                // shared pdf field may by now hold another row's value, because
                                // later binds overwrite it.
                                pdf=orderList.get(position).getPdf();
                                System.out.println("pdf file name :  "+pdf);
                                File downloaded = downloadFile(pdf);
                                if (downloaded != null) {
                                    Uri path = Uri.fromFile(downloaded);
                                    // The toast is shown on the main thread once the invoice is saved.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(context,"Download completed\n file contains filemanager klink folder",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                });

            }
            else {
                holder.invoice.setVisibility(View.GONE);
            }

            // Opening order details depends on the network snapshot taken in onCreateView.
            holder.cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInternetpresent) {

                        // Reads from the fragment's orders list, which is the same list this
                        // adapter was built with, so it matches the row at position.
                        String id = orders.get(position).getOrd_id();
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        OrderdetailFrg orderdetailFrg = new OrderdetailFrg();
                        Bundle bundle = new Bundle();
                        // The details screen receives the order id under the key "cat".
                        bundle.putString("cat", id);
                        orderdetailFrg.setArguments(bundle);
                        manager.beginTransaction().replace(R.id.frame, orderdetailFrg).addToBackStack(null).commit();

                    }
                    else {
                        Toast.makeText(getContext(),"No Network Available",Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Throws if the list is null. This happens when a successful reply has no "order"
            // array.
            return orderList.size();
        }
    }
    /**
     * Gson target for the "log" reply. Field names must match the JSON keys exactly, including the
     * capital M in "Message".
     */
    public class ChecklogPojo {

        private String status;

        private String Message;

        /**
         * Both counts are kept as text. A missing key leaves them null, and handleResult then
         * fails with a NullPointerException when it compares them with "0".
         */
        private String notification;

        private String cart;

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
            return "ClassPojo [status = "+status+", Message = "+Message+", notification = "+notification+", cart = "+cart+"]";
        }
    }
    /**
     * Gson target for one element of the "order" array. Every value, including totals and the
     * date, is kept as a String and shown without conversion.
     */
    public class Order {

        private String orderstatus;

        private String totprod;

        private String paymode;

        /**
         * Invoice download URL. The adapter treats null or empty as "no invoice", and downloadFile
         * takes the file name from its seventh segment.
         */
        private String pdf;

        private String ord_date;

        private String ord_id;

        private String totamount;

        public String getOrderstatus ()
        {
            return orderstatus;
        }

        public void setOrderstatus (String orderstatus)
        {
            this.orderstatus = orderstatus;
        }

        public String getTotprod ()
        {
            return totprod;
        }

        public void setTotprod (String totprod)
        {
            this.totprod = totprod;
        }

        public String getPaymode ()
        {
            return paymode;
        }

        public void setPaymode (String paymode)
        {
            this.paymode = paymode;
        }

        public String getPdf ()
        {
            return pdf;
        }

        public void setPdf (String pdf)
        {
            this.pdf = pdf;
        }

        public String getOrd_date ()
        {
            return ord_date;
        }

        public void setOrd_date (String ord_date)
        {
            this.ord_date = ord_date;
        }

        public String getOrd_id ()
        {
            return ord_id;
        }

        public void setOrd_id (String ord_id)
        {
            this.ord_id = ord_id;
        }

        public String getTotamount ()
        {
            return totamount;
        }

        public void setTotamount (String totamount)
        {
            this.totamount = totamount;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [orderstatus = "+orderstatus+", totprod = "+totprod+", paymode = "+paymode+", pdf = "+pdf+", ord_date = "+ord_date+", ord_id = "+ord_id+", totamount = "+totamount+"]";
        }
    }
    /**
     * Gson target for the whole "myorder" reply. Only the order list is used, after handleResult
     * has already checked status itself.
     */
    public class OrderlistPojo {

        private ArrayList<Order> order;

        private String status;

        private String Message;

        public ArrayList<Order> getOrder ()
        {
            return order;
        }

        public void setOrder (ArrayList<Order> order)
        {
            this.order = order;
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
            return "ClassPojo [order = "+order+", status = "+status+", Message = "+Message+"]";
        }
    }
}
