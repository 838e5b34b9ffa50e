/*
 * Gson model of the menu reply, holding the status, the "Message" text and the menu items read
 * from the capitalised "Menus" key.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MenuRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Menus")
    @Expose
    private List<MenuDetails> menus = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MenuDetails> getMenus() {
        return menus;
    }
}
