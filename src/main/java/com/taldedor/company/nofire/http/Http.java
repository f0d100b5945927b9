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

    /**
     * Built on first use and again whenever Constant.BASE_URL has changed since. Synchronized,
     * because it is also called from background threads (the automatic login).
     */
    public static synchronized HttpService getHttpService() {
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
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The token is read for every request, so a new login or a logout takes effect at once.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = UserHelper.getToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("X-Access-Token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
