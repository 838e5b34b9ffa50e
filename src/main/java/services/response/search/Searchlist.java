/*
 * One search hit: the product id and name that Gson reads from "prodid" and "prodname", both kept
 * as strings.
 */
package services.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Searchlist {

    @SerializedName("prodid")
    @Expose
    private String prodid;
    @SerializedName("prodname")
    @Expose
    private String prodname;

    public String getProdid() {
        return prodid;
    }

    public String getProdname() {
        return prodname;
    }
}
