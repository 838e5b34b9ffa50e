package services.response.home;

/** A CMS sub-menu item: the same fields as a menu item. */
public class SubMenu1 extends MenuDetails {
}
