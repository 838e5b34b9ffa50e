/*
 * Holds one product attribute entry as decoded by Gson: each field maps to the JSON key named in
 * its SerializedName annotation, and the getters and setters read and write those fields with no
 * checks.
 */
package services.response.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProAttribute {

    /**
     * All values, including weight and both prices, stay strings, so callers must parse them
     * before doing arithmetic; a key absent from the JSON leaves its field null.
     */
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("skucode")
    @Expose
    private String skucode;
    @SerializedName("normalprice")
    @Expose
    private String normalprice;
    @SerializedName("dealerprice")
    @Expose
    private String dealerprice;
    @SerializedName("prodbv")
    @Expose
    private String prodbv;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSkucode() {
        return skucode;
    }

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }

    public String getNormalprice() {
        return normalprice;
    }

    public void setNormalprice(String normalprice) {
        this.normalprice = normalprice;
    }

    public String getDealerprice() {
        return dealerprice;
    }

    public void setDealerprice(String dealerprice) {
        this.dealerprice = dealerprice;
    }

    public String getProdbv() {
        return prodbv;
    }

    public void setProdbv(String prodbv) {
        this.prodbv = prodbv;
    }
}
