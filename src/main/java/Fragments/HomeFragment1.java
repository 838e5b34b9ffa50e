/*
 * Builds the shop's home screen from a single JSON response: a sliding main-banner pager with dot
 * indicators, a horizontally scrolling two-row category grid, one sub-banner, two offer sections
 * with two products each, and two feature sections with four products each. onCreateView binds
 * every view and wires every click handler before any data exists. It then starts either a login
 * check ("log") or the home request ("home"). handleResult fills the shared list fields and the
 * per-card id fields that those handlers read later, and starts a Timer that advances the pager.
 * The JSON is mapped by Gson onto the nested classes at the bottom of the class.
 */
package Fragments;

import Interface.RecyclerClick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnedor.ConnectionDector;
import com.galnedor.activity.LoginAct;
import com.galnedor.backgroundProcess.Logout_async;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import services.Constant;

import volley.VolleyTasks;
import volley.VolleyTasksListener;

/**
 * Implements VolleyTasksListener so that requests started with HomeFragment1.this report back to
 * handleResult, keyed by the tag string passed with each request ("log", "home" or "logout"), and
 * report failures to handleError.
 */
public class HomeFragment1 extends Fragment implements VolleyTasksListener {

    /**
     * Main-banner pager; it gets a new MyViewPagerAdapter each time a "home" response arrives and
     * is advanced by the timer runnable built in handleResult.
     */
    private ViewPager viewPager;
    /**
     * Rebuilt on each successful "home" response; it reads main_banner_img, the same list object
     * that this fragment clears and refills.
     */
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Container for the page-indicator dots; addBottomDots empties it and refills it with one
     * TextView per banner image.
     */
    private LinearLayout dotsLayout;
    EditText edit_search;
    ImageView banner_img1, banner_img2,sub_bannerimg;
    RecyclerView recyc_cat;
    /**
     * Product image slots. The suffixes 1/2 and 11/22 belong to the two offer sections,
     * 31/32/41/42 to the first feature section, and 51/52/61/62 to the second feature section.
     */
    ImageView home_off_prd_img1, home_off_prd_img2, home_off_prd_img11, home_off_prd_img22, home_off_prd_img31, home_off_prd_img32, home_off_prd_img41, home_off_prd_img42, home_off_prd_img51, home_off_prd_img52, home_off_prd_img61, home_off_prd_img62;
    /**
     * Clickable product cards; card_prdN opens ProductDetailsFragment with card_prdN_id, so card N
     * and id N must stay paired with the same image and title slot.
     */
    CardView card_prd1, card_prd2, card_prd3, card_prd4, card_prd5, card_prd6, card_prd7, card_prd8, card_prd9, card_prd10, card_prd11, card_prd12;
    TextView viewall1, viewall2, viewall3, viewall4;
    TextView prd1_title, prd2_title, prd11_title, prd22_title, prd31_title, prd32_title, prd41_title, prd42_title, prd51_title, prd52_title, prd61_title, prd62_title;
    TextView home_off_title1,home_off_title2,home_off_title31,home_off_title51;
    /**
     * Product ids for the twelve cards, parsed from the "home" response. They keep their default
     * of 0 until a response fills them, and a slot stays 0 when its section has too few products.
     */
    int card_prd1_id, card_prd2_id, card_prd3_id, card_prd4_id, card_prd5_id, card_prd6_id, card_prd7_id, card_prd8_id, card_prd9_id, card_prd10_id, card_prd11_id, card_prd12_id;
    ConnectionDector cd;
    /**
     * Shared with the category grid's click listener, which indexes it by adapter position; it is
     * null until the first "home" response is parsed.
     */
    ArrayList<Category> category;
    /**
     * Full main-banner records, kept so that a pager page click can look up the offer product or
     * category at the same index as its image.
     */
    ArrayList<Mainbanner> main_banner;
    /**
     * Scratch reference reused for each offer and feature section while the response is parsed;
     * after parsing it holds the last section's product list.
     */
    ArrayList<Products> products;
    ArrayList<Feature> feature;
    ArrayList<Subbanner> sub_banner;
    /**
     * Offer sections from the response; banner_img1 and banner_img2 read entries 0 and 1 when
     * clicked.
     */
    ArrayList<Homeoffer> homeoffer;
    /**
     * Image URLs extracted from main_banner in the same order, so index i here and index i in
     * main_banner describe the same slide; its size also sets the dot count.
     */
    ArrayList<String> main_banner_img=new ArrayList<>();
    String userid;
    /**
     * Next page index for the auto-slide runnable. It runs from 0 up to pag_num, and reaching
     * pag_num triggers the wrap back to page 0.
     */
    int current_page = 0;
    /**
     * Number of banner pages, set from main_banner_img.size() when the pager adapter is created.
     */
    int pag_num =0;
    /**
     * Auto-slide timer. It is cancelled in onDestroyView and replaced on each "home" response, so
     * only one timer advances the pager at a time.
     */
    Timer timer;
    /**
     * Category ids behind the four "view all" links (two offer sections, then two feature
     * sections), parsed from each section's Catid.
     */
    int offer1CatId,offer2CatId,feature1CatId,feature2CatId;


