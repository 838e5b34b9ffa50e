/*
 * Builds a scrolling home screen: after inflating and binding its views, it makes one asynchronous
 * Retrofit request for home data and, on success, fills a rotating main banner, a rotating sub
 * banner, a category strip, two offer sections and two featured-product sections. Each banner is
 * advanced by a Timer that posts to a main-thread Handler every five seconds, and both timers are
 * cancelled in onDestroyView. Both banners' page-dot renderers share one dots array and one
 * dotsLayout. The "view all" links write the chosen category id and name to shared preferences and
 * then add CatDetailsFrg on top of this fragment.
 */
package Fragments;

import adapter.AgroProductAdpt;
import adapter.CatAdpt;
import adapter.UIEHealthAdpt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.galnedor.fragment.SearchFrg;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.home.CategoryRes;
import services.response.home.FeatureRes;
import services.response.home.HomeMainRes;
import services.response.home.HomeRes;
import services.response.home.HomeofferRes;
import services.response.home.MainbannerRes;
import services.response.home.SubbanerRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnKeyboard;
import talneVik.OnSnackBar;
import talneVik.bannerSlider.BannerViewPager;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Acts as its own click listener for the search box and the four "view all" links. Through
 * GlobalData it inherits whatever that interface declares; the code here uses none of it by name.
 */
public class HomeFrg extends Fragment implements View.OnClickListener, GlobalData {
    private static final String TAG = "HomeFrg";

    /**
     * Set in onCreateView and used by every later step, including onResume and the Retrofit
     * callback, so those must not run before the view is created.
     */
    private Activity mActivity;
    private TextView tv_header_agro, tv_header_ayurveda, tv_header_uie_prod, tv_header_health, tv_search, tv_search_icon;
    private TextView tv_agro_view_all, tv_ayurveda_view_all, tv_uie_prod_view_all, tv_health_view_all;
    private LinearLayout ll_ayurveda, ll_agro, ll_uie_prod, ll_health_care,ll_search;

    private ImageView iv_agroproduct, iv_ayurveda, iv_sub_banner;
    private RecyclerView rv_cat, rv_agro_prod, rv_ayurveda, rv_uie_prod, rv_health;
    private View mView;
    private Fragment fragment;
    private FragmentTransaction fragmentTransaction;
    private NestedScrollView nsv_whole;

    private ApiInterface apiInterface;
    /**
     * Each stays "" until onHomeOffer or onFeatureProduct fills its section, so an unfilled
     * section's link would pass an empty id and name to onCallFrg.
     */
    private String agroCatId = "", ayurvedaCatId = "", uieProdCatId = "", healthCatId = "";
    private String agroCatName = "", ayurvedaCatName = "", uieProdCatName = "", healthCatName = "";

    private BannerViewPager vp_banner;
    private ViewPager vp_sub_banner;
    private MyViewPagerAdapter1 vp_adapter;
    private RelativeLayout ll_sub_banner;
    /**
     * current_page and current_page_sub are the next index each banner timer will show, and
     * pag_num and pag_num_sub are the page counts at which that index wraps to 0.
     */
    private int current_page = 0,current_page_sub = 0,pag_num=0,pag_num_sub=0;
    /**
     * Created in onResponseHome and cancelled in onDestroyView; a null value means no banner of
     * that kind was started.
     */
    private Timer swipeTimer, swipeTimerSub;
    private int colorsInactive, colorsActive;
    /**
     * Reassigned by both addBottomDots and addBottomDotsSub, so it holds the dots of whichever
     * banner was redrawn last.
     */
    private TextView[] dots;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private String userid="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Rebuilds every dot from scratch on each call, one "•" per main banner image, then highlights
     * the dot at currentPage. Both the timer and the page-change listener call it, so it can run
     * twice for a single page turn.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[main_banner_img.size()];

