/*
 * Gson model for one row of an order list: id, date, payment mode, status, a pdf value, total
 * amount and product count, each bound from its snake_case or lowercase JSON key as a String with
 * a getter and setter.
 */
package services.response.myorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Getorder {

    @SerializedName("ord_id")
    @Expose
    private String ordId;
    @SerializedName("ord_date")
    @Expose
    private String ordDate;
    /**
     * Unlike GetOrderDetails, paymode is typed String here: text or numbers bind, but a JSON
     * object under this key makes Gson throw while parsing.
     */
    @SerializedName("paymode")
    @Expose
    private String paymode;

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    @SerializedName("orderstatus")
    @Expose
    private String orderstatus;
    @SerializedName("pdf")
    @Expose
    private String pdf;
    /**
     * Amount and count stay Strings, so any arithmetic needs the caller to parse them.
     */
    @SerializedName("totamount")
    @Expose
    private String totamount;
    @SerializedName("totprod")
    @Expose
    private String totprod;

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

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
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

}