    /**
     * Connectivity sampled once in onCreateView; every click handler checks this stored value and
     * does not probe the network again.
     */
    Boolean isInternetpresent = false;
    private TextView[] dots;
    /**
     * Dot colors resolved from resources in addBottomDots each time it runs, and only while the
     * fragment is attached to an activity.
     */
    int colorsActive;
    int colorsInactive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id looked up below; each lookup result is stored
        // in a field that the handlers and handleResult use later.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Initialises the crash reporter with the host activity before anything else in this
        // screen runs.
        Fabric.with(getActivity(), new Crashlytics());
        // Clears the activity title while this screen is shown.
        getActivity().setTitle("");
        // Reads the stored user id from the "MyPREFERENCES" private preferences; it defaults to ""
        // when no user has been saved, and a non-empty value is what this class treats as a
        // signed-in user.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        userid = sharedpreferences.getString("userid", "");
        System.out.println("user id home  " + userid);
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        sub_bannerimg = (ImageView) view.findViewById(R.id.sub_banner);
        home_off_prd_img1 = (ImageView) view.findViewById(R.id.home_banner_prd_img1);
        home_off_prd_img2 = (ImageView) view.findViewById(R.id.home_banner_prd_img2);
        home_off_prd_img11 = (ImageView) view.findViewById(R.id.home_banner_prd_img11);
        home_off_prd_img22 = (ImageView) view.findViewById(R.id.home_banner_prd_img22);
        home_off_prd_img31 = (ImageView) view.findViewById(R.id.home_banner_prd_img31);
        home_off_prd_img32 = (ImageView) view.findViewById(R.id.home_banner_prd_img32);
        home_off_prd_img41 = (ImageView) view.findViewById(R.id.home_banner_prd_img41);
        home_off_prd_img42 = (ImageView) view.findViewById(R.id.home_banner_prd_img42);
        home_off_prd_img51 = (ImageView) view.findViewById(R.id.home_banner_prd_img51);
        home_off_prd_img52 = (ImageView) view.findViewById(R.id.home_banner_prd_img52);
        home_off_prd_img61 = (ImageView) view.findViewById(R.id.home_banner_prd_img61);
        home_off_prd_img62 = (ImageView) view.findViewById(R.id.home_banner_prd_img62);
        recyc_cat = (RecyclerView) view.findViewById(R.id.recyc_cat);
        card_prd1 = (CardView) view.findViewById(R.id.card_prd1);
        card_prd2 = (CardView) view.findViewById(R.id.card_prd2);
        card_prd3 = (CardView) view.findViewById(R.id.card_prd3);
        card_prd4 = (CardView) view.findViewById(R.id.card_prd4);
        card_prd5 = (CardView) view.findViewById(R.id.card_prd5);
        card_prd6 = (CardView) view.findViewById(R.id.card_prd6);
        card_prd7 = (CardView) view.findViewById(R.id.card_prd7);
        card_prd8 = (CardView) view.findViewById(R.id.card_prd8);
        card_prd9 = (CardView) view.findViewById(R.id.card_prd9);
        card_prd10 = (CardView) view.findViewById(R.id.card_prd10);
        card_prd11 = (CardView) view.findViewById(R.id.card_prd11);
        card_prd12 = (CardView) view.findViewById(R.id.card_prd12);

        // Two spans on a horizontal grid produce two rows of categories that scroll sideways; each
        // item's width comes from RecyclerViewAdapter.onCreateViewHolder.
        int spanCount = 2;
        recyc_cat.setLayoutManager(new GridLayoutManager(getContext(),spanCount,LinearLayoutManager.HORIZONTAL,false));

        banner_img1 = (ImageView) view.findViewById(R.id.home_off_banner1);
        banner_img2 = (ImageView) view.findViewById(R.id.home_off_banner2);
        viewall1 = (TextView) view.findViewById(R.id.home_off_view1);
        viewall2 = (TextView) view.findViewById(R.id.home_off_view2);
        viewall3 = (TextView) view.findViewById(R.id.home_off_view31);
        viewall4 = (TextView) view.findViewById(R.id.home_off_view51);
        prd1_title = (TextView) view.findViewById(R.id.home_banner_prd_txt1);
        prd11_title = (TextView) view.findViewById(R.id.home_banner_prd_txt11);
        prd2_title = (TextView) view.findViewById(R.id.home_banner_prd_txt2);
        prd22_title = (TextView) view.findViewById(R.id.home_banner_prd_txt22);
        prd31_title = (TextView) view.findViewById(R.id.home_banner_prd_txt31);
        prd32_title = (TextView) view.findViewById(R.id.home_banner_prd_txt32);
        prd41_title = (TextView) view.findViewById(R.id.home_banner_prd_txt41);
        prd42_title = (TextView) view.findViewById(R.id.home_banner_prd_txt42);
        prd51_title = (TextView) view.findViewById(R.id.home_banner_prd_txt51);
        prd52_title = (TextView) view.findViewById(R.id.home_banner_prd_txt52);
        prd61_title = (TextView) view.findViewById(R.id.home_banner_prd_txt61);
        prd62_title = (TextView) view.findViewById(R.id.home_banner_prd_txt62);
        home_off_title1 = (TextView) view.findViewById(R.id.home_off_title1);
        home_off_title2 = (TextView) view.findViewById(R.id.home_off_title2);
        home_off_title31 = (TextView) view.findViewById(R.id.home_off_title31);
        home_off_title51 = (TextView) view.findViewById(R.id.home_off_title51);

