/*
 * Gson model of the add-to-cart reply: the status, the "Message" text, and the object under the
 * lower-case "product" key, read as AddCart.
 */
package services.response.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("product")
    @Expose
    private AddCart product;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AddCart getProduct() {
        return product;
    }
}
