/*
 * Gson model for a menu response: a MainMenu list and a SubMenus list of the MainMenu1 and
 * SubMenu1 types, plus the server's Message text and status flag.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuRes1 {

    @SerializedName("MainMenu")
    @Expose
    private List<MainMenu1> mainMenu = null;
    @SerializedName("SubMenus")
    @Expose
    private List<SubMenu1> subMenus = null;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Status arrives as a String rather than a boolean, so callers compare its text; both lists
     * stay null if their keys are missing.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public List<MainMenu1> getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(List<MainMenu1> mainMenu) {
        this.mainMenu = mainMenu;
    }

    public List<SubMenu1> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<SubMenu1> subMenus) {
        this.subMenus = subMenus;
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
