/*
 * Gson model for the shipping-cost response read by Country_Async and Country_Async1: a nested
 * ShippingPayment address block, the shipping cost, a message and a status string.
 */
package services.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShipmentRes {

    @SerializedName("Payment")
    @Expose
    private ShippingPayment payment;
    @SerializedName("shippingcost")
    @Expose
    private String shippingcost;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Both tasks treat the response as successful only when status equals the text true, and show
     * the Message otherwise.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public ShippingPayment getPayment() {
        return payment;
    }

    public void setPayment(ShippingPayment payment) {
        this.payment = payment;
    }

    public String getShippingcost() {
        return shippingcost;
    }

    public void setShippingcost(String shippingcost) {
        this.shippingcost = shippingcost;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
