/*
 * Gson-filled product model: id, name, description and a list of ProductImage entries read from
 * the "image" key.
 */
package services.response.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Home_Product {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Each element goes through ProductImage's own adapter; the list is null if the key is
     * missing.
     */
    @SerializedName("image")
    @Expose
    private List<ProductImage> image = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public List<ProductImage> getImage() {
        return image;
    }
}
