/*
 * Gson-filled model of one shipping address: name, street, city, state, phone, pincode, email, the
 * address id and its default flag, all kept as strings and read through getters.
 */
package services.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingPayment {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Snake_case keys such as "state_name" reach the camelCase fields only through these explicit
     * names.
     */
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("addressid")
    @Expose
    private String addressId;
    /**
     * A string, not a boolean; whatever value the reply sends is kept unchanged.
     */
    @SerializedName("address_default")
    @Expose
    private String addressDefault;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getStateName() {
        return stateName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPincode() {
        return pincode;
    }

    public String getEmail() {
        return email;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressDefault() {
        return addressDefault;
    }
}
