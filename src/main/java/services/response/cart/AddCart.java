/*
 * Maps a cart response through Gson: string totals, minbv, bvmsg and freeship values, plus the
 * list of Addcart_ entries under "products", with a getter and setter for every field.
 */
package services.response.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddCart {
@SerializedName("total_prices")
@Expose
private String totalPrices;
@SerializedName("total_product")
@Expose
private String totalProduct;
@SerializedName("total_bv")
@Expose
private String totalBv;
@SerializedName("minbv")
@Expose
private String minbv;
@SerializedName("bvmsg")
@Expose
private String bvmsg;
@SerializedName("freeship")
@Expose
private String freeship;
/**
 * Stays null, not empty, when the response has no products key.
 */
@SerializedName("products")
@Expose
private List<Addcart_> products = null;

public List<Addcart_> getProducts() {
return products;
}

public void setProducts(List<Addcart_> products) {
this.products = products;
}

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

public String getTotalBv() {
return totalBv;
}

public void setTotalBv(String totalBv) {
this.totalBv = totalBv;
}

public String getMinbv() {
return minbv;
}

public void setMinbv(String minbv) {
this.minbv = minbv;
}

public String getBvmsg()
{
return bvmsg;
}

public void setBvmsg(String bvmsg)
{
this.bvmsg = bvmsg;
}

public String getFreeship()
{
return freeship;
}

public void setFreeship(String freeship)
{
this.freeship = freeship;
}
}
