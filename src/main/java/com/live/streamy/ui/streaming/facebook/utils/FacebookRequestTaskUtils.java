/*
 * Lazily created singleton that builds one Retrofit client for the Graph API host. Its Gson
 * converter maps camelCase fields to underscore JSON keys, it uses the RxJava call adapter, and
 * its OkHttp client carries the app's shared header interceptor. getServices caches a single
 * FacebookRequestAPI proxy. The app id, secret and grant type are held here for callers through
 * getters and setters.
 */
package com.live.streamy.ui.streaming.facebook.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.streaming.facebook.request.FacebookRequestAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FacebookRequestTaskUtils {

    private Retrofit retrofit;
    private OkHttpClient httpClient;
    private static final String FACEBOOK_DOMAIN = "https://graph.facebook.com/";

    private String APP_ID = "YOUR_FACEBOOK_APP_ID";
    private String APP_SECRET = "YOUR_FACEBOOK_APP_SECRET";
    /**
     * Matches the grant_type value expected by FacebookRequestAPI.getAppToken's token exchange.
     */
    private String GRANT_TYPE = "fb_exchange_token";

    private static FacebookRequestTaskUtils serverTask;

    private FacebookRequestTaskUtils() {
        // The policy applies to every model decoded here, e.g. JSON "token_type" fills tokenType.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        httpClient = provideOkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(FACEBOOK_DOMAIN)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // add interceptor
        builder.addInterceptor(new ServerTask.HeaderInterceptor());
        return builder.build();
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards; there is no
     * locking around the null check.
     */
    public static FacebookRequestTaskUtils getInstance() {
        if (serverTask == null) {
            serverTask = new FacebookRequestTaskUtils();
        }
        return serverTask;
    }

    /**
     * Each call creates a new proxy from the shared Retrofit instance; getServices avoids repeats
     * for FacebookRequestAPI.
     */
    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    private FacebookRequestAPI facebookRequestAPI;

    /**
     * Creates the proxy on first use and reuses it afterwards.
     */
    public FacebookRequestAPI getServices() {
        if (facebookRequestAPI == null) {
            facebookRequestAPI = createService(FacebookRequestAPI.class);
        }
        return facebookRequestAPI;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public void setAPP_ID(String appId) {
        APP_ID = appId;
    }

    public String getAPP_SECRET() {
        return APP_SECRET;
    }

    public void setAPP_SECRET(String appSecret) {
        APP_SECRET = appSecret;
    }

    public String getGRANT_TYPE() {
        return GRANT_TYPE;
    }

    public void setGRANT_TYPE(String grantType) {
        GRANT_TYPE = grantType;
    }
}
