/*
 * Gson model of one featured block: the category id from "Catid", the title from "cattitle" and
 * the block's products, read as Product_ entries.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FeatureRes {

    @SerializedName("Catid")
    @Expose
    private String catid;
    @SerializedName("cattitle")
    @Expose
    private String cattitle;
    @SerializedName("Products")
    @Expose
    private List<Product_> products = null;

    public String getCatid() {
        return catid;
    }

    public String getCattitle() {
        return cattitle;
    }

    public List<Product_> getProducts() {
        return products;
    }
}
