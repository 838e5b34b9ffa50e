/*
 * Carries a response that Gson maps from the keys total_prices, total_product, Message and status,
 * each kept as a string with a plain getter and setter.
 */
package services.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateRes {
        /**
         * Totals stay strings, so any arithmetic is left to callers, and a key missing from the
         * response leaves its field null.
         */
        @SerializedName("total_prices")
        @Expose
        private String totalPrices;
        @SerializedName("total_product")
        @Expose
        private String totalProduct;
        @SerializedName("Message")
        @Expose
        private String message;
        @SerializedName("status")
        @Expose
        private String status;

    public String getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(String totalPrices) {
        this.totalPrices = totalPrices;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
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
