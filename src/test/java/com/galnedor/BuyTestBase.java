package com.galnedor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import services.response.cart.GetCart_;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;
import talneVik.sharedPref.SharedPreference;

/** Sign-in and cart set-up shared by the cart, checkout, payment, wishlist, order and notification tests. */
public abstract class BuyTestBase extends ShopTestBase {

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private static void emptyCart(String key) throws IOException {
        for (GetCart_ line : api().getcart(key).execute().body().getProduct().getProducts()) {
            api().deletecart(key, line.getProdId(), line.getSkuCode()).execute();
        }
    }

    /** Empties the signed-in user's cart and puts these lines in it: prod_id, skucode, quantity, ... */
    protected static void fillCart(Activity activity, String... lines) throws IOException {
        ApiInterface api = api();
        String key = SharedPreference.getDefaults(activity, "access_key");
        emptyCart(key);
        for (int i = 0; i < lines.length; i += 3) {
            JsonObject body = new JsonObject();
            body.addProperty("accesskey", key);
            body.addProperty("prod_id", lines[i]);
            body.addProperty("skucode", lines[i + 1]);
            body.addProperty("quantity", lines[i + 2]);
            api.addcart(body).execute();
        }
    }

    /** A field of the seller D1001's default address as the shop holds it (other tests may edit it). */
    protected static String defaultAddress(String field) {
        for (JsonElement e : shop.api.userByDistid("D1001").getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("address_default").getAsString().equals("Y")) {
                return e.getAsJsonObject().get(field).getAsString();
            }
        }
        throw new AssertionError("D1001 has no default address");
    }

    /** The text of a view of the activity, "" while the view is not there. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Whether a view, or one inside it, holds this text. */
    protected static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at this position of a shown list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
