/*
 * Shows the payment selection layout and starts Crashlytics; it registers as a Volley listener but
 * makes no requests, and both callbacks do nothing.
 */
package Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.klinkindia.R;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import volley.VolleyTasksListener;

public class SelectPaymentFragment extends Fragment implements VolleyTasksListener {

    public SelectPaymentFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_payment, container, false);
        // Crashlytics is initialised with the host activity each time the view is created.
        Fabric.with(getActivity(), new Crashlytics());
        return view;
    }

    /**
     * Empty, so any reply routed here is dropped.
     */
    @Override
    public void handleResult(String c, JSONObject response) {

    }

    @Override
    public void handleError(VolleyError error) {

    }

}
