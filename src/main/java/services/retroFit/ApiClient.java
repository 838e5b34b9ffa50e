package services.retroFit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import talneVik.sharedPref.GlobalData;

public class ApiClient {

    /**
     * The shop server's base URL: the "shop.url" setting, read once; this machine by default.
     * services.Constant builds the Volley URLs on the same base.
     */
    public static final String BASE_URL = System.getProperty("shop.url", "http://127.0.0.1:8080/");
    /** The payment gateway's base URL: the "payment.url" setting, read once. */
    private static final String BASE_URL_PAYMENT = System.getProperty("payment.url", GlobalData.BASE_URL_EASE_BUZZ);

    private static Retrofit retrofit, retrofitPayment;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(BASE_URL);
        }
        return retrofit;
    }

    public static Retrofit getClientPayment() {
        if (retrofitPayment == null) {
            retrofitPayment = build(BASE_URL_PAYMENT);
        }
        return retrofitPayment;
    }

    // Callbacks are handed to the main thread, as on a device, since they update the screens.
    private static Retrofit build(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
