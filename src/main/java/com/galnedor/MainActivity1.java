/*
 * Runs the app's main screen: a navigation drawer whose items come from a server menu list, a
 * toolbar whose options depend on login, and a frame that hosts the content fragments. On start it
 * reads the stored user id and access key; a guest goes straight to the menu request ("cat"),
 * while a logged-in user first gets a login check ("log") that fills the cart and notification
 * counts and then requests the menu. Every server reply comes back through handleResult, which
 * dispatches on the call id: "log", "cat", "logout" or "fcmid". A drawer tap finds the menu entry
 * whose parent id equals the item id, then picks a fragment from that entry's URL and type. A
 * local broadcast receiver, registered in onResume and removed in onPause, subscribes to a push
 * topic and resends the stored push token.
 */
package com.galnedor;

import Fragments.CartFragment;
import Fragments.HomeFragment1;
import Fragments.MyOrdersFragment;
import Fragments.ProductscatList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.galnedor.activity.ForgotPwdAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.RegisterAct;
import com.galnedor.activity.SplashAct;
import com.galnedor.backgroundProcess.Logout_async;
import com.galnedor.fragment.ChangepasswordFrg;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.Terms_conditionsFrg;
import com.galnedor.fragment.WishlistFrg;
import com.galnedor.fragment.menufragment.AboutusFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.Constant;
import services.response.AccessKey;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import volley.VolleyTasks;
import volley.VolleyTasksListener;
import talneVik.sharedPref.SharedPreference;

/**
 * Acts as the drawer's item listener and as the Volley result listener, so user taps and server
 * replies both come back to this one instance and share its fields.
 */
public class MainActivity1 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, VolleyTasksListener {
    ImageView imageView, facebook, twitter, instagram, youtube;
    ConnectionDector cd;
    /**
     * Set once in onCreate and never refreshed, so every later network call checks this snapshot,
     * not the device's current connection state.
     */
    Boolean isInternetpresent = false;
    /**
     * Drawer entries from the "cat" reply; the whole list is replaced when that reply arrives and
     * searched on each drawer tap, so it is empty until then.
     */
    ArrayList<Menus> menus = new ArrayList<MainActivity1.Menus>();
    /**
     * Hold the last drawer entry matched in onNavigationItemSelected; they keep their values
     * between taps and are not reset when a tap matches nothing.
     */
    String cattid, url, type, name;
    NavigationView navigationView;
    Menu menu;
    /**
     * Count strings from a successful "log" reply; they stay null until it arrives, and
     * onCreateOptionsMenu hides a badge while its count is null.
     */
    String cart_ct, not_ct;
    /**
     * Cart and notification badge views; they are created only when the logged-in menu is
     * inflated, so for a guest they stay null.
     */
    TextView tv1, tv2;
    String regId;
    /**
     * Empty string for a guest, because the preference is read with "" as its default; every login
     * guard below tests for null or empty.
     */
    String userid;
    private static final String TAG = MainActivity1.class.getSimpleName();

