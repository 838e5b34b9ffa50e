/*
 * Checks the wishlist screen from two hosts, HomeAct after signIn and MainActivity1 after logIn,
 * covering listing, removing and opening a product. fillWishlist sets the server-side wishlist
 * directly through the Retrofit API before the screen opens, so each test starts from known
 * contents. Removals are confirmed both on screen and in the server record.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.fragment.AddtoCartFrg;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.klinkindia.R;

import org.junit.Test;

import services.response.wishlist.AddWishlist;
import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;
import talneVik.sharedPref.SharedPreference;

public class WishlistTest extends BuyTestBase {

    /** Makes the signed-in user's wishlist hold just these products. */
    private static void fillWishlist(Activity home, String... ids) throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Uses the key the app stored at sign-in, so every call acts for the user the screen
        // shows. Each call runs synchronously through execute().
        String key = SharedPreference.getDefaults(home, "access_key");
        for (AddWishlist item : api.getwishlist(key).execute().body().getWishlist()) {
            api.deletewishlist(key, item.getProdId()).execute();
        }
        for (String id : ids) {
            // Adding takes a JSON body with accesskey and prod_id, while deleting takes the key
            // and product id as separate arguments.
            JsonObject body = new JsonObject();
            body.addProperty("accesskey", key);
            body.addProperty("prod_id", id);
            api.addwishlist(body).execute();
        }
    }

    @Test
    public void wishlistListsRemovesAndOpensAProduct() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        fillWishlist(home, "201", "303");
        home.findViewById(R.id.ll_wishlist).performClick();
        idleUntil(() -> home.findViewById(R.id.rv_myorder) != null);
        RecyclerView list = home.findViewById(R.id.rv_myorder);
        idleUntil(() -> holds(list, "Herbal Hair Oil") && holds(list, "Omega-3 Capsules"));

        // Row 0 holds 201, the first product added, so removing it must leave only 303 on the
        // server.
        row(list, 0).findViewById(R.id.ll_delete_wishlist).performClick();
        idleUntil(() -> !holds(list, "Herbal Hair Oil"));
        assertEquals(1, shop.api.userByDistid("D1001").getAsJsonArray("wishlist").size());
        assertTrue(shop.api.userByDistid("D1001").getAsJsonArray("wishlist").contains(new JsonPrimitive("303")));

        // Tapping a row opens AddtoCartFrg in the frame and stores the product's id under
        // productid.
        row(list, 0).findViewById(R.id.cv_myorder).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AddtoCartFrg);
        assertEquals("303", SharedPreference.getDefaults(home, "productid"));
    }

    @Test
    public void theVolleyHostOpensTheWishlistWhereHomeActNeverRan() throws Exception {
        // logIn leaves no HomeAct running, so the wishlist must open from MainActivity1's own menu
        // item.
        logIn("D1001", "secret1");
        MainActivity1 main = volleyHome();
        fillWishlist(main, "201");
        shadowOf(main).clickMenuItem(R.id.action_wishlist);
        idleUntil(() -> main.findViewById(R.id.rv_myorder) != null);
        RecyclerView list = main.findViewById(R.id.rv_myorder);
        idleUntil(() -> holds(list, "Herbal Hair Oil"));

        // the last product removed: the empty view stands in place of the list
        row(list, 0).findViewById(R.id.ll_delete_wishlist).performClick();
        // Once the last product is removed, ll_failed shows in place of the hidden list.
        idleUntil(() -> main.findViewById(R.id.ll_failed).isShown());
        assertFalse(list.isShown());
    }
}
