/*
 * Gson model for one home-page offer block: a category's id, title and position, an offer banner
 * with its offer id, product and category values, and a nested list of ProductRes items from the
 * Products array.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeofferRes {

    /**
     * Key case differs between fields (Catid and Offerbanner capitalised, cattitle and catpos
     * not), and each must match the server JSON exactly or the field stays null.
     */
    @SerializedName("Catid")
    @Expose
    private String catid;
    @SerializedName("cattitle")
    @Expose
    private String cattitle;
    /**
     * The position is held as a String, so any sorting or comparison needs the caller to parse it
     * first.
     */
    @SerializedName("catpos")
    @Expose
    private String catpos;
    @SerializedName("Offerbanner")
    @Expose
    private String offerbanner;
    @SerializedName("offerid")
    @Expose
    private String offerid;
    @SerializedName("offerprod")
    @Expose
    private String offerprod;

    @SerializedName("offercat")
    @Expose
    private String offercat;


    public String getOffercat() {
        return offercat;
    }

    public void setOffercat(String offercat) {
        this.offercat = offercat;
    }
    /**
     * Field order does not affect Gson binding, so declaring this after the offercat accessors
     * changes nothing; it stays null when the Products key is absent.
     */
    @SerializedName("Products")
    @Expose
    private List<ProductRes> products = null;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCattitle() {
        return cattitle;
    }

    public void setCattitle(String cattitle) {
        this.cattitle = cattitle;
    }

    public String getCatpos() {
        return catpos;
    }

    public void setCatpos(String catpos) {
        this.catpos = catpos;
    }

    public String getOfferbanner() {
        return offerbanner;
    }

    public void setOfferbanner(String offerbanner) {
        this.offerbanner = offerbanner;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getOfferprod() {
        return offerprod;
    }

    public void setOfferprod(String offerprod) {
        this.offerprod = offerprod;
    }

    public List<ProductRes> getProducts() {
        return products;
    }

    public void setProducts(List<ProductRes> products) {
        this.products = products;
    }
}