        // Skipped once the fragment is no longer attached to an activity, which can happen when a
        // timer tick arrives late; getResources would fail in that state.
        if (getActivity() != null) {
            colorsActive = getResources().getColor(R.color.yellow_color);
            colorsInactive = getResources().getColor(R.color.white3);
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(colorsInactive);
                dotsLayout.addView(dots[i]);
            }

            // When the list is non-empty, currentPage must lie in 0..size-1 or the indexing
            // throws. An empty list draws nothing and highlights nothing.
            if (dots.length > 0)
                dots[currentPage].setTextColor(colorsActive);
        }
    }
    /**
     * Same as addBottomDots but sized from the sub banner images. It draws into the same
     * dotsLayout, so the dot row reflects whichever banner changed page most recently.
     */
    private void addBottomDotsSub(int currentPage_sub) {
        dots = new TextView[main_banner_img_sub.size()];

        if (getActivity() != null) {
            colorsActive = getResources().getColor(R.color.yellow_color);
            colorsInactive = getResources().getColor(R.color.white3);
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(colorsInactive);
                dotsLayout.addView(dots[i]);
            }

            if (dots.length > 0)
                dots[currentPage_sub].setTextColor(colorsActive);
        }
    }


    /**
     * Wiring must finish before doCallHome at the end: the response handlers use the pagers, the
     * recycler layout managers and apiInterface, all set up here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        mView = inflater.inflate(R.layout.frg_home, container, false);

        // Initialises Crashlytics through Fabric with the host activity each time the view is
        // created.
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        tv_header_agro = mView.findViewById(R.id.tv_header_agro);
        tv_header_ayurveda = mView.findViewById(R.id.tv_header_ayurveda);
        tv_header_uie_prod = mView.findViewById(R.id.tv_header_uie_prod);
        tv_header_health = mView.findViewById(R.id.tv_header_health);
        tv_search = mView.findViewById(R.id.tv_search);
        ll_search = mView.findViewById(R.id.ll_search);
        tv_agro_view_all = mView.findViewById(R.id.tv_agro_view_all);
        tv_ayurveda_view_all = mView.findViewById(R.id.tv_ayurveda_view_all);
        tv_uie_prod_view_all = mView.findViewById(R.id.tv_uie_prod_view_all);
        tv_health_view_all = mView.findViewById(R.id.tv_health_view_all);
        iv_sub_banner = mView.findViewById(R.id.iv_sub_banner);
        iv_agroproduct = mView.findViewById(R.id.iv_agroproduct);
        iv_ayurveda = mView.findViewById(R.id.iv_ayurveda);
        ll_sub_banner = mView.findViewById(R.id.ll_sub_banner);
        rv_cat = mView.findViewById(R.id.rv_cat);
        rv_agro_prod = mView.findViewById(R.id.rv_agro_prod);
        rv_ayurveda = mView.findViewById(R.id.rv_ayurveda);
        rv_uie_prod = mView.findViewById(R.id.rv_uie_prod);
        rv_health = mView.findViewById(R.id.rv_health);
        nsv_whole = mView.findViewById(R.id.nsv_whole);
        ll_ayurveda = mView.findViewById(R.id.ll_ayurveda);
        ll_agro = mView.findViewById(R.id.ll_agro);
        ll_uie_prod = mView.findViewById(R.id.ll_uie_prod);
        ll_health_care = mView.findViewById(R.id.ll_health_care);
        tv_search_icon = mView.findViewById(R.id.tv_search_icon);

        vp_banner = mView.findViewById(R.id.vp_banner);
        vp_sub_banner = mView.findViewById(R.id.vp_sub_banner);
        viewPager = mView.findViewById(R.id.view_pager);
        dotsLayout = mView. findViewById(R.id.layoutDots);
        // The page-change listeners go on the main pager (viewPager) and the sub pager. vp_banner
        // is bound here but is hidden on every path in onResponseHome.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        vp_sub_banner.addOnPageChangeListener(viewPagerPageChangeListener1);

        // All four product sections start hidden, and only onHomeOffer or onFeatureProduct makes
        // them visible, once an entry exists for them.
        ll_ayurveda.setVisibility(View.GONE);
        ll_agro.setVisibility(View.GONE);
        ll_uie_prod.setVisibility(View.GONE);
        ll_health_care.setVisibility(View.GONE);

        mView.findViewById(R.id.tv_agro_view_all).setOnClickListener(this);
        mView.findViewById(R.id.tv_ayurveda_view_all).setOnClickListener(this);
        mView.findViewById(R.id.tv_uie_prod_view_all).setOnClickListener(this);
        mView.findViewById(R.id.tv_health_view_all).setOnClickListener(this);
        // The root containers are also registered; only ll_whole has a branch in onClick.
        mView.findViewById(R.id.ll_whole).setOnClickListener(this);
        mView.findViewById(R.id.nsv_whole).setOnClickListener(this);

        ImageIcon.imageLogo.apply(mActivity, tv_search_icon);

        FontStyle.poppins.apply(mActivity, tv_search);
        FontStyle.poppinsmedium.apply(mActivity, tv_header_agro);
        FontStyle.poppins.apply(mActivity, tv_agro_view_all);
        FontStyle.poppinsmedium.apply(mActivity, tv_header_ayurveda);
        FontStyle.poppins.apply(mActivity, tv_ayurveda_view_all);
        FontStyle.poppinsmedium.apply(mActivity, tv_header_uie_prod);
        FontStyle.poppins.apply(mActivity, tv_uie_prod_view_all);
        FontStyle.poppinsmedium.apply(mActivity, tv_header_health);
        FontStyle.poppins.apply(mActivity, tv_health_view_all);


        // Categories scroll in one horizontal row, while each product section below is a
        // two-column grid.
        rv_cat.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false));

        rv_ayurveda.setLayoutManager(new GridLayoutManager(mActivity, 2));

        rv_agro_prod.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv_uie_prod.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv_health.setLayoutManager(new GridLayoutManager(mActivity, 2));

        // A fresh Retrofit service proxy is created for every view creation.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        tv_search.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        // Fires the home request. Its callback may arrive after the user has left, and the
        // handlers then touch the views bound above.
        doCallHome();

        return mView;
    }

    /**
     * Refreshes userid from shared preferences and hides any soft keyboard left open by a previous
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();


        userid = SharedPreference.getDefaults(mActivity, "user_id");

        closeKeyboard();
    }

    /**
     * Stops both banner timers so that no further ticks are posted for a view that no longer
     * exists. A timer is null here if its banner never started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) swipeTimer.cancel();
        if (swipeTimerSub != null) swipeTimerSub.cancel();
    }

    /**
     * Uses the root view's window token; the 0 flag requests no special hide behaviour.
     */
    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }

    /**
     * The access key is read from shared preferences at call time and sent with the request. A
     * missing key is not checked here.
     */
    private void doCallHome() {

        apiInterface.getHome(SharedPreference.getDefaults(mActivity, "access_key"))
                .enqueue(new Callback<HomeMainRes>() {
                    // Retrofit on Android delivers this callback on the main thread, which is why
                    // onResponseHome can create a Handler with no looper argument.
                    @Override
                    public void onResponse(Call<HomeMainRes> call, Response<HomeMainRes> response) {

                        // Only HTTP 200 is treated as success. Any other code, including other 2xx
                        // codes, shows the generic "Server Error" message.
                        if (response.code() == 200) {

                            // The API signals success with the literal string "true" in its status
                            // field. Any other status shows the server's message in a snackbar
                            // anchored on rv_health.
                            if (response.body().getStatus().equals("true")) {

                                // A successful status with no home payload still counts as an
                                // error and surfaces the message.
                                if (response.body().getHome() != null) {

                                    onResponseHome(response.body().getHome());
                                } else {

                                    new OnSnackBar(rv_health, "" + response.body().getMessage());
                                }
                            }
                            else {


                                new OnSnackBar(rv_health, "" + response.body().getMessage());
                            }
                        } else {

                            new OnSnackBar(rv_health, "Server Error");
                        }
                    }

                    // Called for transport failures such as no connectivity, or when the body
                    // cannot be parsed. The error is logged and a fixed message is shown.
                    @Override
                    public void onFailure(Call<HomeMainRes> call, Throwable t) {

                        Log.e(TAG, "Throwable " + t.getMessage());
                        new OnSnackBar(rv_health, "Network or Server Error");
                    }
                });
    }

    /**
     * The image lists are cleared and refilled on each response, not replaced. Each adapter keeps
     * a reference to the list it was given, so a later refill changes what an earlier adapter
     * sees.
     */
    private List<MainbannerRes> main_banner=new ArrayList<>();
    private ArrayList<String> main_banner_img=new ArrayList<>();
    private ArrayList<String> main_banner_img_sub=new ArrayList<>();
    private List<SubbanerRes> subBanner=new ArrayList<>();

    /**
     * Handles each part of the payload independently. A null part hides its view, while a non-null
     * but empty list is passed on to the section handler.
     */
    private void onResponseHome(HomeRes response) {

        if (response.getMainbanner() != null) {
            // vp_banner is hidden on every path; the visible rotating main banner is viewPager.
            vp_banner.setVisibility(View.GONE);

            main_banner=response.getMainbanner();
            Log.e("mainpageimg",String.valueOf(main_banner_img.size()));
            // Cleared first so that a repeated response does not append duplicates. For example,
            // three banners give main_banner_img.size() = 3 and pag_num = 3.
            main_banner_img.clear();
            for (int i=0; i < main_banner.size();i++){
                main_banner_img.add(main_banner.get(i).getImage());
                System.out.println("home  mainbanner imgss  "+ main_banner_img);
                Log.e("mainpageimg11",String.valueOf(main_banner_img.size()));
            }
            pag_num=main_banner_img.size();

            // vp_adapter is reassigned again for the sub banner below, so after both run it refers
            // to the sub banner adapter only.
            vp_adapter = new MyViewPagerAdapter1(getContext(),main_banner_img);
            viewPager.setAdapter(vp_adapter);
            // Auto-advances the main banner, wrapping back to the first page
            final Handler handler = new Handler();
            // With pag_num = 3, ticks show pages 0, 1 and 2 while current_page climbs to 3. The
            // fourth tick resets it to 0 and shows page 0, and the fifth shows page 0 again before
            // climbing resumes.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (current_page == pag_num) {
                        current_page = 0;
                        addBottomDots(0);
                        viewPager.setCurrentItem(current_page, true);
                    } else {
                        viewPager.setCurrentItem(current_page++, true);
                        addBottomDots(current_page - 1);
                    }
                }
            };
            // The first tick comes after 1 s, then one every 5 s. Timer runs on its own thread, so
            // the work is posted to the main-thread handler because views may only be changed
            // there.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, 1000, 5000);

        } else {

            vp_banner.setVisibility(View.GONE);
        }
        // A non-null sub banner list makes the container visible even before the empty check below
        // hides it again.
        if (response.getSubbanner() != null) {
            ll_sub_banner.setVisibility(View.VISIBLE);
            vp_banner.setVisibility(View.GONE);

            subBanner = response.getSubbanner();

            Log.e(TAG, "subBanner----->" + subBanner.size());

            // The sub pager and its timer are set up only when there is at least one image, which
            // keeps addBottomDotsSub from indexing an empty array.
            if (subBanner.size() > 0) {
                mView.findViewById(R.id.ll_sub_banner).setVisibility(View.VISIBLE);
                Log.e("mainpageimg",String.valueOf(main_banner_img_sub.size()));
                main_banner_img_sub.clear();
                for (int i=0; i < subBanner.size();i++){
                    main_banner_img_sub.add(subBanner.get(i).getImage());
                    System.out.println("home  mainbanner imgss  "+ main_banner_img_sub);
                    Log.e("mainpageimg11",String.valueOf(main_banner_img_sub.size()));
                }
                // With two sub images, pag_num_sub = 2, and the index wraps back to 0 on the third
                // tick.
                pag_num_sub=main_banner_img_sub.size();

                vp_adapter = new MyViewPagerAdapter1(getContext(),main_banner_img_sub);
                vp_sub_banner.setAdapter(vp_adapter);
                // Auto-advances the sub banner, wrapping back to the first page
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (current_page_sub == pag_num_sub) {
                            current_page_sub = 0;
                            addBottomDotsSub(0);
                            vp_sub_banner.setCurrentItem(current_page_sub, true);
                        } else {
                            vp_sub_banner.setCurrentItem(current_page_sub++, true);
                            addBottomDotsSub(current_page_sub - 1);
                        }
                    }
                };
                // Uses the same 1 s delay and 5 s period as the main banner, but with its own
                // index, so the two banners advance independently.
                swipeTimerSub = new Timer();
                swipeTimerSub.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(runnable);
                    }
                }, 1000, 5000);
            } else {

                mView.findViewById(R.id.ll_sub_banner).setVisibility(View.GONE);
            }
        } else {
            ll_sub_banner.setVisibility(View.GONE);
            vp_banner.setVisibility(View.GONE);
        }
        // The category strip needs both lists because CatAdpt receives the offers together with
        // the categories. If either list is null, the strip is hidden.
        if (response.getCategory() != null && response.getHomeoffer() != null) {
            rv_cat.setVisibility(View.VISIBLE);
            onCategory(response.getCategory(), response.getHomeoffer());
        } else {
            rv_cat.setVisibility(View.GONE);
        }

        // Each remaining null part hides rv_cat in its else branch, so a missing sub banner,
        // feature or offer list hides the category strip even after onCategory showed it.
        if (response.getSubbanner() != null) {
            onSubbanner(response.getSubbanner());
        } else {
            rv_cat.setVisibility(View.GONE);
        }
        if (response.getFeature() != null) {
            onFeatureProduct(response.getFeature());
        } else {
            rv_cat.setVisibility(View.GONE);
        }
        if (response.getHomeoffer() != null) {
            onHomeOffer(response.getHomeoffer());
        } else {
            rv_cat.setVisibility(View.GONE);
        }
    }

    /**
     * The strip is left visible in both branches. An adapter is attached only when there is at
     * least one category, so an empty list shows an empty row.
     */
    private void onCategory(List<CategoryRes> catRes, List<HomeofferRes> homeofferr) {

        if (catRes.size() > 0) {
            rv_cat.setVisibility(View.VISIBLE);
            Log.e("homeoffer",String.valueOf(homeofferr.size()));
            rv_cat.setAdapter(new CatAdpt(mActivity, catRes, homeofferr));
        } else {

            rv_cat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first two offers are used. Entry 0 fills the first section (the ll_agro views) and
     * entry 1 fills the second (the ll_ayurveda views), saving each category id and title for its
     * "view all" link. An empty list leaves both sections hidden.
     */
    private void onHomeOffer(List<HomeofferRes> homeofferRes) {

        if (homeofferRes != null) {

            if (homeofferRes.size() > 0) {

                for (int i = 0; i < homeofferRes.size() && i < 2; i++) {
                    if (i == 0) {

                        agroCatId = homeofferRes.get(i).getCatid();
                        agroCatName = homeofferRes.get(i).getCattitle();
                        ll_agro.setVisibility(View.VISIBLE);
                        tv_header_agro.setText(homeofferRes.get(i).getCattitle());
                        Glide.with(mActivity).load(homeofferRes.get(i).getOfferbanner())
                                .into(iv_agroproduct);

                        // Besides the entry's own products, the adapter receives the whole offer
                        // list.
                        rv_agro_prod.setAdapter(new AgroProductAdpt(mActivity, homeofferRes.get(i).getProducts(), homeofferRes));

                    } else if (i == 1) {
                        ayurvedaCatId = homeofferRes.get(i).getCatid();
                        ayurvedaCatName = homeofferRes.get(i).getCattitle();

                        ll_ayurveda.setVisibility(View.VISIBLE);
                        tv_header_ayurveda.setText(homeofferRes.get(i).getCattitle());
                        Glide.with(mActivity).load(homeofferRes.get(i).getOfferbanner())
                                .into(iv_ayurveda);
                        rv_ayurveda.setAdapter(new AgroProductAdpt(mActivity,
                                homeofferRes.get(i).getProducts(),homeofferRes));
                    } else {
                        ll_agro.setVisibility(View.GONE);
                        ll_ayurveda.setVisibility(View.GONE);
                        iv_agroproduct.setVisibility(View.GONE);
                        iv_ayurveda.setVisibility(View.GONE);
                    }

                }
            }
        }
        else {
            ll_agro.setVisibility(View.GONE);
            ll_ayurveda.setVisibility(View.GONE);

            iv_agroproduct.setVisibility(View.GONE);
            iv_ayurveda.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the first sub banner image in iv_sub_banner, separate from the sub pager. The
     * listener makes the image visible whether or not loading succeeds. Returning false in both
     * callbacks lets Glide carry on with its normal handling of the target.
     */
    private void onSubbanner(List<SubbanerRes> subbannerRes) {
        if (subbannerRes.size() > 0) {
            // Binding the request to the fragment ties it to the fragment's lifecycle, so Glide
            // drops it when the fragment is stopped or destroyed.
            Glide.with(HomeFrg.this)
                    .load(subbannerRes.get(0).getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            iv_sub_banner.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            iv_sub_banner.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(iv_sub_banner);
        } else {

            iv_sub_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Like onHomeOffer, this uses at most two entries: entry 0 fills the first featured section
     * and entry 1 the second, each with its own id and title for the "view all" links. An empty
     * list hides both.
     */
    private void onFeatureProduct(List<FeatureRes> response) {

        if (response.size() > 0) {
            for (int n = 0; n < response.size() && n < 2; n++) {
                if (n == 0) {
                    uieProdCatId = response.get(n).getCatid();
                    uieProdCatName = response.get(n).getCattitle();
                    ll_uie_prod.setVisibility(View.VISIBLE);
                    tv_header_uie_prod.setText(response.get(n).getCattitle());
                    rv_uie_prod.setAdapter(new UIEHealthAdpt(mActivity,
                            response.get(n).getProducts()));
                } else if (n == 1) {
                    healthCatId = response.get(n).getCatid();
                    healthCatName = response.get(n).getCattitle();
                    ll_health_care.setVisibility(View.VISIBLE);
                    // Filling the second featured section also forces the two offer grids visible,
                    // though their containers keep their own visibility.
                    rv_agro_prod.setVisibility(View.VISIBLE);
                    rv_ayurveda.setVisibility(View.VISIBLE);
                    tv_header_health.setText(response.get(n).getCattitle());
                    rv_health.setAdapter(new UIEHealthAdpt(mActivity,
                            response.get(n).getProducts()));
                } else {

                    ll_uie_prod.setVisibility(View.GONE);
                    ll_health_care.setVisibility(View.GONE);
                }
            }
        } else {
            ll_uie_prod.setVisibility(View.GONE);
            ll_health_care.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on view id, so any registered view whose id has no case here does nothing when
     * tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:

                fragment = new SearchFrg();
                fragmentTransaction = ((FragmentActivity)mActivity).getSupportFragmentManager().beginTransaction();
                // The search screen is added over this fragment instead of replacing it, so this
                // view and its timers stay alive underneath. The back-stack entry lets Back remove
                // it.
                fragmentTransaction.add(R.id.frame,fragment);
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;
            case R.id.ll_whole:

                // Applies OnKeyboard to the search field, the tapped view and each main section.
                new OnKeyboard(mActivity, tv_search);
                new OnKeyboard(mActivity, rv_cat);
                new OnKeyboard(mActivity, view);
                new OnKeyboard(mActivity, vp_banner );
                new OnKeyboard(mActivity, ll_agro);
                new OnKeyboard(mActivity, iv_sub_banner);
                new OnKeyboard(mActivity, ll_ayurveda);
                new OnKeyboard(mActivity, ll_uie_prod);
                new OnKeyboard(mActivity, ll_health_care);
                new OnKeyboard(mActivity, nsv_whole);
                break;
            // Each link passes the id and title saved when its section was filled, or "" if that
            // section never received data.
            case R.id.tv_agro_view_all:
                onCallFrg(agroCatId, agroCatName);
                break;

            case R.id.tv_ayurveda_view_all:
                onCallFrg(ayurvedaCatId, ayurvedaCatName);
                break;

            case R.id.tv_uie_prod_view_all:
                onCallFrg(uieProdCatId, uieProdCatName);
                break;

            case R.id.tv_health_view_all:
                onCallFrg(healthCatId, healthCatName);
                break;
        }
    }



    /**
     * The new CatDetailsFrg receives no arguments. The only category data handed over is the two
     * shared-preference entries, which are written before the transaction is built.
     */
    private void onCallFrg(String catId, String catName) {

        SharedPreference.setDefaults(mActivity, "category_id", catId);
        SharedPreference.setDefaults(mActivity, "category_name", catName);
        Fragment fragment1;
        fragment1 = new CatDetailsFrg();
        // Uses getActivity() instead of mActivity, so this throws if the fragment has been
        // detached by the time of the click.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frame,fragment1);
        ft.detach(fragment1);
        ft.attach(fragment1);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * Pages one URL list, with one page per string. Each page is an inflated viewpager_img layout
     * whose ImageView is loaded by Glide and stretched with FIT_XY.
     */
    public class MyViewPagerAdapter1 extends PagerAdapter {

        private LayoutInflater layoutInflater;
        Context context;
          ArrayList<String> mainBanners;
        ImageView imageView;

        /**
         * Stores the caller's list reference without copying it, so the page count follows later
         * changes to that list.
         */
        public MyViewPagerAdapter1(Context context, ArrayList<String> mainBannerList) {
            this.context = context;
            this.mainBanners = mainBannerList;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Uses the enclosing fragment's context, which is null if the fragment is detached
            // when the pager creates a page.
            layoutInflater = (LayoutInflater) HomeFrg.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.viewpager_img, container, false);
            imageView = (ImageView) view.findViewById(R.id.flag);
            // Images load asynchronously. The imageView field is overwritten on each call, so it
            // only ever points at the page created most recently.
            Glide.with(context).load(mainBanners.get(position)).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The inflated view is both added to the container and returned as the page key, which
            // is what isViewFromObject below relies on.
            container.addView(view);

            // Each banner image gets a click listener with an empty body.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            return view;
        }


        /**
         * Read from the list at call time, so it changes if the list is refilled.
         */
        @Override
        public int getCount() {
                return mainBanners.size();
        }


        /**
         * The cast requires the root element of viewpager_img to be a RelativeLayout; otherwise
         * removing a page throws ClassCastException.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            container.removeView((RelativeLayout) object);
        }
        /**
         * A page matches by identity because instantiateItem returns the page view itself as its
         * key.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Redraws the main banner dots whenever viewPager settles on a page, whether the change came
     * from a swipe or from the timer's setCurrentItem.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float v, int i1) { }

        @Override public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override public void onPageScrollStateChanged(int state) { }
    };

    /**
     * The sub banner counterpart. It redraws the shared dot row from the sub banner list,
     * replacing whatever the main banner drew there.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener1 = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float v, int i1) { }

        @Override public void onPageSelected(int position) {
            addBottomDotsSub(position);
        }

        @Override public void onPageScrollStateChanged(int state) { }
    };

}
