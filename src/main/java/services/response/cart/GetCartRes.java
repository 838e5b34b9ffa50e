/*
 * Gson model of the cart-fetch reply. Its product key is the capitalised "Product", unlike the
 * add-to-cart reply, and it is read as a GetCart object.
 */
package services.response.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCartRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Product")
    @Expose
    private GetCart product;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public GetCart getProduct() {
        return product;
    }
}
