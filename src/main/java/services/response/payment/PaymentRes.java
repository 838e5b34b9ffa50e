/*
 * Gson-filled reply model with a status, a message and a nested Orderlist object whose only field
 * is the order id.
 */
package services.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("orderlist")
    @Expose
    private Orderlist orderlist;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Orderlist getOrderlist() {
        return orderlist;
    }

    /**
     * Static, so Gson can create it without an enclosing PaymentRes instance.
     */
    public static class Orderlist {

        @SerializedName("orderid")
        @Expose
        private String orderid;

        public String getOrderid() {
            return orderid;
        }
    }
}
