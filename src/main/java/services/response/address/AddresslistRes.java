/*
 * Gson model of the address-list reply, holding the status, the "Message" text and a list of
 * AddAddress_ entries.
 */
package services.response.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AddresslistRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("address")
    @Expose
    private List<AddAddress_> address = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AddAddress_> getAddress() {
        return address;
    }
}