        // When online, a signed-in user first triggers the "log" check, and its reply decides
        // whether the home data is requested or a logout runs. Without a user id the "home"
        // request is sent directly. When offline, only a toast appears and nothing is requested,
        // so every list field stays null and every card id stays 0.
        cd = new ConnectionDector(getContext());
        isInternetpresent = cd.isconnectingToInternet();
        if (isInternetpresent) {
            if (userid != null && !userid.isEmpty()) {
                VolleyTasks.makeVolleyGETObjectFrag(HomeFragment1.this, Constant.Checklogin+ "accesskey=" +Constant.accesskey, "log");
            } else {
                VolleyTasks.makeVolleyGETObjectFrag(HomeFragment1.this, Constant.home+ "accesskey=" +Constant.accesskey, "home");
            }
        } else {
            Toast.makeText(getContext(), "Check Network Connection", Toast.LENGTH_SHORT).show();
        }
        // Non-focusable, so tapping the search box never opens the keyboard here; the tap only
        // swaps in SearchFragment.
        edit_search.setFocusable(false);
        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the fragment in R.id.frame and adds the transaction to the back stack,
                // so the back button returns to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SearchFragment()).addToBackStack(null).commit();

            }
        });

       sub_bannerimg.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Guards against taps that come before the "home" response has filled sub_banner,
               // or after a response that had no sub-banners.
               if (sub_banner == null || sub_banner.isEmpty()) return;
               if (isInternetpresent) {
                   // A non-empty offerprod wins over offercat; with both null or empty the tap
                   // does nothing. Both targets receive their id under the same "cat" key.
                   if (sub_banner.get(0).getOfferprod() != null && !sub_banner.get(0).getOfferprod().isEmpty()) {
                       FragmentManager fragmentManager5 = getActivity().getSupportFragmentManager();
                       ProductDetailsFragment fragment5 = new ProductDetailsFragment();
                       Bundle bundle5 = new Bundle();
                       // The id arrives as a string, so Integer.parseInt turns it into the int
                       // that the detail fragment reads from the bundle.
                       bundle5.putInt("cat", Integer.parseInt(sub_banner.get(0).getOfferprod()));
                       fragment5.setArguments(bundle5);
                       fragmentManager5.beginTransaction().replace(R.id.frame, fragment5).addToBackStack(null).commit();
                   } else if (sub_banner.get(0).getOffercat() != null && !sub_banner.get(0).getOffercat().isEmpty()) {
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       CatDetailsFrg fragment = new CatDetailsFrg();
                       Bundle bundle = new Bundle();
                       bundle.putInt("cat", Integer.parseInt(sub_banner.get(0).getOffercat()));
                       fragment.setArguments(bundle);
                       fragmentManager.beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
                   }
               } else {
                   Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
               }
           }
       });

        // The pager and dots are bound here, but the pager has no adapter until a "home" response
        // arrives.
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.layoutDots);

        // Repaints the dots whenever a page is selected, whether by a swipe or by the auto-slide
        // timer.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // RecyclerClick turns raw touches into item positions; the position indexes category,
        // which is filled by the same response that created the adapter.
        recyc_cat.addOnItemTouchListener(new RecyclerClick(getContext(), recyc_cat, new RecyclerClick.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (isInternetpresent) {

                    // Category ids are strings in the JSON and are parsed here on each tap.
                    int catId = Integer.parseInt(category.get(position).getId());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    CatDetailsFrg fragment = new CatDetailsFrg();
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat", catId);
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // First offer section, first product (home_off_prd_img1 and prd1_title).
        card_prd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment2 = new ProductDetailsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("cat", card_prd1_id);
                    fragment2.setArguments(bundle2);
                    fragmentManager2.beginTransaction().replace(R.id.frame, fragment2).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First offer section, second product (home_off_prd_img2 and prd2_title).
        card_prd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment3 = new ProductDetailsFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("cat", card_prd2_id);
                    fragment3.setArguments(bundle3);
                    fragmentManager3.beginTransaction().replace(R.id.frame, fragment3).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Second offer section, first product (home_off_prd_img11 and prd11_title).
        card_prd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment3 = new ProductDetailsFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("cat", card_prd3_id);
                    fragment3.setArguments(bundle3);
                    fragmentManager3.beginTransaction().replace(R.id.frame, fragment3).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Second offer section, second product (home_off_prd_img22 and prd22_title).
        card_prd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager4 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment4 = new ProductDetailsFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("cat", card_prd4_id);
                    fragment4.setArguments(bundle4);
                    fragmentManager4.beginTransaction().replace(R.id.frame, fragment4).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First feature section, product 0 (home_off_prd_img31 and prd31_title).
        card_prd5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager5 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment5 = new ProductDetailsFragment();
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("cat", card_prd5_id);
                    fragment5.setArguments(bundle5);
                    fragmentManager5.beginTransaction().replace(R.id.frame, fragment5).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First feature section, product 1 (home_off_prd_img32 and prd32_title).
        card_prd6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager6 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment6 = new ProductDetailsFragment();
                    Bundle bundle6 = new Bundle();
                    bundle6.putInt("cat", card_prd6_id);
                    fragment6.setArguments(bundle6);
                    fragmentManager6.beginTransaction().replace(R.id.frame, fragment6).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First feature section, product 2 (home_off_prd_img41 and prd41_title).
        card_prd7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {

                    FragmentManager fragmentManager7 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment7 = new ProductDetailsFragment();
                    Bundle bundle7 = new Bundle();
                    bundle7.putInt("cat", card_prd7_id);
                    fragment7.setArguments(bundle7);
                    fragmentManager7.beginTransaction().replace(R.id.frame, fragment7).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First feature section, product 3 (home_off_prd_img42 and prd42_title).
        card_prd8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager8 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment8 = new ProductDetailsFragment();
                    Bundle bundle8 = new Bundle();
                    bundle8.putInt("cat", card_prd8_id);
                    fragment8.setArguments(bundle8);
                    fragmentManager8.beginTransaction().replace(R.id.frame, fragment8).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Second feature section, product 0 (home_off_prd_img51 and prd51_title).
        card_prd9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {

                    FragmentManager fragmentManager9 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment9 = new ProductDetailsFragment();
                    Bundle bundle9 = new Bundle();
                    bundle9.putInt("cat", card_prd9_id);
                    fragment9.setArguments(bundle9);
                    fragmentManager9.beginTransaction().replace(R.id.frame, fragment9).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Second feature section, product 1 (home_off_prd_img52 and prd52_title).
        card_prd10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager10 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment10 = new ProductDetailsFragment();
                    Bundle bundle10 = new Bundle();
                    bundle10.putInt("cat", card_prd10_id);
                    fragment10.setArguments(bundle10);
                    fragmentManager10.beginTransaction().replace(R.id.frame, fragment10).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Second feature section, product 2 (home_off_prd_img61 and prd61_title).
        card_prd11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager11 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment11 = new ProductDetailsFragment();
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt("cat", card_prd11_id);
                    fragment11.setArguments(bundle11);
                    fragmentManager11.beginTransaction().replace(R.id.frame, fragment11).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Second feature section, product 3 (home_off_prd_img62 and prd62_title).
        card_prd12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager12 = getActivity().getSupportFragmentManager();
                    ProductDetailsFragment fragment12 = new ProductDetailsFragment();
                    Bundle bundle12 = new Bundle();
                    bundle12.putInt("cat", card_prd12_id);
                    fragment12.setArguments(bundle12);
                    fragmentManager12.beginTransaction().replace(R.id.frame, fragment12).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // "View all" for the first offer section; offer1CatId is read when the link is tapped, so
        // the latest parsed value is used, or 0 before any response.
        viewall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager12 = getActivity().getSupportFragmentManager();
                    CatDetailsFrg fragment12 = new CatDetailsFrg();
                    Bundle bundle12 = new Bundle();
                    bundle12.putInt("cat", offer1CatId);
                    fragment12.setArguments(bundle12);
                    fragmentManager12.beginTransaction().replace(R.id.frame, fragment12).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The first offer banner follows the same rule as the sub-banner: product first, then
        // category, otherwise no action.
        banner_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeoffer == null || homeoffer.isEmpty()) return;
                if (isInternetpresent) {
                    if (homeoffer.get(0).getOfferprod() != null && !homeoffer.get(0).getOfferprod().isEmpty()) {
                        FragmentManager fragmentManager5 = getActivity().getSupportFragmentManager();
                        ProductDetailsFragment fragment5 = new ProductDetailsFragment();
                        Bundle bundle5 = new Bundle();
                        bundle5.putInt("cat", Integer.parseInt(homeoffer.get(0).getOfferprod()));
                        fragment5.setArguments(bundle5);
                        fragmentManager5.beginTransaction().replace(R.id.frame, fragment5).addToBackStack(null).commit();
                    } else if (homeoffer.get(0).getOffercat() != null && !homeoffer.get(0).getOffercat().isEmpty()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        CatDetailsFrg fragment = new CatDetailsFrg();
                        Bundle bundle = new Bundle();
                        bundle.putInt("cat", Integer.parseInt(homeoffer.get(0).getOffercat()));
                        fragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
                    }
                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        banner_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two offer sections, because this banner maps to entry 1.
                if (homeoffer == null || homeoffer.size() < 2) return;
                if (isInternetpresent) {
                    if (homeoffer.get(1).getOfferprod() != null && !homeoffer.get(1).getOfferprod().isEmpty()) {
                        FragmentManager fragmentManager5 = getActivity().getSupportFragmentManager();
                        ProductDetailsFragment fragment5 = new ProductDetailsFragment();
                        Bundle bundle5 = new Bundle();
                        bundle5.putInt("cat", Integer.parseInt(homeoffer.get(1).getOfferprod()));
                        fragment5.setArguments(bundle5);
                        fragmentManager5.beginTransaction().replace(R.id.frame, fragment5).addToBackStack(null).commit();
                    } else if (homeoffer.get(1).getOffercat() != null && !homeoffer.get(1).getOffercat().isEmpty()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        CatDetailsFrg fragment = new CatDetailsFrg();
                        Bundle bundle = new Bundle();
                        bundle.putInt("cat", Integer.parseInt(homeoffer.get(1).getOffercat()));
                        fragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
                    }
                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // "View all" for the second offer section, using offer2CatId.
        viewall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager10 = getActivity().getSupportFragmentManager();
                    CatDetailsFrg fragment10 = new CatDetailsFrg();
                    Bundle bundle10 = new Bundle();
                    bundle10.putInt("cat", offer2CatId);
                    fragment10.setArguments(bundle10);
                    fragmentManager10.beginTransaction().replace(R.id.frame, fragment10).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // "View all" for the first feature section, using feature1CatId.
        viewall3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager11 = getActivity().getSupportFragmentManager();
                    CatDetailsFrg fragment11 = new CatDetailsFrg();
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt("cat", feature1CatId);
                    fragment11.setArguments(bundle11);
                    fragmentManager11.beginTransaction().replace(R.id.frame, fragment11).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // "View all" for the second feature section, using feature2CatId.
        viewall4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetpresent) {
                    FragmentManager fragmentManager12 = getActivity().getSupportFragmentManager();
                    CatDetailsFrg fragment12 = new CatDetailsFrg();
                    Bundle bundle12 = new Bundle();
                    bundle12.putInt("cat", feature2CatId);
                    fragment12.setArguments(bundle12);
                    fragmentManager12.beginTransaction().replace(R.id.frame, fragment12).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the auto-slide ticks once the view hierarchy is gone, so the runnable no longer
        // drives a pager or dots layout that has been torn down. timer is null if no "home"
        // response ever arrived.
        if (timer != null) timer.cancel();
    }

    /**
     * Only page selection matters here; it keeps the highlighted dot in step with the visible
     * banner.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Rebuilds the whole indicator on each call instead of recolouring existing dots. Example:
     * with three banner images and currentPage 1, three inactive dots are added and then the
     * second one is set to the active colour.
     */
    private void addBottomDots(int currentPage) {
        // The array is sized before the attachment check, so its length always matches the current
        // number of banner images.
        dots = new TextView[main_banner_img.size()];

        // The timer and page callbacks can run while the fragment is detached; getResources and
        // getContext need an attached activity, so nothing is drawn then.
        if (getActivity() != null) {
            colorsActive = getResources().getColor(R.color.dot_dark_screen3);
            colorsInactive = getResources().getColor(R.color.dot_light_screen3);

            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                // Each dot is a TextView showing an HTML entity at text size 35, rather than a
                // drawable.
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(colorsInactive);
                dotsLayout.addView(dots[i]);
            }

            // Skips the highlight when there are no banners, because indexing an empty array would
            // throw.
            if (dots.length > 0)
                dots[currentPage].setTextColor(colorsActive);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void handleResult(String keyword, JSONObject jsonObject) {
        if (jsonObject != null && getActivity() != null) {
            System.out.println("home  login ress  " + jsonObject.toString());
            if (keyword.equals("log")) {
                try {
                    // The status value is compared as the strings "true" and "false"; any other
                    // value falls through and nothing happens.
                    String status = jsonObject.getString("status");

                    if (status.equals("true")) {

                        // A confirmed login leads straight on to loading the home data, chaining
                        // the "log" and "home" requests.
                        VolleyTasks.makeVolleyGETObjectFrag(HomeFragment1.this, Constant.home+ "accesskey=" +Constant.accesskey, "home");

                    } else if (status.equals("false")) {

                        // With a stored user id, a failed check sends a logout request whose reply
                        // comes back under "logout". Without one, the user is offered a choice in
                        // a dialog.
                        if (userid != null && !userid.isEmpty()) {

                            if (isInternetpresent) {
                                // Uses the connectivity value sampled in onCreateView, not a fresh
                                // check.
                                VolleyTasks.makeVolleyGETObjectFrag(HomeFragment1.this, Constant.logout+ "accesskey=" +Constant.accesskey, "logout");

                            } else {
                                Toast.makeText(getContext(), "Network not Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Login Confirmation");
                            alertDialog.setMessage("Login user only allowed to add products in cart");
                            // The positive button only closes the dialog and leaves the user on
                            // the home screen without the data load.
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue without Login", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });

                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Login", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Opens the login screen and finishes the host activity, so
                                    // back does not return to this screen.
                                    Intent intent = new Intent(getContext(), LoginAct.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                    alertDialog.dismiss();
                                }
                            });


                            alertDialog.show();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if (keyword.equals("home")) {

                try {
                    // Status is read from the raw JSONObject, while the rest of the payload goes
                    // through Gson below.
                    String sta = jsonObject.getString("status");
                    if (sta.equals("true")) {

                        Gson gson = new GsonBuilder().create();
                        // Gson maps JSON keys onto field names exactly, including the capitalised
                        // ones in HomePojo and Home, so renaming a field in the nested classes
                        // silently leaves it null.
                        HomePojo pojo = gson.fromJson(jsonObject.toString(), HomePojo.class);
                        Home home = pojo.getHome();
                        main_banner = home.getMainbanner();
                        sub_banner = home.getSubbanner();
                        category = home.getCategory();
                        homeoffer = home.getHomeoffer();
                        feature = home.getFeature();

                        // The adapter keeps this category list; the click listener indexes the
                        // field of the same name, which was just reassigned to the same list.
                        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), category);
                        recyc_cat.setAdapter(adapter);


                        // Cleared before refilling because the pager adapter receives this same
                        // list object; without the clear, a repeated response would append
                        // duplicate slides.
                        main_banner_img.clear();
                        for (int j = 0; j < main_banner.size(); j++) {
                            main_banner_img.add(main_banner.get(j).getImage());
                            System.out.println("home  mainbanner imgss  " + main_banner_img);

                        }
                        // pag_num must equal the pager's page count, because the runnable wraps
                        // when current_page reaches it.
                        pag_num = main_banner_img.size();
                        myViewPagerAdapter = new MyViewPagerAdapter(getContext(), main_banner_img);
                        viewPager.setAdapter(myViewPagerAdapter);
                        // Created on the thread running handleResult, so posts from the Timer's
                        // background thread run the runnable on that thread, where the pager may
                        // be touched.
                        final Handler handler = new Handler();
                        // Advances the banner slider one page per tick, wrapping back to the first page
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Trace with three banners: ticks one to three select pages 0, 1
                                // and 2 and leave current_page at 3. The fourth tick finds 3 ==
                                // pag_num, resets to 0 and selects page 0.
                                if (current_page == pag_num) {
                                    current_page = 0;
                                    addBottomDots(0);
                                    viewPager.setCurrentItem(current_page, true);

                                }
                                else {
                                    // Post-increment selects the current index, then advances;
                                    // current_page - 1 is therefore the page just selected, and
                                    // its dot is highlighted.
                                    viewPager.setCurrentItem(current_page++, true);
                                    addBottomDots(current_page-1);

                                }
                            }
                        };

                        // Drops any timer from an earlier response before scheduling the new one.
                        if (timer != null) timer.cancel();
                        timer = new Timer();
                        // The first move happens 8000 ms after scheduling and then every 8000 ms;
                        // the TimerTask only posts, and all view work runs through the handler.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(runnable);
                            }
                        }, 8000, 8000);

                        // Only the first sub-banner's image is shown, which matches the click
                        // handler on sub_bannerimg that also reads entry 0.
                        if (sub_banner.size() > 0) {
                            for (int i = 0; i < sub_banner.size(); i++) {
                                if (getActivity() != null)
                                    Glide.with(getContext()).load(sub_banner.get(0).getImage()).into(sub_bannerimg);
                            }
                        }
                        // Only offer entries 0 and 1 have view slots; any further entries are
                        // iterated without effect.
                        if (homeoffer.size() > 0) {
                            for (int i = 0; i < homeoffer.size(); i++) {
                                if (i == 0) {
                                    home_off_title1.setText(homeoffer.get(i).getCattitle());
                                    // Catid is a string; a non-numeric value throws
                                    // NumberFormatException, which the JSONException catch below
                                    // does not handle.
                                    offer1CatId = Integer.parseInt(homeoffer.get(i).getCatid());
                                    if (getActivity() != null)
                                        Glide.with(getContext()).load(homeoffer.get(i).getOfferbanner()).into(banner_img1);
                                    // products is shared with the feature parsing below, which
                                    // overwrites it again.
                                    HomeFragment1.this.products = homeoffer.get(i).getProducts();
                                    // Only the first two products of an offer section are shown;
                                    // later ones reach neither branch.
                                    for (int j = 0; j < products.size(); j++) {
                                        System.out.println("home  products list---->>> " + products.toString());
                                        if (j == 0) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img1);
                                            if (getActivity() != null) {
                                                // A stored user id selects the dealer price;
                                                // otherwise the normal price is shown. The title is
                                                // the name, a line break, the currency string
                                                // resource and that price.
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd1_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd1_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                }
                                            }
                                            // Fills the id that card_prd1's click handler reads,
                                            // which keeps this slot's image, title and click
                                            // target consistent.
                                            card_prd1_id = Integer.parseInt(products.get(j).getId());
                                            System.out.println("home  products list zero   ---->>>" + j + "res--->>" + products.get(j).toString());

                                        } else if (j == 1) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img2);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd2_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd2_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());

                                                }
                                            }
                                            card_prd2_id = Integer.parseInt(products.get(j).getId());
                                            System.out.println("home  products list one   ---->>> " + j + "res--->>" + products.get(j).toString());

                                        }
                                    }
                                } else if (i == 1) {
                                    // The second offer section mirrors the first, but fills the
                                    // 11/22 slots and card ids 3 and 4.
                                    offer2CatId = Integer.parseInt(homeoffer.get(i).getCatid());
                                    home_off_title2.setText(homeoffer.get(i).getCattitle());
                                    Glide.with(getContext()).load(homeoffer.get(i).getOfferbanner()).into(banner_img2);
                                    HomeFragment1.this.products = homeoffer.get(i).getProducts();
                                    for (int j = 0; j < products.size(); j++) {
                                        System.out.println("home  products list---->>> " + products.toString());
                                        if (j == 0) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img11);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd11_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd11_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                }
                                            }
                                            card_prd3_id = Integer.parseInt(products.get(j).getId());
                                            System.out.println("home  products list zero   ---->>>" + j + "res--->>" + products.get(j).toString());

                                        } else if (j == 1) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img22);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd22_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd22_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());

                                                }
                                            }
                                            card_prd4_id = Integer.parseInt(products.get(j).getId());
                                            System.out.println("home  products list one   ---->>> " + j + "res--->>" + products.get(j).toString());

                                        }
                                    }

                                }
                            }
                        }
                        // Feature entries 0 and 1 fill four product slots each; any further
                        // entries, or products past index 3, are not displayed.
                        if (feature.size() > 0) {
                            for (int i = 0; i < feature.size(); i++) {
                                if (i == 0) {
                                    home_off_title31.setText(feature.get(i).getCattitle());
                                    // The first feature section supplies the category for viewall3
                                    // and card ids 5 to 8.
                                    feature1CatId = Integer.parseInt(feature.get(i).getCatid());
                                    products = feature.get(i).getProducts();
                                    // Unlike the other sections, this one checks for an empty
                                    // product list before looping, although the loop alone already
                                    // runs zero times in that case.
                                    if (products.size() > 0) {
                                        for (int j = 0; j < products.size(); j++) {
                                            if (j == 0) {
                                                Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img31);
                                                if (getActivity() != null) {
                                                    if (userid != null && !userid.isEmpty()) {
                                                        prd31_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                    } else {
                                                        prd31_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                    }
                                                }
                                                card_prd5_id = Integer.parseInt(products.get(j).getId());
                                            } else if (j == 1) {
                                                Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img32);
                                                if (getActivity() != null) {
                                                    if (userid != null && !userid.isEmpty()) {
                                                        prd32_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                    } else {
                                                        prd32_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                    }
                                                }
                                                card_prd6_id = Integer.parseInt(products.get(j).getId());
                                            } else if (j == 2) {
                                                Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img41);
                                                if (getActivity() != null) {
                                                    if (userid != null && !userid.isEmpty()) {
                                                        prd41_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                    } else {
                                                        prd41_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                    }
                                                }
                                                card_prd7_id = Integer.parseInt(products.get(j).getId());
                                            } else if (j == 3) {
                                                Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img42);
                                                // Here the id is assigned before the title, while
                                                // the other slots assign it after; the order does
                                                // not matter because neither depends on the other.
                                                card_prd8_id = Integer.parseInt(products.get(j).getId());
                                                if (getActivity() != null) {
                                                    if (userid != null && !userid.isEmpty()) {
                                                        prd42_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                    } else {
                                                        prd42_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                    }
                                                }
                                            }

                                        }
                                    }

                                } else if (i == 1) {
                                    // The second feature section supplies the category for
                                    // viewall4 and card ids 9 to 12.
                                    feature2CatId = Integer.parseInt(feature.get(i).getCatid());
                                    home_off_title51.setText(feature.get(i).getCattitle());

                                    products = feature.get(i).getProducts();
                                    for (int j = 0; j < products.size(); j++) {
                                        if (j == 0) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img51);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd51_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd51_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                }
                                            }
                                            card_prd9_id = Integer.parseInt(products.get(j).getId());

                                        } else if (j == 1) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img52);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd52_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd52_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                }
                                            }
                                            card_prd10_id = Integer.parseInt(products.get(j).getId());
                                        } else if (j == 2) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img61);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd61_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd61_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                }
                                            }
                                            card_prd11_id = Integer.parseInt(products.get(j).getId());

                                        } else if (j == 3) {
                                            Glide.with(getContext()).load(products.get(j).getImage()).into(home_off_prd_img62);
                                            if (getActivity() != null) {
                                                if (userid != null && !userid.isEmpty()) {
                                                    prd62_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getDealer());
                                                } else {
                                                    prd62_title.setText(products.get(j).getName() + "\n" + getResources().getString(R.string.Rs) + products.get(j).getNormal());
                                                }
                                            }
                                            card_prd12_id = Integer.parseInt(products.get(j).getId());

                                        }


                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (keyword.equals("logout")) {
                try {
                    // The logout reply is handed on together with the host activity; getActivity()
                    // is known to be non-null here because of the guard at the top.
                    Logout_async.onLogoutReply(getActivity(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Supplies one page per banner URL; position i shows main_banner_img[i], and a tap on it acts
     * on main_banner[i].
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        Context context;
        ArrayList<String> main_banner_img;
        ImageView imageView;

        public MyViewPagerAdapter(Context context, ArrayList<String> main_banner_img) {
            this.context = context;
            this.main_banner_img = main_banner_img;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the fragment's context for the inflater but the adapter's stored context for
            // Glide; both come from the same fragment.
            layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.viewpager_img, container, false);

            imageView = (ImageView) view.findViewById(R.id.flag);
            // Glide fetches the image asynchronously into the page's image view; FIT_XY then
            // stretches it to the view bounds.
            Glide.with(context).load(this.main_banner_img.get(position)).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The page view is added to the container before it is returned, as PagerAdapter
            // requires of instantiateItem.
            container.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInternetpresent) {
                        // Same rule as the other banners: a product id wins over a category id,
                        // and with neither the tap is ignored.
                        if (main_banner.get(position).getOfferprod() != null && !main_banner.get(position).getOfferprod().isEmpty()) {
                            FragmentManager fragmentManager5 = getActivity().getSupportFragmentManager();
                            ProductDetailsFragment fragment5 = new ProductDetailsFragment();
                            Bundle bundle5 = new Bundle();
                            bundle5.putInt("cat", Integer.parseInt(main_banner.get(position).getOfferprod()));
                            fragment5.setArguments(bundle5);
                            fragmentManager5.beginTransaction().replace(R.id.frame, fragment5).addToBackStack(null).commit();
                        } else if (main_banner.get(position).getOffercat() != null && !main_banner.get(position).getOffercat().isEmpty()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            CatDetailsFrg fragment = new CatDetailsFrg();
                            Bundle bundle = new Bundle();
                            bundle.putInt("cat", Integer.parseInt(main_banner.get(position).getOffercat()));
                            fragment.setArguments(bundle);
                            fragmentManager.beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
                        }
                    } else {
                        Toast.makeText(getContext(), "Check Your Network", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // Tracks the list passed in, which is the fragment's main_banner_img, so it reflects
            // clears and refills of that list.
            return main_banner_img.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the root of R.layout.viewpager_img is a RelativeLayout; a different
            // root type would throw ClassCastException when a page is destroyed.
            RelativeLayout rr = (RelativeLayout) object;
            container.removeView(rr);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the correct match.
            return view == object;
        }
    }

    @Override
    public void handleError(VolleyError error) {
        if (getActivity() != null) {
            if (isAdded()) {
            }
        }
    }


    /**
     * Binds category names and images into cells sized to a quarter of the screen width.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        ArrayList<Category> category;
        Context context1;

        public RecyclerViewAdapter(Context context, ArrayList<Category> category) {
            this.category = category;
            context1 = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_view, parent, false);

            // Measured in pixels for each new holder.
            int len = getScreenWidth();

          // Example: a 1080-pixel-wide display gives 270-pixel cells, so about four columns are
          // visible in each of the two rows.
          view.getLayoutParams().width = len/4 ;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Any exception while binding is caught, leaving that cell with whatever it already
            // showed.
            try {
                String name = category.get(position).getName();
                holder.textView.setText(name);
                Glide.with(getContext()).load(category.get(position).getImage()).into(holder.image);

            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            // category must be non-null here; the adapter is only created after Gson has parsed
            // it.
            return category.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView image;

            ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.txt_views);
                image = itemView.findViewById(R.id.img_view);

            }
        }

    }

    /**
     * Converts density-independent pixels to pixels using the display density and rounds the
     * result; for example, 8 dp at density 2.0 gives 16.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public int getScreenWidth() {
        // Needs an attached activity, because getActivity() supplies the window service.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Top-level shape of the home response as Gson reads it: the key "Home" carries the payload,
     * alongside "status" and "Message".
     */
    public class HomePojo {

        /**
         * The field name must stay capitalised to match the JSON key "Home".
         */
        private Home Home;

        private String status;

        private String Message;

        public Home getHome() {
            return Home;
        }

        public void setHome(Home Home) {
            this.Home = Home;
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
            return "ClassPojo [Home = " + Home + ", status = " + status + ", Message = " + Message + "]";
        }
    }

    /**
     * One entry of the category grid; Id is kept as a string and parsed to an int only when the
     * entry is tapped.
     */
    public class Category {
        private String Name;

        private String Image;

        private String Position;

        private String Id;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        @Override
        public String toString() {
            return "ClassPojo [Name = " + Name + ", Image = " + Image + ", Position = " + Position + ", Id = " + Id + "]";
        }

    }

    /**
     * Payload of the home response; each list field's capitalised name must match its JSON key for
     * Gson to fill it. A missing key leaves that list null.
     */
    public class Home {
        private ArrayList<Category> Category;

        private ArrayList<Mainbanner> Mainbanner;

        private ArrayList<Feature> Feature;

        private ArrayList<Homeoffer> Homeoffer;


        private ArrayList<Subbanner> Subbanner;


        public ArrayList<Category> getCategory() {
            return Category;
        }

        public void setCategory(ArrayList<Category> Category) {
            this.Category = Category;
        }

        public ArrayList<Mainbanner> getMainbanner() {
            return Mainbanner;
        }

        public void setMainbanner(ArrayList<Mainbanner> Mainbanner) {
            this.Mainbanner = Mainbanner;
        }

        public ArrayList<Feature> getFeature() {
            return Feature;
        }

        public void setFeature(ArrayList<Feature> Feature) {
            this.Feature = Feature;
        }

        public ArrayList<Homeoffer> getHomeoffer() {
            return Homeoffer;
        }

        public void setHomeoffer(ArrayList<Homeoffer> Homeoffer) {
            this.Homeoffer = Homeoffer;
        }

        public ArrayList<Subbanner> getSubbanner() {
            return Subbanner;
        }

        public void setSubbanner(ArrayList<Subbanner> Subbanner) {
            this.Subbanner = Subbanner;
        }


        @Override
        public String toString() {
            return "ClassPojo [Category = " + Category + ", Mainbanner = " + Mainbanner + ", Feature = " + Feature + ", Homeoffer = " + Homeoffer + ", Subbanner = " + Subbanner + "]";
        }


    }

    /**
     * Sub-banner record; only image, offerprod and offercat are read in this class.
     */
    public class Subbanner {
        private String category;

        private String image;

        private String offercat;

        private String offerprod;

        private String product;

        private String type;


        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getOffercat() {
            return offercat;
        }

        public void setOffercat(String offercat) {
            this.offercat = offercat;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * A non-empty value makes a sub-banner tap open the product screen instead of the category
         * screen.
         */
        public String getOfferprod() {
            return offerprod;
        }

        public void setOfferprod(String offerprod) {
            this.offerprod = offerprod;
        }

        @Override
        public String toString() {
            return "ClassPojo [product = " + product + ", category = " + category + ", offercat = " + offercat + ", image = " + image + ", type = " + type + ", offerprod = " + offerprod + "]";
        }


    }

    /**
     * Main-banner record with the same shape as Subbanner; image feeds the pager, and offerprod or
     * offercat picks the tap target.
     */
    public class Mainbanner {
        private String category;

        private String image;

        private String offercat;

        private String offerprod;

        private String product;

        private String type;


        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getOffercat() {
            return offercat;
        }

        public void setOffercat(String offercat) {
            this.offercat = offercat;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOfferprod() {
            return offerprod;
        }

        public void setOfferprod(String offerprod) {
            this.offerprod = offerprod;
        }

        @Override
        public String toString() {
            return "ClassPojo [product = " + product + ", category = " + category + ", offercat = " + offercat + ", image = " + image + ", type = " + type + ", offerprod = " + offerprod + "]";
        }


    }

    /**
     * Feature section: a title, the category id for its "view all" link and the product list shown
     * in its four slots.
     */
    public class Feature {
        private ArrayList<Products> Products;

        private String cattitle;

        /**
         * Parsed with Integer.parseInt into feature1CatId or feature2CatId.
         */
        private String Catid;

        private String catpos;

        public ArrayList<Products> getProducts() {
            return Products;
        }

        public void setProducts(ArrayList<Products> Products) {
            this.Products = Products;
        }

        public String getCattitle() {
            return cattitle;
        }

        public void setCattitle(String cattitle) {
            this.cattitle = cattitle;
        }

        public String getCatid() {
            return Catid;
        }

        public void setCatid(String Catid) {
            this.Catid = Catid;
        }

        public String getCatpos() {
            return catpos;
        }

        public void setCatpos(String catpos) {
            this.catpos = catpos;
        }

        @Override
        public String toString() {
            return "ClassPojo [Products = " + Products + ", cattitle = " + cattitle + ", Catid = " + Catid + ", catpos = " + catpos + "]";
        }

    }

    /**
     * Product as shown in the offer and feature slots; id is parsed to an int for the card click,
     * and either dealer or normal is shown as the price.
     */
    public class Products {
        /**
         * Price shown when a user id is stored in preferences.
         */
        private String dealer;

        private String id;

        /**
         * Price shown when no user id is stored.
         */
        private String normal;

        private String name;

        private String image;

        private String code;

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return "ClassPojo [dealer = " + dealer + ", id = " + id + ", normal = " + normal + ", name = " + name + ", image = " + image + ", code = " + code + "]";
        }


    }

    /**
     * Offer section: Offerbanner is the banner image, Catid drives its "view all" link, and
     * offerprod or offercat decide where a banner tap goes.
     */
    public class Homeoffer {
        private ArrayList<Products> Products;

        private String cattitle;

        private String offerid;

        private String offercat;

        private String offerprod;

        private String Catid;

        /**
         * Loaded into banner_img1 or banner_img2, according to the section's index.
         */
        private String Offerbanner;

        private String catpos;

        public ArrayList<Products> getProducts() {
            return Products;
        }

        public void setProducts(ArrayList<Products> Products) {
            this.Products = Products;
        }

        public String getOffercat() {
            return offercat;
        }

        public void setOffercat(String offercat) {
            this.offercat = offercat;
        }

        public String getOfferprod() {
            return offerprod;
        }

        public void setOfferprod(String offerprod) {
            this.offerprod = offerprod;
        }

        public String getCattitle() {
            return cattitle;
        }

        public void setCattitle(String cattitle) {
            this.cattitle = cattitle;
        }

        public String getOfferid() {
            return offerid;
        }

        public void setOfferid(String offerid) {
            this.offerid = offerid;
        }

        public String getCatid() {
            return Catid;
        }

        public void setCatid(String Catid) {
            this.Catid = Catid;
        }

        public String getOfferbanner() {
            return Offerbanner;
        }

        public void setOfferbanner(String Offerbanner) {
            this.Offerbanner = Offerbanner;
        }

        public String getCatpos() {
            return catpos;
        }

        public void setCatpos(String catpos) {
            this.catpos = catpos;
        }

        @Override
        public String toString() {
            return "ClassPojo [Products = " + Products + ", cattitle = " + cattitle + ", offerid = " + offerid + ", offercat = " + offercat + ", offerprod = " + offerprod + ", Catid = " + Catid + ", Offerbanner = " + Offerbanner + ", catpos = " + catpos + "]";
        }

    }


}
