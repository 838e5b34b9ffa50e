package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubbanerRes {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
