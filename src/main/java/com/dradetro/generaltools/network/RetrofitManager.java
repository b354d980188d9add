/*
 * Builds and caches one Retrofit per resolved base URL, and all of them share one lazily created
 * OkHttpClient. build resolves the URL first, so the xjp.backend property is applied before the
 * cache lookup, and base URLs that resolve to the same address share one Retrofit. The shared
 * client adds the common headers and then checks each reply for a refused token, which it reports
 * as a TokenExpiredEvent on EventBus.
 */
package com.dradetro.generaltools.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit per base URL, with the common request headers, RxJava 2 call adapters and String
 * (scalars) and JSON (Gson) converters. When the system property {@code xjp.backend} is set (for
 * example http://127.0.0.1:18080/), every base URL is pointed at that server: its scheme, host and
 * port replace the URL's, and the path stays.
 */
public class RetrofitManager {

    public static final String BACKEND_PROPERTY = "xjp.backend";

    /**
     * The cache is keyed by the resolved URL, so setting xjp.backend later creates new entries
     * rather than changing the cached ones.
     */
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static volatile OkHttpClient okHttpClient;

    public static Retrofit build(String baseUrl) {
        String url = resolve(baseUrl);
        Retrofit retrofit = RETROFITS.get(url);
        if (retrofit == null) {
            // The scalars converter is added first, so String and primitive return types take the
            // raw body, and every other type goes to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(url, retrofit);
        }
        return retrofit;
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return build(baseUrl);
    }

    /**
     * The base URL the app's requests go to: the given one, or, with {@code xjp.backend} set, the
     * same path on that server.
     */
    public static String resolve(String baseUrl) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(backend)) {
            return baseUrl;
        }
        // HttpUrl.get throws IllegalArgumentException when backend or baseUrl is not a valid http
        // or https URL. The base path, such as /api/, is kept, while scheme, host and port come
        // from the backend; port() gives the scheme's default port when the backend names none.
        HttpUrl target = HttpUrl.get(backend);
        return HttpUrl.get(baseUrl).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    /**
     * A reply whose code says the token is refused (7001 to 7003, which HwCodeTipsUtil shows as
     * "log in again") posts TokenExpiredEvent; the reply itself goes on unchanged.
     */
    static Response postTokenExpired(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        try {
            // peekBody copies at most 64 KiB without consuming the body, so Retrofit's converters
            // still read the whole body. Only that copied prefix is parsed here.
            String body = response.peekBody(64 * 1024).string().trim();
            if (body.startsWith("{")) {
                int code = JSON.parseObject(body).getIntValue("code");
                if (code >= 7001 && code <= 7003) {
                    EventBus.getDefault().post(new TokenExpiredEvent());
                }
            }
        } catch (RuntimeException e) {
            // not a JSON answer with a numeric code
        }
        return response;
    }

    private static OkHttpClient getClient() {
        // Double-checked locking on the volatile field creates the client once, even when build
        // runs on several threads at the same time.
        if (okHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (okHttpClient == null) {
                    // Both are application interceptors, which run once per call in the order
                    // added. The token check therefore sees the final reply, after any redirects.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(new RequestHeaderInterceptor())
                            .addInterceptor(RetrofitManager::postTokenExpired)
                            .build();
                }
            }
        }
        return okHttpClient;
    }
}
