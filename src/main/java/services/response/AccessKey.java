/*
 * Gson model of a reply with a status and a key. Each field stays null if the JSON leaves its key
 * out.
 */
package services.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessKey {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("key")
    @Expose
    private String key;

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }
}
