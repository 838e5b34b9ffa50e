/*
 * Gson model of one CMS menu item: a title, a URL from the upper-case "URL" key, and parent_id.
 * SubMenu1 inherits these fields.
 */
package services.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuDetails {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("URL")
    @Expose
    private String uRL;
    @SerializedName("parent_id")
    @Expose
    private String parentId;

    public String getTitle() {
        return title;
    }

    public String getURL() {
        return uRL;
    }

    public String getParentId() {
        return parentId;
    }
}