    BroadcastReceiver mRegistrationBroadcastReceiver;
    DrawerLayout drawer;
    String versionName;
    /**
     * Store intent URI prefix; goToMarket appends the running package name so the store app opens
     * this app's own listing.
     */
    public static final String ROOT_PLAY_STORE_DEVICE = "market://details?id=";
    private static void goToMarket(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ROOT_PLAY_STORE_DEVICE + activity.getPackageName())));
    }
    /**
     * Builds the screen, starts the first server request and wires the drawer, header links and
     * push receiver. The network request is sent before the drawer menu is cleared further down,
     * which is safe because Volley replies arrive later on the main thread, after onCreate has
     * returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme before the layout is inflated, so the views never pick up night
        // resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main);
        // Starts crash reporting before any view setup, so failures in the rest of onCreate are
        // captured.
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        cd = new ConnectionDector(this);
        isInternetpresent = cd.isconnectingToInternet();
        final SharedPreferences settings = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The local copy shadows the field: the rest of onCreate reads this local, while the menus
        // and handlers read the field set just below.
        String userid = settings.getString("userid", "");
        this.userid = userid;
        System.out.println("user id ---------  >>>>    " + userid);
        // the session key SplashAct restores, or, on a first start here, a guest key and the screen again
        Constant.accesskey = SharedPreference.getDefaults(this, "access_key");
        // An empty key starts a key request; the rest of onCreate still runs now, using the empty
        // key for its own requests.
        if (Constant.accesskey.isEmpty()) {
            ApiClient.getClient().create(ApiInterface.class).getAccessKey().enqueue(new Callback<AccessKey>() {
                @Override
                public void onResponse(Call<AccessKey> call, Response<AccessKey> response) {
                    // Only a non-null body with status "true" stores the key; any other reply,
                    // like onFailure below, leaves the screen as it is.
                    if (response.body() != null && "true".equals(response.body().getStatus())) {
                        SharedPreference.setDefaults(MainActivity1.this, "access_key", response.body().getKey());
                        // Restarting the activity makes the whole start sequence run again, now
                        // reading the stored key.
                        startActivity(new Intent(MainActivity1.this, MainActivity1.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<AccessKey> call, Throwable t) {
                }
            });
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar so the drawer's open state drives the toolbar
        // icon.
        final  ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // With the standard indicator off, the custom menu drawable set below shows in its place,
        // and the toggle no longer opens the drawer by itself; the click listener below does that.
        toggle.setDrawerIndicatorEnabled(false);

       toggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(),R.drawable.menu,getTheme()));
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer from the start edge: closes it when any part is visible,
                // otherwise opens it.
                if(drawer.isDrawerVisible(Gravity.START))
                    drawer.closeDrawer(Gravity.START);
                else
                    drawer.openDrawer(Gravity.START);



            }
        });

        // Chooses the first request: a guest needs only the menu, while a known user is checked
        // first, and that reply requests the menu in turn.
        if (isInternetpresent) {
            if (userid == null || userid.isEmpty()) {
                // Shared preferences are empty
                VolleyTasks.makeVolleyGETObject(MainActivity1.this,
                        Constant.Cmsmenulist + "accesskey=" + Constant.accesskey,
                        "cat");

            } else {

                // The "log" reply in handleResult sets the badge counts and then sends the "cat"
                // request.
                VolleyTasks.makeVolleyGETObject(MainActivity1.this,
                        Constant.Checklogin + "accesskey=" + Constant.accesskey, "log");
            }

        } else {
            //network not available
            Toast.makeText(this, "Network not Available", Toast.LENGTH_SHORT).show();

        }

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer header is the layout's first header view; the logo and the social icons are
        // found inside it.
        View header = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        imageView = (ImageView) header.findViewById(R.id.imageView);
        facebook = (ImageView) header.findViewById(R.id.facebook);
        twitter = (ImageView) header.findViewById(R.id.twitter);
        instagram = (ImageView) header.findViewById(R.id.instagram);
        youtube = (ImageView) header.findViewById(R.id.youtube);

        // Tapping the logo restarts this activity, which clears the fragment stack, refetches the
        // menu and shows the home fragment again.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cm = new Intent(MainActivity1.this, MainActivity1.class);
                startActivity(cm);
                finish();


            }
        });

        // Each social icon opens its page through a plain ACTION_VIEW intent, so the system picks
        // the app or browser that handles the link.
        facebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://facebook.com/examplestore");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);

            }
        });

        twitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://twitter.com/example_store");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);

            }
        });

        instagram.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://instagram.com/example_store/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);

            }
        });

        youtube.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://youtube.com/user/examplestore");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);

            }
        });


        // on below line we are clearing all menu items
        navigationView.getMenu().clear();
        // Created here but only registered in onResume, so it receives broadcasts only while the
        // screen is in the foreground.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            // The receiver is registered only for these two actions, so each intent it gets
            // carries one of them.
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // Once registration finishes the token is sent again, because the call at the
                    // end of onCreate may have run before any token was stored.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    intent.getStringExtra("message");
                    intent.getStringExtra("imageUrl");
                }
            }
        };
        // Sends whatever token is already stored as soon as the screen is built; without one it
        // returns at once.
        displayFirebaseRegId();

    }

    /**
     * Reads the push token from its own preference file, not from the one that holds the user id,
     * and sends it to the server with the access key as the "fcmid" request.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("klink_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);
        Log.e(TAG, "Firebase reg id: " + regId);
        if (regId == null) {
            return; // no push token stored yet: a later start sends it
        }

        // Uses the connection snapshot taken in onCreate; without a connection only a toast
        // appears and the token is sent on a later call.
        if (isInternetpresent) {
            VolleyTasks.makeVolleyGETObject(MainActivity1.this,
                    Constant.Gcmregister + "accesskey=" + Constant.accesskey + "&gcmkey=" + regId,
                    "fcmid");
        } else {
            Toast.makeText(MainActivity1.this, "No Network Available", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Registers the same receiver once per action; this gives it two filters, both of which the
     * single unregister in onPause removes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(MainActivity1.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(MainActivity1.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so no broadcast reaches the receiver while the
        // activity is pausing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Back first closes an open drawer; otherwise it pops one entry from the framework fragment
     * manager, and only when that is empty does it fall back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
              getFragmentManager().popBackStack();
            } else {

                super.onBackPressed();
            }
        }
    }

    /**
     * Inflates the guest menu when no user id is stored, otherwise the full menu with cart and
     * notification badges. The badge counts may or may not have arrived yet; the null checks below
     * cover the case where they have not.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        String userid = this.userid;
        if (userid == null || userid.isEmpty()) {
            getMenuInflater().inflate(R.menu.unlogin, menu);

        } else {
            // Only the logged-in menu carries the badge items, which is why tv1 and tv2 exist only
            // on this branch.
            getMenuInflater().inflate(R.menu.main, menu);
            final MenuItem cartmenu = menu.findItem(R.id.action_cart);
            final MenuItem alertmenu = menu.findItem(R.id.action_alert);
            // Custom action views take the place of the plain icons, so taps on them go to the
            // listeners set below rather than to onOptionsItemSelected.
            MenuItemCompat.setActionView(cartmenu, R.layout.cartbatch);
            MenuItemCompat.setActionView(alertmenu, R.layout.notifybatch);
            RelativeLayout notifyCount = (RelativeLayout) MenuItemCompat.getActionView(cartmenu);
            RelativeLayout notifyCount1 = (RelativeLayout) MenuItemCompat.getActionView(alertmenu);
            tv1 = (TextView) notifyCount.findViewById(R.id.badge_textView1);
            tv2 = (TextView) notifyCount1.findViewById(R.id.badge_textView2);
            final IconButton carticon = (IconButton) notifyCount.findViewById(R.id.badge_cart_button1);
            final IconButton alerticon = (IconButton) notifyCount1.findViewById(R.id.badge_cart_button2);

            // Only a null count hides a badge here; a count that arrived before the menu was built
            // shows as text, "0" included, while handleResult hides "0" when the views already
            // exist.
            if (cart_ct == null) {
                tv1.setVisibility(View.GONE);
            } else {
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(cart_ct);
            }
            if (not_ct == null) {
                tv2.setVisibility(View.GONE);
            } else {
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(not_ct);
            }
            // Opens the cart over the current content; addToBackStack lets back return to the
            // previous fragment.
            carticon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (userid == null || userid.isEmpty()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                        alertDialog.setTitle("Login Confirmation");
                        alertDialog.setMessage("Login user only allowed to add products in cart");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                                startActivity(cm);
                                finish();
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();

                    } else {

                        // This branch needs a non-empty user id, and that is the only way this
                        // menu gets inflated.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.frame, new CartFragment())
                                .addToBackStack(null)
                                .commit();

                    }

                }
            });

            // Same pattern as the cart icon, but opens the notification list.
            alerticon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (userid == null || userid.isEmpty()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                        alertDialog.setTitle("Login Confirmation");
                        alertDialog.setMessage("Login user only allowed to add products in cart");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                                startActivity(cm);
                                finish();
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();


                    } else {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.frame, new NotificationFrg())
                                .addToBackStack(null)
                                .commit();

                    }
                }
            });
        }


        return true;
    }

    /**
     * Register, login and forgot-password start their screens without returning, so the later id
     * checks still run before the final super call. Profile, logout, orders and wishlist return
     * true; change password falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_Register) {
            startActivity(new Intent(MainActivity1.this, RegisterAct.class));

        }

        if (id == R.id.action_login) {
            startActivity(new Intent(MainActivity1.this, LoginAct.class));

        }
        if (id == R.id.action_forgt) {
            startActivity(new Intent(MainActivity1.this, ForgotPwdAct.class));

        }
        // Each guarded item shows the same dialog to a guest: the positive button only closes it,
        // the negative one opens login and finishes this activity.
        if (id == R.id.action_profile) {
            String userid = this.userid;
            if (userid == null || userid.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                alertDialog.setTitle("Login Confirmation");
                alertDialog.setMessage("Login user only allowed to add products in cart");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                        startActivity(cm);
                        finish();
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();

            } else {
                // this user is already logged in
                FragmentTransaction ft;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, new ProfileFrg());
                ft.addToBackStack(null);
                ft.commit();
            }
            return true;
        }

        // Change password needs both a user id and the connection snapshot; a guest gets the
        // dialog, a logged-in user without network gets a toast.
        if (id == R.id.action_chngpwd) {
            String userid = this.userid;
            if (userid == null || userid.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                alertDialog.setTitle("Login Confirmation");
                alertDialog.setMessage("Login user only allowed to add products in cart");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                        startActivity(cm);
                        finish();
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            } else
                if (isInternetpresent) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame, new ChangepasswordFrg())
                            .addToBackStack(null)
                            .commit();

                } else {
                    Toast.makeText(this, "Network not Available", Toast.LENGTH_SHORT).show();
                }



        }

        // Logout only sends the request; local data is cleared in handleResult and only when the
        // server answers "true".
        if (id == R.id.action_logout) {

            String userid = this.userid;
            if (userid == null || userid.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                alertDialog.setTitle("Login Confirmation");
                alertDialog.setMessage("Login user only allowed to add products in cart");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                        startActivity(cm);
                        finish();
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            } else
                if (isInternetpresent) {
                    // The reply comes back as call id "logout".
                    VolleyTasks.makeVolleyGETObject(MainActivity1.this,
                            Constant.logout + "accesskey=" + Constant.accesskey, "logout");

                } else {
                    Toast.makeText(this, "Network not Available", Toast.LENGTH_SHORT).show();
                }

            return true;
        }

        // Orders and wishlist follow the profile pattern: the dialog for a guest, otherwise a
        // fragment replaces the frame and goes on the back stack.
        if (id == R.id.action_myorder) {
            String userid = this.userid;
            if (userid == null || userid.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                alertDialog.setTitle("Login Confirmation");
                alertDialog.setMessage("Login user only allowed to add products in cart");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                        startActivity(cm);
                        finish();
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            } else {
                // this user is already logged in
                FragmentTransaction ft;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, new MyOrdersFragment());
                ft.addToBackStack(null);
                ft.commit();
            }
            return true;
        }
        if (id == R.id.action_wishlist) {
            String userid = this.userid;

            if (userid == null || userid.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                alertDialog.setTitle("Login Confirmation");
                alertDialog.setMessage("Login user only allowed to add products in cart");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                        startActivity(cm);
                        finish();
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            } else {
                // this user is already logged in
                FragmentTransaction ft;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, new WishlistFrg());
                ft.addToBackStack(null);
                ft.commit();
            }
            return true;
        }


        // Ids that no branch above handled go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a drawer tap to a menu entry and a fragment. Items were added with their parent id as
     * item id, so the tap's id matches against each entry's parent id; with duplicate ids the last
     * match wins, and with no match the previous tap's values stay. For {parent_id "12", URL "",
     * menu_type "products"} a tap on item 12 opens the product list with cat "12".
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        System.out.println("tab ordr id  " + id);
        for (int j = 0; j < menus.size(); j++) {
            // Integer.parseInt throws NumberFormatException for a non-numeric parent id, so these
            // ids must be plain integers, as the "cat" handler also needs.
            int posordr = Integer.parseInt(menus.get(j).getParent_id());
            if (posordr == id) {
                cattid = String.valueOf(posordr);
                url = menus.get(j).getURL();
                type = menus.get(j).getMenu_type();
                name = menus.get(j).getTitle();
                System.out.println("cattttt id   " + cattid);
                System.out.println("cattttt url   " + url);
                System.out.println("cattttt type   " + type);
            }
        }

        // A non-empty URL always wins and opens the web fragment; only when it is empty does the
        // type pick the CMS page or the product list.
        if (url.isEmpty()) {
            // Types other than "cms" and "products" open nothing, but the drawer still closes
            // below.
            if (type.equals("cms")) {
                FragmentManager fragmentManager = getSupportFragmentManager();

                Fragment f = new AboutusFrg();
                Bundle b = new Bundle();
                b.putString("parent_id", cattid);
                b.putString("title", name);
                f.setArguments(b);
                // Pops the top back-stack entry before adding the new one, so repeated drawer
                // picks replace each other instead of stacking up behind the current page.
                fragmentManager.popBackStack();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, f).addToBackStack(null);
                fragmentTransaction.commit();

            } else if (type.equals("products")) {
                // The product list gets the parent id under the key "cat"; the CMS page gets it as
                // "parent_id" together with the title.
                FragmentManager fragmentManager = getSupportFragmentManager();

                Fragment f = new ProductscatList();
                Bundle b = new Bundle();
                b.putString("cat", cattid);
                f.setArguments(b);

                fragmentManager.popBackStack();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, f).addToBackStack(null);
                fragmentTransaction.commit();

            }
        } else {

            // The web fragment receives the entry's URL under "wv_url" and the title for its
            // header.
            FragmentManager fragmentManager = getSupportFragmentManager();

            Fragment f = new Terms_conditionsFrg();
            Bundle b = new Bundle();
            b.putString("wv_url", url);
            b.putString("title", name);
            f.setArguments(b);

            fragmentManager.popBackStack();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame, f).addToBackStack(null);
            fragmentTransaction.commit();

        }

        // The drawer closes after every tap, whether or not a fragment was opened.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Receives each Volley reply tagged with the call id given to its request and dispatches on
     * that id. A null response is ignored; ids not listed below are ignored too.
     */
    @Override
    public void handleResult(String callid, JSONObject response) {
        if (response != null) {
            System.out.println("main activity response " + response.toString());
            if (callid.equals("log")) {
                try {
                    // getString throws JSONException when the key is missing; the catch below then
                    // skips the rest of this branch, the menu request included.
                    String status = response.getString("status");
                    String message = response.getString("Message");
                    if (status.equals("true")) {
                        Gson gson;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // Gson fills ChecklogPojo from fields with the same names, so the JSON
                        // keys "notification" and "cart" must match exactly.
                        ChecklogPojo checklog = gson.fromJson(response.toString(), ChecklogPojo.class);
                        not_ct = checklog.getNotification();
                        cart_ct = checklog.getCart();
                        // before the menu is built, onCreateOptionsMenu shows the counts
                        if (tv1 != null) {
                        // When the badge views exist they update at once: "0" hides a badge, any
                        // other value is shown as it is, for example "3" shows "3".
                        if (cart_ct.equals("0")) {
                            tv1.setVisibility(View.GONE);

                        } else {
                            tv1.setVisibility(View.VISIBLE);
                            tv1.setText(cart_ct);
                        }
                        if (not_ct.equals("0")) {
                            tv2.setVisibility(View.GONE);

                        } else {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText(not_ct);
                        }
                        }
                        // For a logged-in user this is the only place the menu is requested, so
                        // the drawer stays empty unless the login check succeeds.
                        VolleyTasks.makeVolleyGETObject(MainActivity1.this,
                                Constant.Cmsmenulist + "accesskey=" + Constant.accesskey,
                                "cat");
                    } else if (status.equals("false")) {
                        String userid = this.userid;
                        if (userid == null || userid.isEmpty()) {
                            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity1.this).create();
                            alertDialog.setTitle("Login Confirmation");
                            alertDialog.setMessage("Login user only allowed to add products in cart");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent cm = new Intent(MainActivity1.this, LoginAct.class);
                                    startActivity(cm);
                                    finish();
                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.show();
                        } else
                            if (isInternetpresent) {
                                VolleyTasks.makeVolleyGETObject(MainActivity1.this,
                                        Constant.logout + "accesskey=" + Constant.accesskey, "logout");

                            } else {
                                Toast.makeText(this, "Network not Available", Toast.LENGTH_SHORT).show();
                            }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callid.equals("logout")) {
                // The server's message appears as a toast whatever the status; only "true" clears
                // the local session.
                try {
                    String status = response.getString("status");
                    String Message = response.getString("Message");
                    Toast.makeText(MainActivity1.this, Message, Toast.LENGTH_SHORT).show();
                    if (status.equals("true")) {

                        // Clears the login fields by writing empty strings rather than removing
                        // them, so later reads get "" and count as a guest; commit writes
                        // synchronously before the activity restarts.
                        SharedPreferences.Editor editor = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit();
                        editor.putString("accesstoken", "");
                        editor.putString("userid", "");
                        editor.putString("usermail", "");
                        editor.putString("regId", "");
                        editor.commit();
                        // Then hands over to the logout helper with this context, after the
                        // preferences are already cleared.
                        Logout_async.clearSession(this);
                        Intent intentt = new Intent(MainActivity1.this, SplashAct.class);
                        // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties
                        // the task so back cannot return to this logged-in screen.
                        intentt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentt);
                        finish();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callid.equals("cat")) {

                // Builds the drawer from the menu list and then shows the home fragment.
                System.out.println("main category response ------>>>>>. " + response.toString());
                try {
                    String status = response.getString("status");
                    if (status.equals("true")) {
                        Gson gson;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        MenuPojo posts = gson.fromJson(response.toString(), MenuPojo.class);
                        menus = posts.getMenus();
                        menu = navigationView.getMenu();
                        // Each entry becomes an item in group 1, with its parent id as the item id
                        // and its position as the order: {position "2", parent_id "7", title
                        // "About"} becomes menu.add(1, 7, 2, "About"), which
                        // onNavigationItemSelected later matches by id 7.
                        for (int i = 0; i < menus.size(); i++) {
                            int po = Integer.parseInt(menus.get(i).getPosition());
                            menu.add(1, Integer.parseInt(menus.get(i).getParent_id()), po, menus.get(i).getTitle());
                        }
                        // Home is not added to the back stack, so it is the base screen that back
                        // leaves the app from.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment1()).commit();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callid.equals("fcmid")) {
                // The token upload reply is only logged; no status changes anything on screen.
                System.out.println("firebase response -- " + response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("Message");
                    Log.e(TAG, "status.........." + status);
                    Log.e(TAG, "Message.........." + message);
                    if (status.equals("true")) {
                        Log.e(TAG, "Fcm uploaded to server..........");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Gson target for the "cat" reply; its field names, capitals included, must match the JSON
     * keys "status", "Message" and "Menus".
     */
    public class MenuPojo {
        private String status;

        private String Message;

        private ArrayList<Menus> Menus;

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

        public ArrayList<Menus> getMenus() {
            return Menus;
        }

        public void setMenus(ArrayList<Menus> Menus) {
            this.Menus = Menus;
        }

        @Override
        public String toString() {
            return "ClassPojo [status = " + status + ", Message = " + Message + ", Menus = " + Menus + "]";
        }
    }

    /**
     * One drawer entry as sent by the server; all values are strings, and position and parent_id
     * are parsed to int where they are used.
     */
    public class Menus {
        private String position;

        private String title;

        private String menu_type;

        private String URL;

        /**
         * Used as the drawer item id and passed on as the category or page id when the entry is
         * opened.
         */
        private String parent_id;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMenu_type() {
            return menu_type;
        }

        public void setMenu_type(String menu_type) {
            this.menu_type = menu_type;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        @Override
        public String toString() {
            return "ClassPojo [position = " + position + ", title = " + title + ", menu_type = " + menu_type + ", URL = " + URL + ", parent_id = " + parent_id + "]";
        }
    }

    /**
     * Gson target for the "log" reply; the counts arrive as strings, and "0" is the value that
     * hides a badge.
     */
    public class ChecklogPojo {
        private String status;

        private String Message;

        private String notification;

        private String cart;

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

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public String getCart() {
            return cart;
        }

        public void setCart(String cart) {
            this.cart = cart;
        }

        @Override
        public String toString() {
            return "ClassPojo [status = " + status + ", Message = " + Message + ", notification = " + notification + ", cart = " + cart + "]";
        }
    }

    /**
     * A Volley failure changes nothing on screen: no message is shown, and after a failed "cat"
     * request the drawer stays empty.
     */
    @Override
    public void handleError(VolleyError error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reads the installed version name and starts the background store check; the log line runs at
     * once, before that check finishes.
     */
    private void onVersionCheck(){
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new GetVersionCode().execute();
        Log.e(TAG, "versionName versionName " + versionName);
    }
    /**
     * Fetches the app's public store page off the main thread, scrapes a version string from it
     * and compares that with the installed one. Returns null on any failure, and a null result
     * shows nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            // These are process-wide system properties, so they also apply to every later
            // connection made in this process.
            System.setProperty("javax.net.debug","all");

            System.setProperty("https.protocols","TLSv1.2");

            try {
                // The selector points at one nested span of the page; if nothing matches, first()
                // returns null, ownText throws, and the catch below returns null. The timeout is
                // 5000 ms.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(5000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();

                Log.e(TAG, "newVersion " + newVersion);

                return newVersion;
            } catch (Exception e) {
                Log.e(TAG, "newVersion_exception " + e.getMessage());

                return newVersion;
            }
        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result ends here without any message, which covers every failure in
            // doInBackground.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Compares the two strings ignoring case, not as numbers: installed "1.4" against
                // "1.4" only logs, while "1.4" against "1.5", and also "1.5" against "1.4", shows
                // the update dialog.
                if (MainActivity1.this.versionName.equalsIgnoreCase(onlineVersion)) {
                    Log.e(TAG, "versionName " + versionName);

                } else {
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MainActivity1.this);
                    // Not cancelable, so back or a tap outside does not close it; only Cancel or
                    // UPDATE does.
                    dialog.setCancelable(false);
                    dialog.setMessage("A new update is available. Please download the latest version").setCancelable(false)
                            .setTitle("New Update Available").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(
                                    "UPDATE", (dialogInterface, which) -> {
                                        // Opens this app's store listing through the market URI
                                        // built in goToMarket, then closes the dialog.
                                        MainActivity1.goToMarket(MainActivity1.this);
                                        dialogInterface.dismiss();
                                    });
                    android.app.AlertDialog alert = dialog.create();
                    alert.show();

                }
            }
        }
    }


}
