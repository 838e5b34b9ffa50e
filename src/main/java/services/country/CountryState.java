/*
 * Gson model of one state entry, with its id and its name. Both are read-only after parsing.
 */
package services.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryState {

    @SerializedName("stateid")
    @Expose
    private String stateid;
    @SerializedName("statename")
    @Expose
    private String statename;

    public String getStateid() {
        return stateid;
    }

    public String getStatename() {
        return statename;
    }
}
