/*
 * Gson model for the home screen payload: five top-level JSON arrays, keyed Mainbanner, Subbanner,
 * Category, Homeoffer and Feature, each bind to a list of their own response type and are read
 * back through plain getters and setters.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeRes {

    /**
     * Keys are matched case-sensitively, so the capital M must match the server's JSON; a missing
     * or null key leaves the list null, so callers check for null before iterating.
     */
    @SerializedName("Mainbanner")
    @Expose
    private List<MainbannerRes> mainbanner = null;
    @SerializedName("Subbanner")
    @Expose
    private List<SubbanerRes> subbanner = null;
    @SerializedName("Category")
    @Expose
    private List<CategoryRes> category = null;
    @SerializedName("Homeoffer")
    @Expose
    private List<HomeofferRes> homeoffer = null;
    @SerializedName("Feature")
    @Expose
    private List<FeatureRes> feature = null;

    public List<MainbannerRes> getMainbanner() {
        return mainbanner;
    }

    public void setMainbanner(List<MainbannerRes> mainbanner) {
        this.mainbanner = mainbanner;
    }

    public List<SubbanerRes> getSubbanner() {
        return subbanner;
    }

    public void setSubbanner(List<SubbanerRes> subbanner) {
        this.subbanner = subbanner;
    }

    public List<CategoryRes> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryRes> category) {
        this.category = category;
    }

    public List<HomeofferRes> getHomeoffer() {
        return homeoffer;
    }

    public void setHomeoffer(List<HomeofferRes> homeoffer) {
        this.homeoffer = homeoffer;
    }

    public List<FeatureRes> getFeature() {
        return feature;
    }

    public void setFeature(List<FeatureRes> feature) {
        this.feature = feature;
    }
}
