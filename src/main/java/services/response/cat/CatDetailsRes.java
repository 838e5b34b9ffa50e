package services.response.cat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatDetailsRes {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("normal")
    @Expose
    private String normal;
    @SerializedName("dealer")
    @Expose
    private String dealer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNormal() {
        return normal;
    }

    public String getDealer() {
        return dealer;
    }
}
