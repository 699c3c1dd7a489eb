/*
 * Builds the app's HTTP stack for one shared instance: an OkHttp client with logging, Stetho and a
 * header interceptor, a Gson that writes nulls, and Retrofit instances that turn the service
 * interfaces into Rx Observables. getInstance hands out that instance, and its getters create each
 * service on first use and cache it. setValidatePasscode, removeValidatePasscode and
 * clearOrResetServerTask drop the instance, so the next getInstance builds everything again.
 * HeaderInterceptor adds the locale query parameter and the country, session and pin headers to
 * each request, then copies the session values it sent into the public static fields at the end.
 */
package com.live.streamy.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.live.streamy.MainApplication;
import com.live.streamy.models.Header;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DeviceUtils;
import com.live.streamy.utility.UserUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerTask {

    private ServerApi servicesCommon;
    private GeoService geoService;
    private VenueService venueService;
    private CartService cartService;
    private StreamingService streamingService;
    private WowzaService wowzaService;
    private IPService ipService;
    private LocationService locationService;
    private GoogleLocationService googleLocationService;

    /**
     * Field initializers run in declaration order, so this client exists before retrofit below is
     * built from it. Every service this instance creates shares this one client.
     */
    OkHttpClient httpClient = provideOkHttpClient();
    /**
     * Service paths that start with '/' resolve from the host root, so only the scheme and host of
     * this base URL matter to them.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(httpClient)
            .build();


    /**
     * Has no initializer, so the Gson that retrofit's initializer already created through
     * provideGson is kept and not reset when this declaration is reached.
     */
    private Gson gson;

    /**
     * The backend's address. The system property streamy.backend.url points the app at another
     * one (a stand-in on this machine); without it the app talks to its own host.
     */
    public static String getBaseUrl() {
        // Callers append relative paths such as api/v1/ straight onto this value, so a property
        // value must end with '/'.
        return System.getProperty("streamy.backend.url", "https://backend.app.example/");
    }

    /**
     * The chat and live-comment socket. With streamy.backend.url set, it is that host's /cable
     * over ws or wss.
     */
    public static String getSocketUrl() {
        String baseUrl = System.getProperty("streamy.backend.url");
        if (baseUrl == null) {
            return "wss://backend.example/cable";
        }
        // Only the leading 'http' is swapped, so an http base gives ws and an https base gives
        // wss. 'cable' is appended directly, so the base must end with '/'.
        return baseUrl.replaceFirst("^http", "ws") + "cable";
    }

    private Gson provideGson() {
        if (gson == null) {
            // serializeNulls makes request bodies include null-valued fields as JSON null instead
            // of leaving them out.
            gson = new GsonBuilder().serializeNulls().create();
        }
        return gson;
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Connecting, writing and reading may each take up to five minutes before the call fails.
        builder.connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies are logged only in a debuggable build; otherwise the logging interceptor stays in
        // the chain but logs nothing.
        logging.setLevel(isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging).addNetworkInterceptor(new StethoInterceptor());
        // Application interceptors run in the order they are added, so the logger sees each
        // request before HeaderInterceptor adds the locale and headers. The Stetho network
        // interceptor sees the final request.
        builder.addInterceptor(new HeaderInterceptor());
        return builder.build();
    }

    private static boolean isDebuggable() {
        Context appContext = MainApplication.getAppContext();
        // Without an application context this gives false, which turns off body logging and the
        // per-request debug log.
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static ServerTask serverTask;


    private ServerTask() {

    }

    public static ServerTask getInstance() {
        if (serverTask == null) {
            serverTask = new ServerTask();
        }
        return serverTask;
    }

    /**
     * Only the static reference is cleared. Callers that still hold the old instance or its
     * services keep its client, and pincode and the static header fields are left as they are.
     */
    public static void clearOrResetServerTask() {
        serverTask = null;
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Builds a new Retrofit on every call, sharing this instance's client and Gson, so requests to
     * these other hosts also pass through HeaderInterceptor.
     */
    public <S> S createService(Class<S> serviceClass, String apiUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }

    public ServerApi getServices() {
        if (servicesCommon == null) {
            // Unlike the other getters, this one reuses the retrofit field instead of building a
            // new Retrofit.
            servicesCommon = createService(ServerApi.class);
        }
        return servicesCommon;
    }

    public GeoService getGeoService() {
        if (geoService == null) {
            geoService = createService(GeoService.class, "http://freegeoip.net");
        }
        return geoService;
    }

    public VenueService getVenueService() {
        if (venueService == null) {
            venueService = createService(VenueService.class, getBaseUrl());
        }
        return venueService;
    }

    public CartService getCartService() {
        if (cartService == null) {
            cartService = createService(CartService.class, getBaseUrl());
        }
        return cartService;
    }

    public StreamingService getStreamingService() {
        if (streamingService == null) {
            streamingService = createService(StreamingService.class, getBaseUrl());
        }
        return streamingService;
    }

    public LocationService getLocationService() {
        if (locationService == null) {
            locationService = createService(LocationService.class, getBaseUrl());
        }
        return locationService;
    }

    public GoogleLocationService getGoogleLocationService() {
        if (googleLocationService == null) {
            googleLocationService = createService(GoogleLocationService.class, "http://maps.googleapis.com/maps/api/geocode/");
        }
        return googleLocationService;
    }

    /**
     * The Wowza cloud API; with streamy.backend.url set, that host's api/v1/ (a stand-in).
     */
    public WowzaService getWowzaService() {
        if (wowzaService == null) {
            // Without the property the fixed STREAM_API base is used; with it, WowzaService's
            // relative paths resolve beneath api/v1/ on that host.
            wowzaService = createService(WowzaService.class, System.getProperty("streamy.backend.url") == null
                    ? WowzaService.STREAM_API : getBaseUrl() + "api/v1/");
        }
        return wowzaService;
    }

    public IPService getIpService() {
        if (ipService == null) {
            ipService = createService(IPService.class, "http://ip-api.com/");
        }
        return ipService;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The pin confirmed in this process. Empty means none, and then the interceptor falls back to
     * the stored header's pin.
     */
    private static String pincode = "";

    public static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            Context appContext = MainApplication.getAppContext();

            // Stays false when there is no application context, so such requests get only the
            // locale and the country.
            boolean isUserLoggedIn = false;
            if (appContext != null) {
                isUserLoggedIn = UserUtils.isUserLoggedIn(appContext);
            }
            // The locale is added to every request, logged in or not. addQueryParameter appends
            // rather than replaces.
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("locale", AppPreferences.getAppPreferences(appContext).getLanguagePreference())
                    .build();
            String country = AppPreferences.getAppPreferences(appContext).getCountryCodePreference();
            String device_uuid = DeviceUtils.getDeviceUUID(appContext);
            if (TextUtils.isEmpty(device_uuid)) {
                device_uuid = "";
            }
            // Anonymous requests carry only the user-country header besides the locale.
            if (!isUserLoggedIn) {
                request = request.newBuilder()
                        .url(url)
                        .header("user-country", country)
                        .method(request.method(), request.body())
                        .build();
            } else {
                Header header = UserUtils.getHeaderInfo(appContext);
                // A logged-in user with no stored header, or one without an access token, gets the
                // same treatment as an anonymous user in the else branch.
                if (header != null && header.getAccessToken() != null) {
                    // The pin confirmed in this process, else the one an earlier process stored.
                    String pin = TextUtils.isEmpty(pincode) ? header.pinCode : pincode;
                    // header() replaces any existing header of the same name, ignoring case, so
                    // these values override headers that a service method passes itself.
                    request = request.newBuilder()
                            .url(url)
                            .header("Access-Token", header.getAccessToken())
                            .header("Uid", header.getuId())
                            .header("Expiry", header.getExpiry())
                            .header("Client", header.getClient())
                            .header("Token-Type", header.getTokenType())
                            .header("Authorization", TextUtils.isEmpty(header.getAuthorization()) ? "" : header.getAuthorization())
                            .header("pin-code", pin)
                            .header("user-country", country)
                            .header("device_uuid", device_uuid)
                            .method(request.method(), request.body())
                            .build();

                    // Copies of the values just sent, kept in public static fields for code that
                    // needs the current session headers. They change only when a request goes out
                    // with an access token.
                    ACCESS_TOKEN = header.getAccessToken();
                    UID = header.getuId();
                    EXPIRY = header.getExpiry();
                    CLIENT = header.getClient();
                    TOKEN_TYPE = header.getTokenType();
                    AUTHORIZATION = TextUtils.isEmpty(header.getAuthorization()) ? "" : header.getAuthorization();
                    PIN_CODE = pin;
                    COUNTRY_CODE = country;
                    DEVICE_UUID = device_uuid;

                    if (isDebuggable()) {
                        Log.d(GraphRequest.TAG, "intercept: " + request.method() + " " + request.url());
                    }
                } else {
                    request = request.newBuilder()
                            .url(url)
                            .header("user-country", country)
                            .method(request.method(), request.body())
                            .build();
                }
            }
            return chain.proceed(request);
        }
    }

    private static boolean isValidatePasscode = false;

    public static void setValidatePasscode(String pincode) {
        // An empty pin leaves the in-process pin as it was. The preference is still overwritten
        // with the given value, and the shared instance is dropped either way.
        if (!TextUtils.isEmpty(pincode))
            ServerTask.pincode = pincode;
        AppPreferences.getAppPreferences(MainApplication.getAppContext()).setPinCodePreference(pincode);
        clearOrResetServerTask();
    }

    public static void removeValidatePasscode() {
        // Clears both the in-process pin and the stored pin, so the interceptor then sends
        // header.pinCode from the stored session header.
        pincode = "";
        AppPreferences.getAppPreferences(MainApplication.getAppContext()).setPinCodePreference("");
        clearOrResetServerTask();
    }

    public static boolean isInternetAvailable() {
        boolean isInternet = false;
        Context appContext = MainApplication.getAppContext();
        if (appContext == null)
            return isInternet;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports it is connected.
        isInternet = networkInfo != null && networkInfo.isConnected();
        return isInternet;
    }

    //***********************************
    // Header Information
    //***********************************
    public static String ACCESS_TOKEN = "";
    public static String UID = "";
    public static String EXPIRY = "";
    public static String CLIENT = "";
    public static String TOKEN_TYPE = "";
    public static String AUTHORIZATION = "";
    /**
     * Holds whichever pin was last sent: the in-process one if set, else the stored header's.
     */
    public static String PIN_CODE = "";

    /**
     * Written together with the session fields, so these keep their last values while requests go
     * out anonymously.
     */
    public static String COUNTRY_CODE = "";
    public static String DEVICE_UUID = "";
}
