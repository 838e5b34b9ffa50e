/*
 * Gson model of one saved address. name and address have setters, so a caller can overwrite them
 * after parsing; the other fields are read-only.
 */
package services.response.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAddress_ {

    @SerializedName("addressid")
    @Expose
    private String addressid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * The snake_case key address_default maps to addressDefault. It is a String, so a default flag
     * has to be compared as text.
     */
    @SerializedName("address_default")
    @Expose
    private String addressDefault;
    /**
     * Kept as a String, so leading zeros survive and no numeric range is checked.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public String getAddressid() {
        return addressid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getAddressDefault() {
        return addressDefault;
    }

    public String getPincode() {
        return pincode;
    }
}
