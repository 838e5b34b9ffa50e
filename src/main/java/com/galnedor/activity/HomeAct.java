/*
 * Runs the shop's main screen: it builds the toolbar, navigation drawer and bottom tab bar, then
 * swaps page fragments in and out of the R.id.frame container as the user taps. onCreate wires
 * every clickable view to the single onClick switch, shows the home fragment and starts the
 * app-update check in onUpdate. onResume reloads the saved user id, and most pages are reachable
 * only while that id is non-empty. Update checks take one of two paths: the Play Core in-app
 * update flow with a listener that offers an install snackbar, or a scrape of the store listing
 * that compares version strings and shows a dialog.
 */
package com.galnedor.activity;

import Fragments.HomeFrg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.galnedor.backgroundProcess.NavMenu_async;
import com.galnedor.fragment.AddToBagFrg;
import com.galnedor.fragment.MyorderFrg;
import com.galnedor.fragment.NotificationFrg;
import com.galnedor.fragment.ProfileFrg;
import com.galnedor.fragment.WishlistFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import org.jsoup.Jsoup;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnSnackBar;
import talneVik.dialog.OnDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

/**
 * Acts as its own click listener, so every registered view ends up in onClick and is told apart by
 * view id.
 */
public class HomeAct extends AppCompatActivity implements GlobalData, View.OnClickListener {

    /**
     * Holds the most recently created page fragment; each navigation branch overwrites it before
     * building a new transaction.
     */
    public Fragment fragment;
    public FragmentTransaction fragmentTransaction;
    /**
     * Points to the same layout view as drawer_layout, since both are looked up from
     * R.id.drawer_layout; it is static and is reassigned on every onCreate.
     */
    public static DrawerLayout drawer;
    /**
     * Prefix of the store URI; goToMarket appends the running package name to it.
     */
    public static final String ROOT_PLAY_STORE_DEVICE = "market://details?id=";

