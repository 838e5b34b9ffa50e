/*
 * Declares the server endpoints as a Retrofit interface: Retrofit builds an implementation whose
 * methods each return a Call that the caller runs with execute or enqueue, and each relative path
 * resolves against the base URL of the Retrofit instance that created it. Most requests carry an
 * access key as the accesskey query parameter, while some send a JsonObject body instead. The same
 * path often appears under several HTTP verbs, as with cart, Wishlist and Address, so the verb
 * annotation and not the path picks the action. Responses decode into the named response types.
 */
package services.retroFit;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import services.country.CountryRes;
import services.response.AccessKey;
import services.response.AddAddressRes;
import services.response.LoginRes;
import services.response.UpdateRes;
import services.response.address.AddresslistRes;
import services.response.cart.CartRes;
import services.response.cart.GetCartRes;
import services.response.cat.CatRes;
import services.response.changepassword.ChangePwdRes;
import services.response.easeBuzz.EaseBuzzRes;
import services.response.home.HomeMainRes;
import services.response.home.MenuRes;
import services.response.home.MenuRes1;
import services.response.joinklink.JoinklinkRes;
import services.response.login.ForgotRes;
import services.response.logout.LogoutRes;
import services.response.myorder.MyorderRes;
import services.response.myorder.OrderdetailRes;
import services.response.notification.NotificationRes;
import services.response.payment.PaymentRes;
import services.response.payment.ShipmentRes;
import services.response.payment.Thanksres;
import services.response.paymenyMethod.PaymentMethodRes;
import services.response.product.ProdRes;
import services.response.profile.ProfileUpdateRes;
import services.response.register.RegisterRes;
import services.response.register.UserRes;
import services.response.search.SearchRes;
import services.response.wishlist.WishlistRes;

public interface ApiInterface {

    /**
     * Form-encoded POST in which every header map entry becomes a request header and every params
     * entry becomes a form field, so nothing here fixes which keys are sent.
     */
    @FormUrlEncoded
    @POST("initiateLink")
    Call<EaseBuzzRes> accessToken(@HeaderMap Map<String,String> headers, @FieldMap Map<String, String> params);

    /**
     * The only call with no parameters; its authorization value is fixed in the query string of
     * the path itself.
     */
    @GET("Access?Authorization=S2xpbmstQW5kcm9pZC1BcHA=")
    Call<AccessKey> getAccessKey();

    @GET("home")
    Call<HomeMainRes> getHome(@Query("accesskey") String accessKey);

    @GET("Country")
    Call<CountryRes> getCountry(@Query("accesskey") String accessKey);

    @GET("Categoryproduct")
    Call<CatRes> getCat(@Query("accesskey") String accessKey, @Query("category") String categoryId);

    @GET("Productdetail")
    Call<ProdRes> getProd(@Query("accesskey") String accessKey, @Query("prodid") String prodid);

    /**
     * POST carrying only a query parameter, so the key travels in the URL rather than in a form or
     * JSON body.
     */
    @POST("Allproducts")
    Call<SearchRes> getProdlist(@Query("accesskey") String accessKey);


    /**
     * Login sends the access key in the URL but the email and password as form fields in the body,
     * which FormUrlEncoded requires for the Field parameters.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginRes> getLogin(@Query("accesskey") String accessKey, @Field("loginemail") String loginemail, @Field("loginpass") String loginpass);

    @FormUrlEncoded
    @POST("Changepassword")
    Call<ChangePwdRes> getpwdchange(@Query("accesskey") String accessKey , @Field("currentpass") String currentpass , @Field("newpass") String newpass);

    /**
     * Retrofit drops a Query parameter whose value is null, so passing null for distid or regemail
     * sends the request without that key.
     */
    @POST("Forgotaccount")
    Call<ForgotRes> getforgot(@Query("accesskey") String accessKey , @Query("distid") String distid , @Query("regemail") String regemail);

    /**
     * Body methods serialize the JsonObject as the whole request body, so every value the server
     * needs for these calls must already be inside it.
     */
    @POST("Profileupdate")
    Call<ProfileUpdateRes> getprofileupdate(@Body JsonObject jsonObject);

    @GET("Paymentaddresscountry")
    Call<ShipmentRes> getshippingcost(@Query("accesskey") String accessKey);

    @POST("DistributorID")
    Call<RegisterRes> getRegister(@Query("accesskey") String accessKey, @Query("distid") String distid);

    @POST("Joinklink")
    Call<JoinklinkRes> getjoinklink(@Query("accesskey") String accessKey , @Query("state") String state , @Query("name") String name, @Query("phone") String phone, @Query("email") String email);

    @GET("logout")
    Call<LogoutRes> getLogout(@Query("accesskey") String accessKey);

    @POST("Distributorupdate")
    Call<UserRes> getuser(@Body JsonObject jsonObject);

    @GET("cart")
    Call<GetCartRes> getcart(@Query("accesskey") String accessKey);

    /**
     * The four cart calls share one path: GET reads, POST adds with a JSON body, PUT updates with
     * a JSON body, and DELETE removes by product id and skucode.
     */
    @POST("cart")
    Call<CartRes> addcart(@Body JsonObject jsonObject);

    @PUT("cart")
    Call<UpdateRes> updateCart(@Body JsonObject jsonObject);

    @DELETE("cart")
    Call<GetCartRes> deletecart(@Query("accesskey") String accessKey, @Query("prod_id") String productId, @Query("skucode") String skucode);

    @GET("Wishlist")
    Call<WishlistRes> getwishlist(@Query("accesskey") String accessKey);

    @DELETE("Wishlist")
    Call<WishlistRes> deletewishlist(@Query("accesskey") String accessKey, @Query("prod_id") String productId);

    @POST("Wishlist")
    Call<WishlistRes> addwishlist(@Body JsonObject jsonObject);

    @GET("Address")
    Call<AddresslistRes> getaddresslist(@Query("accesskey") String accessKey);

    @DELETE("Address")
    Call<AddresslistRes> calldelete(@Query("accesskey") String accessKey, @Query("addressid") String addressId);

    @POST("Address")
    Call<AddAddressRes> addaddress(@Body JsonObject jsonObject);

    @PUT("Address")
    Call<AddAddressRes> updateaddress(@Body JsonObject jsonObject);

    /**
     * The order id is sent in the orderid parameter whatever the Java name says; status and txnid
     * are passed through as given.
     */
    @GET("Paymentstatus")
    Call<Thanksres> paymentStatus(@Query("accesskey") String accessKey, @Query("orderid") String accessKeyorder, @Query("status") String statuspayment, @Query("txnid") String txnid);

    /**
     * GET with the chosen payment method and address as query values, so both appear in the
     * request URL.
     */
    @GET("Payment")
    Call<PaymentRes> doCard(@Query("accesskey") String accesskey, @Query("paymentmethod") String paymentmethod, @Query("address") String address);

    @GET("Myorder")
    Call<MyorderRes> getmyorder(@Query("accesskey") String accessKey);

    @POST("Myorderdetail")
    Call<OrderdetailRes> getdetailres(@Query("accesskey") String accessKey , @Query("orderid") String pratik);

    @GET("Notificationlist")
    Call<NotificationRes> getnotify(@Query("accesskey") String accessKey);

    @POST("Paymentmethod")
    Call<PaymentMethodRes> doPaymentMethod(@Query("accesskey") String accesskey);

    @GET("Cmsmenulist")
    Call<MenuRes> getMenu(@Query("accesskey") String accesskey);

    @GET("Cmsmenu")
    Call<MenuRes1> getMenusub(@Query("accesskey") String accesskey, @Query("parentid") String parentid);

}
