package com.taldedor.company.nofire.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one HttpService every screen calls. Requests carry the login token, when there is one,
 * in the X-Access-Token header; OkHttpUtil uses the same client.
 */
public class Http {

    private static OkHttpClient okHttpClient;
    private static HttpService httpService;
    // The base address the current service was built on.
    private static String serviceBaseUrl;
    // The token as it stood when the last call was made, on the caller's thread: a logout that
    // clears it right after firing sys/logout still sends it.
    private static volatile String token = "";

    /**
     * Built on first use and again whenever Constant.BASE_URL has changed since. Synchronized,
     * because it is also called from background threads (the automatic login).
     */
    public static synchronized HttpService getHttpService() {
        token = UserHelper.getToken();
        String baseUrl = Constant.BASE_URL;
        if (httpService == null || !baseUrl.equals(serviceBaseUrl)) {
            httpService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
            serviceBaseUrl = baseUrl;
        }
        return httpService;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        token = UserHelper.getToken();
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Adds the token read when the request was made.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("X-Access-Token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
