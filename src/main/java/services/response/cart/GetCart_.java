/*
 * Gson model of one cart line. Each field maps a snake_case JSON key to a camelCase String field,
 * so prices and quantities arrive as text and any arithmetic needs parsing by the caller. There
 * are no setters, so the values are read-only after parsing.
 */
package services.response.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCart_ {

    @SerializedName("prod_id")
    @Expose
    private String prodId;
    @SerializedName("sku_code")
    @Expose
    private String skuCode;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    /**
     * Kept separate from productPrice. The reply supplies both values, and nothing here works one
     * out from the other.
     */
    @SerializedName("quant_price")
    @Expose
    private String quantPrice;
    @SerializedName("totalbv")
    @Expose
    private String totalbv;
    @SerializedName("product_qty")
    @Expose
    private String productQty;
    @SerializedName("product_image")
    @Expose
    private String productImage;

    public String getProdId() {
        return prodId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getQuantPrice() {
        return quantPrice;
    }

    public String getTotalbv() {
        return totalbv;
    }

    public String getProductQty() {
        return productQty;
    }

    public String getProductImage() {
        return productImage;
    }
}
