/*
 * Gson-filled reply model: status, message and the payment methods listed under "paymentmethod",
 * each a nested object holding only a title.
 */
package services.response.paymenyMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PaymentMethodRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The JSON key is all lower case while the field is camelCase; the annotation bridges the two.
     */
    @SerializedName("paymentmethod")
    @Expose
    private List<PaymentMethod> paymentMethod = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }

    public static class PaymentMethod {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
