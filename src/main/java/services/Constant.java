/*
 * Builds the endpoint URLs by appending a path to ApiClient.BASE_URL. It also holds mutable static
 * values that screens share: the access key and the cart totals.
 */
package services;

import services.retroFit.ApiClient;

public class Constant {

    /** The session's access key, sent by every Volley request. */
    public static String accesskey = "";

    /**
     * Read once when this class is initialised, so every URL below uses the base URL as it was at
     * that moment.
     */
    private static final String BASE = ApiClient.BASE_URL;

    /**
     * Most endpoints end in "?" so that callers can append query parameters straight away. cart,
     * wishlist and address have no "?".
     */
    public static final String Checklogin = BASE + "Checklogin?";
    public static final String logout = BASE + "logout?";
    public static final String home = BASE + "home?";
    public static final String Myorder = BASE + "Myorder?";
    public static final String Country = BASE + "Country?";
    public static final String Allproducts = BASE + "Allproducts?";
    public static final String category = BASE + "category?";
    public static final String produ_detail = BASE + "Productdetail?";
    public static final String Profileupdate = BASE + "Profileupdate?";
    public static final String Forgotaccount = BASE + "Forgotaccount?";
    /**
     * Already carries menus=all and a trailing "&", so any further parameters are appended after
     * it.
     */
    public static final String Cmsmenulist = BASE + "Cmsmenulist?menus=all&"; // with the Products entry
    public static final String Gcmregister = BASE + "Gcmregister?";
    public static final String cart = BASE + "cart";
    public static final String wishlist = BASE + "Wishlist";
    public static final String address = BASE + "Address";

    /** The cart's totals, kept for the checkout. */
    public static String totalamt, totalbv, freeship;
}
