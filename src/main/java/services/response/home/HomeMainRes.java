/*
 * Gson model of the home page reply: the status, the "Message" text and the home content, read as
 * HomeRes from the capitalised "Home" key.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeMainRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Home")
    @Expose
    private HomeRes home;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HomeRes getHome() {
        return home;
    }
}
