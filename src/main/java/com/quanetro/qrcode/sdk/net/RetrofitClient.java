/*
 * Holds one process-wide Retrofit instance built from a NetworkConfig, starting from
 * DefaultConfig. The lazy holder creates it on first use of getRetrofit or setConfig. setConfig
 * replaces the config and rebuilds the OkHttp client and then Retrofit, so later ApiFactory
 * proxies use the new settings. Responses are decoded with Gson and returned as RxJava 2 types.
 */
package com.quanetro.qrcode.sdk.net;

import com.quanetro.qrcode.sdk.net.config.DefaultConfig;
import com.quanetro.qrcode.sdk.net.config.NetworkConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private NetworkConfig config;
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;

    private RetrofitClient() {
        init();
    }

    private void init() {
        // Order matters: initRetrofit reads httpClient, so the config and the client must exist
        // first.
        initConfig();
        initHttpClient();
        initRetrofit();
    }

    /**
     * A null config is ignored and the current client is kept.
     */
    private void updateConfig(NetworkConfig config) {
        if (config != null) {
            this.config = config;
            initHttpClient();
            initRetrofit();
        }
    }

    private void initConfig() {
        this.config = new DefaultConfig();
    }

    /**
     * Connect, read and write are each limited to 20 seconds. Interceptors are added in array
     * order, and a null verifier or socket factory leaves OkHttp's default in place.
     */
    private void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        //Adding interceptors
        if (config.getInterceptors() != null) {
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }

        //Adding hostnameVerifier
        if (config.getHostnameVerifier() != null) {
            builder.hostnameVerifier(config.getHostnameVerifier());
        }

        //Adding sslSocketFactory
        if (config.getSslSocketFactory() != null) {
            builder.sslSocketFactory(config.getSslSocketFactory());
        }
        httpClient = builder.build();
    }

    private void initRetrofit() {
        retrofitBuilder = new Retrofit.Builder();

        //Adding OkHttp
        retrofitBuilder.callFactory(httpClient).baseUrl(config.getBaseUrl());

        //Adding converterFactories
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        //Adding callAdapterFactories
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // A new instance is built on each config change, and proxies created earlier stay bound to
        // the old one.
        retrofit = retrofitBuilder.build();
    }

    static Retrofit getRetrofit() {
        return Holder.instance.retrofit;
    }

    public static void setConfig(NetworkConfig config) {
        Holder.instance.updateConfig(config);
    }

    private static class Holder {
        /**
         * The JVM initializes Holder once and serializes that step, so the singleton is created
         * lazily without explicit locking.
         */
        private static RetrofitClient instance = new RetrofitClient();
    }
}
