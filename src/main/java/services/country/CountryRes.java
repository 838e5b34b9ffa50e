/*
 * Holds a JSON response that Gson maps field by field through the @SerializedName keys, giving
 * strings for Klinkcontact, Minbv, Message and status plus a list of CountryState entries, each
 * with a plain getter and setter.
 */
package services.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryRes {
    @SerializedName("Klinkcontact")
    @Expose
    private String klinkcontact;
    @SerializedName("Minbv")
    @Expose
    private String minbv;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Key matching is case-sensitive, so "State" and "Message" must arrive capitalised while
     * "status" must be lower case; a response without "State" leaves the list null.
     */
    @SerializedName("State")
    @Expose
    private List<CountryState> state = null;

    public List<CountryState> getState() {
        return state;
    }

    public void setState(List<CountryState> state) {
        this.state = state;
    }

    public String getKlinkcontact() {
        return klinkcontact;
    }

    public void setKlinkcontact(String klinkcontact) {
        this.klinkcontact = klinkcontact;
    }
    public String getMinbv() {
        return minbv;
    }

    public void setMinbv(String minbv) {
        this.minbv = minbv;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
