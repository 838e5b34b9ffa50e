/*
 * Gson-filled reply model pairing a status and message with the GetOrderDetails list found under
 * the "order" key.
 */
package services.response.myorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderdetailRes {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The key is "Message" with a capital M, and Gson matches keys case-sensitively.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("order")
    @Expose
    private List<GetOrderDetails> order = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetOrderDetails> getOrder() {
        return order;
    }
}
