/*
 * Carries one wishlist product as decoded by Gson, mapping the snake_case JSON keys given in each
 * SerializedName to camelCase fields; the accessors expose those fields unchanged and hold no
 * logic.
 */
package services.response.wishlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddWishlist {

    /**
     * The JSON key prod_id binds here through the annotation value, so renaming the Java field is
     * harmless but changing that value breaks decoding of the key.
     */
    @SerializedName("prod_id")
    @Expose
    private String prodId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_code")
    @Expose
    private String productCode;
    @SerializedName("product_slug")
    @Expose
    private String productSlug;
    /**
     * Both prices arrive as strings, so comparing product_price with product_mrp_price needs
     * parsing first, and a missing key yields null rather than zero.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("product_mrp_price")
    @Expose
    private String productMrpPrice;
    /**
     * product_image is kept exactly as received; nothing here checks whether it is a full address
     * or a relative path.
     */
    @SerializedName("product_image")
    @Expose
    private String productImage;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductSlug() {
        return productSlug;
    }

    public void setProductSlug(String productSlug) {
        this.productSlug = productSlug;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductMrpPrice() {
        return productMrpPrice;
    }

    public void setProductMrpPrice(String productMrpPrice) {
        this.productMrpPrice = productMrpPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }
}
