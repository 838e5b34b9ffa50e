/*
 * Gson model of a category's product list reply, holding the status, the "Message" text and the
 * products as CatDetailsRes entries.
 */
package services.response.cat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CatRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("products")
    @Expose
    private List<CatDetailsRes> products = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CatDetailsRes> getProducts() {
        return products;
    }
}
