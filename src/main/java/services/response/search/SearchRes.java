/*
 * Gson-filled reply model: status, message and the Searchlist entries found under the "products"
 * key.
 */
package services.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SearchRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null rather than empty when the reply omits "products", so check it before looping.
     */
    @SerializedName("products")
    @Expose
    private List<Searchlist> products = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Searchlist> getProducts() {
        return products;
    }
}
