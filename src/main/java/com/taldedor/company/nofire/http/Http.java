package com.taldedor.company.nofire.http;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;

/**
 * Builds the one HttpService every screen calls. Requests carry the login token, when there is one,
 * in the X-Access-Token header; OkHttpUtil uses the same client.
 */
public class Http {

    private static OkHttpClient okHttpClient;
    private static HttpService httpService;
    // The base address the current service was built on.
    private static String serviceBaseUrl;
    // The token of the call running on this thread, as it stood when the call was made.
    private static final ThreadLocal<String> CALL_TOKEN = new ThreadLocal<>();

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
                    .addCallAdapterFactory(new TokenCallAdapterFactory())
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
     * A service call carries the token read when it was made, on the caller's thread, so a logout
     * that clears it right after firing sys/logout still sends it; other requests read it when sent.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = CALL_TOKEN.get() != null ? CALL_TOKEN.get() : UserHelper.getToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("X-Access-Token", token).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * RxJava's adapter, with each Observable bound to the token as it stood when the call was made;
     * the call runs on the subscribing thread, where the interceptor reads it.
     */
    private static class TokenCallAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory rxJava = RxJavaCallAdapterFactory.create();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Observable<Object>> adapter =
                    (CallAdapter<Object, Observable<Object>>) rxJava.get(returnType, annotations, retrofit);
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    final String token = UserHelper.getToken();
                    final Observable<Object> observable = adapter.adapt(call);
                    return Observable.defer(new Func0<Observable<Object>>() {
                        @Override
                        public Observable<Object> call() {
                            CALL_TOKEN.set(token);
                            return observable;
                        }
                    }).doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            CALL_TOKEN.remove();
                        }
                    });
                }
            };
        }
    }
}
