/*
 * Gson-filled reply model for one product: status, message, the Home_Product under "product" and
 * its ProAttribute list under "attributes".
 */
package services.response.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProdRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * A single object, not a list; a reply that sends an array here fails to parse.
     */
    @SerializedName("product")
    @Expose
    private Home_Product product;
    @SerializedName("attributes")
    @Expose
    private List<ProAttribute> attributes = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Home_Product getProduct() {
        return product;
    }

    public List<ProAttribute> getAttributes() {
        return attributes;
    }
}
