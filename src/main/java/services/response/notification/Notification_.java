/*
 * One entry of the notification list: five string fields that Gson fills from the keys lastid,
 * msg, date, title and image.
 */
package services.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification_ {

    @SerializedName("lastid")
    @Expose
    private String lastid;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Kept as the raw string from the reply; nothing here parses it into a date.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    public String getLastid() {
        return lastid;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
