/*
 * Gson-filled reply model: status, message and the AddWishlist entries listed under "wishlist",
 * read through plain getters.
 */
package services.response.wishlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class WishlistRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("wishlist")
    @Expose
    private List<AddWishlist> wishlist = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the parsed list itself, so changes made through it alter this reply object.
     */
    public List<AddWishlist> getWishlist() {
        return wishlist;
    }
}
