/*
 * Gson model for a single order's detail response: order id, date, payment mode, total amount,
 * product count and status as top-level fields, plus one nested GetOrderDetails1 object under the
 * product key.
 */
package services.response.myorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOrderDetails {

    @SerializedName("ord_id")
    @Expose
    private String ordId;
    @SerializedName("ord_date")
    @Expose
    private String ordDate;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, a String for text, a
     * Double for a number or a map for an object, and callers must check the runtime type.
     */
    @SerializedName("paymode")
    @Expose
    private Object paymode;
    @SerializedName("totamount")
    @Expose
    private String totamount;
    @SerializedName("totprod")
    @Expose
    private String totprod;

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    @SerializedName("orderstatus")
    @Expose
    private String orderstatus;
    /**
     * A single nested object rather than a list; the orderstatus field above is declared after its
     * accessors, which Gson does not care about.
     */
    @SerializedName("product")
    @Expose
    private GetOrderDetails1 product;

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getOrdDate() {
        return ordDate;
    }

    public void setOrdDate(String ordDate) {
        this.ordDate = ordDate;
    }

    public Object getPaymode() {
        return paymode;
    }

    public void setPaymode(Object paymode) {
        this.paymode = paymode;
    }

    public String getTotamount() {
        return totamount;
    }

    public void setTotamount(String totamount) {
        this.totamount = totamount;
    }

    public String getTotprod() {
        return totprod;
    }

    public void setTotprod(String totprod) {
        this.totprod = totprod;
    }

    public GetOrderDetails1 getProduct() {
        return product;
    }

    public void setProduct(GetOrderDetails1 product) {
        this.product = product;
    }

}
