package com.elrero.webservice;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    /** The backend's fixed address, as the screens name it. */
    public static final String BACKEND_HOST = "https://203.0.113.10/";

    /**
     * The system property "elrero.backend" (e.g. https://127.0.0.1:8080/) points the fixed
     * address at another machine; without it the address stands as written.
     */
    public static String resolve(String url) {
        String host = System.getProperty("elrero.backend");
        if (host == null || host.isEmpty() || !url.startsWith(BACKEND_HOST)) {
            return url;
        }
        return (host.endsWith("/") ? host : host + "/") + url.substring(BACKEND_HOST.length());
    }

    public static <T> T createRetrofitService(final Class<T> clazz, final String endPoint) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(resolve(endPoint))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
