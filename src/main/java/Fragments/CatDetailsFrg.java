/*
 * Shows one category's products in a two-column grid. onCreateView sets up the Retrofit service
 * and calls getID. getID works out the category id, shows a non-cancelable progress dialog and
 * starts doCallCat. The callback dismisses the dialog and either fills the grid with
 * CatDetailsAdpt or shows a toast. When the host is HomeAct, onResume switches HomeAct's static
 * header views to the category name and the second nav icon, and onStop switches them back.
 */
package Fragments;

import adapter.CatDetailsAdpt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.response.cat.CatRes;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.alertdialog.SweetAlertDialog;
import talneVik.sharedPref.GlobalData;
import talneVik.sharedPref.SharedPreference;

/**
 * Products of one category. The category id comes from the int argument "cat" (Volley screens)
 * or, without arguments, from the prefs category_id / category_name written by the caller.
 */
public class CatDetailsFrg extends Fragment implements GlobalData {

    private static final String TAG = "CatDetailsFrg";
    private Activity mActivity;
    private View mView;
    private RecyclerView rv_cat_prod;
    private ApiInterface apiInterface;
    private SweetAlertDialog progressDialog;
    /**
     * Sent as the category parameter. getID sets it before the request starts.
     */
    private String categoryId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_cat_details, container, false);
        Fabric.with(getActivity(), new Crashlytics());
        mActivity = getActivity();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getID();
        return mView;
    }

    private void getID() {
        rv_cat_prod = mView.findViewById(R.id.rv_cat_prod);
        // Two products per row.
        rv_cat_prod.setLayoutManager(new GridLayoutManager(mActivity, 2));

        if (getArguments() != null) {
            // getInt gives 0 when there is no "cat" key, so arguments without it request category
            // 0 rather than falling back to the prefs.
            categoryId = String.valueOf(getArguments().getInt("cat"));
        } else {
            // Used only when the fragment was created with no arguments at all.
            categoryId = SharedPreference.getDefaults(mActivity, TAG_CAT_ID);
        }
        Log.e(TAG, "categoryId " + categoryId);

        progressDialog = new SweetAlertDialog(mActivity);
        progressDialog.setCancelable(false);
        // Shown before the request starts; both callbacks dismiss it.
        progressDialog.show();
        doCallCat();
    }

    private void doCallCat() {
        // The stored access_key is sent with the request. Retrofit delivers the response on the
        // main thread, so the callback can update views and show toasts directly.
        apiInterface.getCat(SharedPreference.getDefaults(mActivity, "access_key"), categoryId)
                .enqueue(new Callback<CatRes>() {
                    @Override
                    public void onResponse(Call<CatRes> call, Response<CatRes> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A non-200 code and an empty body both end in "Server Error".
                        if (response.code() == 200 && response.body() != null) {
                            if ("true".equals(response.body().getStatus()) && response.body().getProducts() != null
                                    && response.body().getProducts().size() > 0) {
                                rv_cat_prod.setAdapter(new CatDetailsAdpt(mActivity, response.body().getProducts()));
                            } else if ("true".equals(response.body().getStatus()) || response.body().getMessage() == null) {
                                Toast.makeText(mActivity, "No data Found", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CatRes> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Retrofit routes transport failures and bodies that could not be
                        // converted to CatRes here.
                        Toast.makeText(mActivity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header views are HomeAct's; the Volley host has its own toolbar
        if (mActivity instanceof HomeAct) {
            // The title comes from the category-name pref, not from the response, and is set at
            // 18sp.
            HomeAct.tv_header_name1.setText(SharedPreference.getDefaults(mActivity, TAG_CAT_NAME));
            HomeAct.tv_header_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            HomeAct.tv_header_name.setVisibility(View.GONE);
            HomeAct.tv_header_name1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon1.setVisibility(View.VISIBLE);
            HomeAct.tv_nav_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onResume so later HomeAct screens show the default header: the fixed shop title
        // at 22sp, visible, with the first nav icon.
        if (mActivity instanceof HomeAct) {
            HomeAct.tv_header_name.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon1.setVisibility(View.GONE);
            HomeAct.tv_nav_icon.setVisibility(View.VISIBLE);
            HomeAct.tv_header_name.setText("SAMPLE SHOP");
            HomeAct.tv_header_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
    }
}
