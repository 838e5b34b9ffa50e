/*
 * Gson-filled reply model: status, message and the Notification_ entries listed under
 * "notification", exposed through plain getters.
 */
package services.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NotificationRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null, not an empty list, when the reply has no "notification" key.
     */
    @SerializedName("notification")
    @Expose
    private List<Notification_> notification = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Notification_> getNotification() {
        return notification;
    }
}
