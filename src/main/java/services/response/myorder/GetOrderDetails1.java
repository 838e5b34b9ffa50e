/*
 * Gson model of one line of an order's details: a name, a quantity, a code and the image read from
 * the "pi_image" key. All fields are Strings and read-only after parsing.
 */
package services.response.myorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOrderDetails1 {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The quantity is a String, so it must be parsed before any counting.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("pi_image")
    @Expose
    private String piImage;

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getCode() {
        return code;
    }

    public String getPiImage() {
        return piImage;
    }
}