    /**
     * These views are static and public, and onResume puts them back into the home toolbar state
     * each time the activity returns to the front.
     */
    public static LinearLayout ll_toolbar;
    public static TextView tv_header_name,tv_header_name1,tv_nav_icon,tv_nav_icon1,tv_noti_icon,tv_shop_icon;
    public static TextView tv_fb_icon,tv_twitter_icon,tv_insta_icon,tv_youtube_icon,tv_version_text,tv_count;
    TextView tv_home,tv_home_icon,tv_order,tv_my_order_icon,tv_wishlist,tv_wishlist_icon,tv_profile,tv_profile_icon;
    LinearLayout ll_home,ll_my_order,ll_wishlist,ll_profile;
    public static LinearLayout ll_bottom;
    TextView nav_title;
    Activity mActivity;
    DrawerLayout drawer_layout;
    RecyclerView rv_menu;
    String versionName;
    FragmentManager manager;
    /**
     * An empty userid means nobody is logged in; onResume refreshes it from shared preferences and
     * the click handlers use it to gate pages.
     */
    String userid = "",count ="";
    private int updateView = 0;
    private static final String TAG = "HomeAct";
    AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult to
     * pick out the update flow's result.
     */
    private static final int RC_APP_UPDATE = 530;
    /**
     * Registered in onUpdate before the update check starts; it is removed either when the install
     * finishes or in onDestroy.
     */
    InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // A flexible update that has finished downloading is not applied until completeUpdate
            // is called, so the user is asked through the snackbar.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null) {
                    // After installation no further state changes matter, so the listener removes
                    // itself.
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            } else {
                Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    /**
     * Opens the store page for the running app. For a package named com.example.shop, the parsed
     * URI is the prefix followed by com.example.shop.
     */
    public static void goToMarket(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ROOT_PLAY_STORE_DEVICE + activity.getPackageName())));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the day theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_main);

        // Kept as the context for view setup, preferences, dialogs and the inner GetVersionCode
        // task, which runs after onCreate has returned.
        mActivity = this;
        Fabric.with(this, new Crashlytics());
        drawer_layout = findViewById(R.id.drawer_layout);
        tv_header_name = findViewById(R.id.tv_header_name);
        tv_nav_icon = findViewById(R.id.tv_nav_icon);
        tv_nav_icon1 = findViewById(R.id.tv_nav_icon1);
        tv_noti_icon = findViewById(R.id.tv_noti_icon);
        tv_shop_icon = findViewById(R.id.tv_shop_icon);
        tv_fb_icon = findViewById(R.id.tv_fb_icon);
        tv_twitter_icon = findViewById(R.id.tv_twitter_icon);
        tv_insta_icon = findViewById(R.id.tv_insta_icon);
        tv_youtube_icon = findViewById(R.id.tv_youtube_icon);
        nav_title = findViewById(R.id.nav_title);
        ll_toolbar = findViewById(R.id.ll_toolbar);
        drawer = findViewById(R.id.drawer_layout);
        rv_menu = findViewById(R.id.rv_menu);
        tv_home = findViewById(R.id.tv_home);
        tv_order = findViewById(R.id.tv_order);
        tv_wishlist = findViewById(R.id.tv_wishlist);
        tv_profile = findViewById(R.id.tv_profile);
        tv_home_icon = findViewById(R.id.tv_home_icon);
        tv_profile_icon = findViewById(R.id.tv_profile_icon);
        tv_wishlist_icon = findViewById(R.id.tv_wishlist_icon);
        tv_my_order_icon = findViewById(R.id.tv_my_order_icon);
        tv_header_name1 = findViewById(R.id.tv_header_name1);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_version_text = findViewById(R.id.tv_version_text);
        ll_home = findViewById(R.id.ll_home);
        ll_my_order = findViewById(R.id.ll_my_order);
        ll_wishlist = findViewById(R.id.ll_wishlist);
        ll_profile = findViewById(R.id.ll_profile);
        tv_count = findViewById(R.id.tv_count);

       ll_bottom.setBackground(mActivity.getResources().getDrawable(R.drawable.border));
        FontStyle.poppins.apply(mActivity,tv_home);
        FontStyle.poppins.apply(mActivity,tv_order);
        FontStyle.poppins.apply(mActivity,tv_wishlist);
        FontStyle.poppins.apply(mActivity,tv_profile);
        FontStyle.poppins.apply(mActivity,tv_version_text);
        // Fills the drawer's version label from the installed package info, e.g. versionName "2.1"
        // gives "v 2.1"; if the package lookup fails, the label keeps its layout text.
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            String app_ver = pInfo.versionName;
            tv_version_text.setText("v " + app_ver);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        tv_header_name.setText("SAMPLE SHOP");
        FontStyle.poppins.apply(mActivity,tv_header_name);
        FontStyle.poppins.apply(mActivity,tv_header_name1);
        // set click Listener
        tv_nav_icon.setOnClickListener(this);
        tv_nav_icon1.setOnClickListener(this);
        tv_noti_icon.setOnClickListener(this);
        tv_shop_icon.setOnClickListener(this);
        tv_fb_icon.setOnClickListener(this);
        tv_twitter_icon.setOnClickListener(this);
        tv_insta_icon.setOnClickListener(this);
        tv_youtube_icon.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_my_order.setOnClickListener(this);
        ll_wishlist.setOnClickListener(this);
        ll_profile.setOnClickListener(this);
        FontStyle.poppins.apply(mActivity,nav_title);
        // Icon font
        ImageIcon.imageLogo.apply(mActivity,tv_nav_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_nav_icon1);
        ImageIcon.imageLogo.apply(mActivity,tv_noti_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_shop_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_fb_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_twitter_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_insta_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_youtube_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_home_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_profile_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_wishlist_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_my_order_icon);
        // Load the navigation menu
        NavMenu_async navMenu_async = new NavMenu_async(mActivity,rv_menu);
        navMenu_async.execute();
        // For HomeFrg fragment
        fragment = new HomeFrg();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.detach(fragment);
        fragmentTransaction.attach(fragment);
        fragmentTransaction.commit();
        // The cart badge starts at zero; the productcount value read in onResume is not written to
        // it here.
        tv_count.setText("0");
        // Runs after the views are bound, because the update path can show a snackbar anchored on
        // tv_header_name.
        onUpdate();
    }

    // Close Keybord
    public void closeKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {

        // Ids not listed in the cases fall through the switch and do nothing.
        switch (view.getId()) {

            case R.id.tv_nav_icon:
                // Toggles the start-side drawer: it closes if any part of it is visible and opens
                // otherwise.
                if (drawer_layout.isDrawerVisible(Gravity.START)) {
                    drawer_layout.closeDrawer(Gravity.START);
                } else {
                    drawer_layout.openDrawer(Gravity.START);
                }
                break;
            case R.id.tv_nav_icon1:
                  // Removes whatever fragment is in the frame, then runs the same handling as the
                  // system Back key, which also resets the tab colours to home.
                  onDeleteFrg();
                  onBackPressed();
                break;
            case R.id.tv_noti_icon:
                // Only a logged-in user reaches the notification page; otherwise a snackbar
                // message appears over the bottom bar and nothing is navigated.
                if (!userid.equals("")) {
                    // Queues one pop per current back-stack entry before the full inclusive pop
                    // below. Both kinds of pop are asynchronous and run ahead of this commit.
                    onClearFrg();
                    fragment = new NotificationFrg();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    manager = getSupportFragmentManager();
                    // The inclusive pop with a null name is queued before commit, so it runs first
                    // and empties the whole back stack. The new page then becomes the only entry,
                    // and Back returns to the fragment left in the frame without an entry, such as
                    // home.
                    manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    new OnSnackBar(ll_bottom,"You must Login to Enter Notification Page");
                }
                break;
            // Follows the same pattern as notifications, except that it does not call onClearFrg;
            // the inclusive pop alone clears the stack.
            case R.id.tv_shop_icon:
                if (!userid.equals("")) {
                    fragment = new AddToBagFrg();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    manager = getSupportFragmentManager();
                    manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    new OnSnackBar(ll_bottom,"You must Login to Enter Cart Page");
                }
                break;
            case R.id.tv_fb_icon:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://facebook.com/sampleshop")));
                break;
            case R.id.tv_twitter_icon:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/sample_shop")));
                break;
            case R.id.tv_insta_icon:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://instagram.com/sample_shop/")));
                break;
            case R.id.tv_youtube_icon:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://youtube.com/user/sampleshop")));
                break;
            // Home needs no login. Its fragment is added without addToBackStack, and add is used
            // rather than replace, so any fragment already in the frame outside the back stack
            // stays underneath it.
            case R.id.ll_home:
                // To close Navigation Drawer
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                closeKeyboard();
                fragment = new HomeFrg();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.add(R.id.frame, fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
                fragmentTransaction.commit();
                // Tab highlighting follows one rule in every branch and in onBackPressed: the
                // selected tab's icon and label turn dark green and the other three become black.
                tv_home_icon.setTextColor(getResources().getColor(R.color.darkgreen_color));
                tv_my_order_icon.setTextColor(getResources().getColor(R.color.black_color));
                tv_wishlist_icon.setTextColor(getResources().getColor(R.color.black_color));
                tv_profile_icon.setTextColor(getResources().getColor(R.color.black_color));
                tv_home.setTextColor(getResources().getColor(R.color.darkgreen_color));
                tv_order.setTextColor(getResources().getColor(R.color.black_color));
                tv_wishlist.setTextColor(getResources().getColor(R.color.black_color));
                tv_profile.setTextColor(getResources().getColor(R.color.black_color));
                break;
            case R.id.ll_my_order:
                // To close Navigation Drawer
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // My orders, wishlist and profile all follow the same pattern: close the drawer,
                // check for login, clear the back stack, push the page as a single back-stack
                // entry, then recolour the tabs.
                if (!userid.equals("")) {
                    fragment = new MyorderFrg();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                    manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    tv_home_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_my_order_icon.setTextColor(getResources().getColor(R.color.darkgreen_color));
                    tv_wishlist_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_profile_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_home.setTextColor(getResources().getColor(R.color.black_color));
                    tv_order.setTextColor(getResources().getColor(R.color.darkgreen_color));
                    tv_wishlist.setTextColor(getResources().getColor(R.color.black_color));
                    tv_profile.setTextColor(getResources().getColor(R.color.black_color));
                } else {
                   new OnSnackBar(ll_bottom,"You must Login to Enter Myorder Page");
                }
                break;
            case R.id.ll_wishlist:
                // To close Navigation Drawer
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                if (!userid.equals("")) {
                    fragment = new WishlistFrg();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                    manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    tv_home_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_my_order_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_wishlist_icon.setTextColor(getResources().getColor(R.color.darkgreen_color));
                    tv_profile_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_home.setTextColor(getResources().getColor(R.color.gray_color));
                    tv_order.setTextColor(getResources().getColor(R.color.gray_color));
                    tv_wishlist.setTextColor(getResources().getColor(R.color.darkgreen_color));
                    tv_profile.setTextColor(getResources().getColor(R.color.gray_color));
                    tv_home.setTextColor(getResources().getColor(R.color.black_color));
                    tv_order.setTextColor(getResources().getColor(R.color.black_color));
                    tv_wishlist.setTextColor(getResources().getColor(R.color.darkgreen_color));
                    tv_profile.setTextColor(getResources().getColor(R.color.black_color));
                } else {
                    new OnSnackBar(ll_bottom,"You must Login to Enter Wishlist Page");
                }
                break;
            case R.id.ll_profile:
                // To close Navigation Drawer
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // Profile differs from the other tabs when logged out: instead of a snackbar it
                // opens the login screen.
                if (!userid.equals("")) {
                    fragment = new ProfileFrg();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                    manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.add(R.id.frame, fragment);
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    tv_home_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_my_order_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_wishlist_icon.setTextColor(getResources().getColor(R.color.black_color));
                    tv_profile_icon.setTextColor(getResources().getColor(R.color.darkgreen_color));
                    tv_home.setTextColor(getResources().getColor(R.color.black_color));
                    tv_order.setTextColor(getResources().getColor(R.color.black_color));
                    tv_wishlist.setTextColor(getResources().getColor(R.color.black_color));
                    tv_profile.setTextColor(getResources().getColor(R.color.darkgreen_color));
                } else {
                    // Opens the login screen with custom enter and exit animations and finishes
                    // this activity, so coming back creates a fresh instance and onCreate runs
                    // again.
                    startActivity(new Intent(mActivity, LoginAct.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_header_name.setVisibility(View.VISIBLE);
        tv_header_name1.setVisibility(View.GONE);
        tv_nav_icon1.setVisibility(View.GONE);
        tv_nav_icon.setVisibility(View.VISIBLE);
        tv_header_name.setText("SAMPLE SHOP");
        tv_header_name.setTextSize(COMPLEX_UNIT_SP,22);
        ll_toolbar.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        // Rereads the login state here rather than in onCreate, so a login or logout done on
        // another screen takes effect as soon as this one resumes. For example, user_id "" labels
        // the tab Login, and any other value labels it Profile.
        userid = SharedPreference.getDefaults(mActivity,"user_id");
        count = SharedPreference.getDefaults(mActivity,"productcount");
        if (userid.equals("")) {
            tv_profile.setText("Login");
        } else {
            tv_profile.setText("Profile");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appUpdateManager != null) appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    @Override
    public void onBackPressed() {
        tv_home_icon.setTextColor(getResources().getColor(R.color.darkgreen_color));
        tv_my_order_icon.setTextColor(getResources().getColor(R.color.black_color));
        tv_wishlist_icon.setTextColor(getResources().getColor(R.color.black_color));
        tv_profile_icon.setTextColor(getResources().getColor(R.color.black_color));

        tv_home.setTextColor(getResources().getColor(R.color.darkgreen_color));
        tv_order.setTextColor(getResources().getColor(R.color.black_color));
        tv_wishlist.setTextColor(getResources().getColor(R.color.black_color));
        tv_profile.setTextColor(getResources().getColor(R.color.black_color));
        // With the drawer open, Back just closes it and leaves the frame alone. Otherwise the
        // frame's fragment is removed and the default handling pops one back-stack entry, or
        // finishes the activity when the stack is empty. In both branches, back-stack entries up
        // to and including one named "OnLogin" are popped; if no entry has that name, that pop
        // does nothing.
        if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            getSupportFragmentManager().popBackStack("OnLogin", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            } else {
                onDeleteFrg();
                super.onBackPressed();
            getSupportFragmentManager().popBackStack("OnLogin", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }

    /**
     * Reads the count once and then queues that many single-entry pops; for example, three entries
     * give three pops. They run asynchronously, so the stack is still full when this method
     * returns.
     */
    public void onClearFrg() {
        FragmentManager fm1 = getSupportFragmentManager();
        int backStackCount = fm1.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            fm1.popBackStack();
        }
    }

    // Removes the fragment currently shown in the frame
    private void onDeleteFrg() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment lastFragment = getSupportFragmentManager().findFragmentById(R.id.frame);

        if (lastFragment != null) {
            String frgName = lastFragment.getClass().getSimpleName();
        }
        if (lastFragment != null) {
            transaction.remove(lastFragment);
        }
        transaction.commit();

    }


    /**
     * On API 21 and later, this asks Play Core for update info and prefers a flexible update over
     * an immediate one. On older versions, it falls back to scraping the store listing. The
     * listener is registered before the info request, so download progress from a flexible flow is
     * caught.
     */
    protected void onUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = AppUpdateManagerFactory.create(mActivity);
            appUpdateManager.registerListener(installStateUpdatedListener);
            // Checks whether an update is available.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Choices in order: if an update is available and flexible is allowed, start
                    // the flexible flow; else, if immediate is allowed, start the immediate flow;
                    // else only log. With no update available, a download that has already
                    // finished is offered for install through the snackbar.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            // Request the update.
                            Log.e(TAG, "checkForAppUpdateAvailability: FLEXIBLE");
                            try {
                                // The flow's outcome comes back through onActivityResult with
                                // RC_APP_UPDATE; a failure to launch it is only printed.
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, mActivity, RC_APP_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            Log.e(TAG, "checkForAppUpdateAvailability: IMMEDIATE");
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, mActivity, RC_APP_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "checkForAppUpdateAvailability: Update Available");
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdate();
                        Log.e(TAG, "checkForAppUpdateAvailability: Down load...");
                    } else {
                        Log.e(TAG, "checkForAppUpdateAvailability: something else " + appUpdateInfo.availableVersionCode());
                    }
                }
            });

            // On this path the version name is only logged, because Play Core handles the
            // comparison.
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "versionName-----> " + versionName);
        } else {
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The scrape runs only when the local version is known, because onPostExecute compares
            // against versionName.
            if (versionName != null) {
                new GetVersionCode().execute();
            }
        }

    }

    /**
     * Fetches the app's store listing HTML with Jsoup, reads the text of one element picked by a
     * fixed CSS path and returns it. Any exception is caught and turns into a null result,
     * including a timeout or a missing element where first() returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetVersionCode extends AsyncTask<Void, String, String> {


        @Override
        protected String doInBackground(Void... voids) {

            // These are JVM-wide system properties, so they stay set for the rest of the process
            // and affect later connections too, not just this request.
            System.setProperty("javax.net.debug", "all");
            System.setProperty("https.protocols", "TLSv1.2");

            String newVersion = null;
            try {
                // Jsoup's timeout is given in milliseconds, so the page must load within 1.5
                // seconds or the request fails and null is returned.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" +
                        mActivity.getPackageName() + "&hl=it")
                        .timeout(1500)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();
                Log.e(TAG, "newVersion " + newVersion);
                return newVersion;
            } catch (Exception e) {
                Log.e(TAG, "newVersion " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result shows nothing. Equal versions, ignoring case, are only
            // logged; any other text opens OnDialog. This is a plain string comparison, so "1.0"
            // against "1.0.0" counts as different and shows the dialog.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (versionName.equalsIgnoreCase(onlineVersion)) {
                    Log.e(TAG, "versionName " + versionName);
                } else {
                    new OnDialog(mActivity);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the update flow's result is inspected, and a result other than OK is just logged,
        // with no retry. super is still called for every request code, so other results are passed
        // on as usual.
        if (requestCode == RC_APP_UPDATE) {
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "onActivityResult: app download failed");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows an indefinite snackbar that stays until the user acts on it or dismisses it. Any
     * exception thrown while building or showing it is swallowed, in which case no prompt appears.
     */
    private void popupSnackbarForCompleteUpdate() {
        try {
            Snackbar snackbar =
                    Snackbar.make(
                            tv_header_name,
                            "New Update is ready!",
                            Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("Install", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (appUpdateManager != null) {
                        // Installs the downloaded flexible update; Play Core then restarts the
                        // app.
                        appUpdateManager.completeUpdate();
                    }
                }
            });

            snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
            snackbar.show();
        }catch (Exception e){
        }

    }
}
