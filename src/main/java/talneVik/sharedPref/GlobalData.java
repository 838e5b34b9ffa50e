/*
 * Shared compile-time constants for the app: payment gateway endpoints and credentials in test and
 * live pairs, environment names, and string keys for user, address, product, order and screen
 * data. They are implicitly public static final, so any class can read them through the interface
 * name or by implementing it. The one non-constant field builds a payment API client through
 * ApiClient when the interface is first initialized.
 */
package talneVik.sharedPref;

import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

public interface GlobalData {


    String  BASE_URL_EASE_BUZZ_TEST = "https://testpay.easebuzz.in/payment/";
    String  BASE_URL_EASE_BUZZ_LIVE = "https://pay.easebuzz.in/payment/";
    String  EASE_BUZZ_KEY_TEST = "YOUR_EASEBUZZ_KEY_TEST";
    String  EASE_BUZZ_KEY_LIVE = "YOUR_EASEBUZZ_KEY_LIVE";
    String  EASE_BUZZ_SALT_TEST = "YOUR_EASEBUZZ_SALT_TEST";
    String  EASE_BUZZ_SALT_LIVE = "YOUR_EASEBUZZ_SALT_LIVE";
    /**
     * Environment names for the gateway; nothing here chooses between them, since the three
     * selectors below are fixed to the live set.
     */
    String  EASE_BUZZ_TEST = "test";
    String  EASE_BUZZ_PRODUCTION = "production";
    /**
     * These three selectors must change together so the URL, key and salt all come from the same
     * environment. Each is a constant expression, so other classes compile the value in and must
     * be rebuilt after a change.
     */
    String  BASE_URL_EASE_BUZZ = BASE_URL_EASE_BUZZ_LIVE;
    String EASE_BUZZ_KEY = EASE_BUZZ_KEY_LIVE;
    String EASE_BUZZ_SALT = EASE_BUZZ_SALT_LIVE;

    String TAG_CARTNAME = "cartname";
    String TAG_ADDRESSPAGE = "address";
    String TAG_BUYNOW = "buynow";
    String TAG_ADD_ADAPTER = "adapter";
    /**
     * Same value as TAG_ADD_ADAPTER, so a lookup by either name matches the same key.
     */
    String TAG_WISHLIST = "adapter";
    String TAG_WEBVIEW = "webview";
    String TAG_PAYMENT = "payment";
    String TAG_ORDERID = "complete";
    String TAG_TOTAL_AMOUNT = "totalamount";
    String TAG_SHIPPING_COST = "shippingcost";
    String TAG_SHIPPING_STATE = "shippingstate";
    String TAG_SHIPPING_ADDRESS = "shippingaddress";
    String TAG_SHIPPING_CITY = "shippingcity";
    String TAG_SHIPPING_NAME = "shippingname";
    String TAG_PENDING = "pending";
    String TAG_FREESHIP = "freeship";
    String TAG_PROD_ID = "productid";
    String TAG_PROD_COUNT = "productcount";
    String TAG_PROD_IMAGE = "productimage";
    String TAG_PROD_QTY = "productqty";
    String TAG_PROD_BV = "productbv";
    String TAG_PROD_CD = "productscode";

    String TAG_ADD_NAME = "name";
    /**
     * TAG_ADDRESSPAGE, this field and TAG_ADDRESS all equal "address"; the state, city, pincode
     * and landmark keys below also share values in pairs, so each such group names one key.
     */
    String TAG_ADD_ADDRESS = "address";
    String TAG_ADD_LANDMARK = "landmark";
    String TAG_ADD_PINCODE = "pincode";
    String TAG_ADD_CITY = "city";
    String TAG_ADD_STATE = "state";
    String TAG_ADD_MOBILE = "mobile";
    String TAG_ADD_ADDRESS_ID = "addressid";
    String TAG_ADD_ADDRESS_DEF = "addressdef";
    String TAG_INVOICE = "invoice";
    String TAG_SHARE = "tagshare";
    String TAG_FREE_BV ="free_BV";

    String TAG_CAT_ID = "category_id";
    String TAG_CAT_NAME = "category_name";
    String TAG_SALE = "tagsale";
    String TAG_SEARCH = "search";
    String TAG_TRANS_STATUS = "trans_STATUS";

    String TAG_USER_NAME = "user_name";
    String TAG_USER_EMAIL = "user_email";
    String TAG_USER_PINCODE = "user_pin_code";
    String TAG_USER_CITY = "user_city";
    String TAG_USER_STATE = "user_state";
    String TAG_USER_MOBILE = "user_mobile_no";
    String TAG_USER_ADDRESS = "user_address";
    String TAG_USER_LAND_MARK = "user_TAG_USER_LAND_MARK";
    String TAG_USER_STATE_ID = "user_state_id";
    String TAG_USER_DIST_ID = "user_dist_id";
    String TAG_USER_DOB = "user_dob";
    String TAG_USER_GENDER = "user_gender";


    String TAG_STATE = "state";
    String TAG_COUNTRY = "country";
    String TAG_CITY = "city";
    String TAG_FNAME = "fname";
    String TAG_LNAME = "lname";
    String TAG_PINCODE = "pincode";
    String TAG_LANDMARK = "landmark";
    String TAG_GENDER = "gender";
    String TAG_DOB = "dob";
    String TAG_EMAIL = "email";
    String TAG_DIST_ID = "distid";
    String TAG_STATEID = "stateid";
    String TAG_CONTACT = "contact";
    String TAG_SINCE = "since";
    String TAG_PWD = "password";
    String TAG_ADDRESS = "address";
    String TAG_MOBILE = "mobile";
    String TAG_CPWD = "cpassword";
    String TAG_PROD_GRANT = "productgrant";
    String TAG_TRANS_ID = "trans_id";

    String TAG_BV_MSG = "show_min_shipping_BV";
    String TAG_PROD_MIN_BV = "product_min_bv";
    String TAG_MEMBER_CARD = "member_card";
    String TAG_ACC_KEY = "access_key";
    String TAG_ORDER_ID = "order_id_view";

    /**
     * Unlike the strings, this field is not a compile-time constant, so reading it triggers
     * interface initialization. ApiClient.getClientPayment() then runs once, and every reader
     * shares the resulting Retrofit proxy.
     */
    ApiInterface apiInterfacePayment = ApiClient.getClientPayment().create(ApiInterface.class);
}
