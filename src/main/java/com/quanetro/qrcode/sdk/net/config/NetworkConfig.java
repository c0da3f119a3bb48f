/*
 * Describes the settings RetrofitClient builds from; a null socket factory, hostname verifier or
 * interceptor array means that setting is skipped.
 */
package com.quanetro.qrcode.sdk.net.config;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

/**
 * 网络请求配置
 */
public interface NetworkConfig {

    String getBaseUrl();

    SSLSocketFactory getSslSocketFactory();

    HostnameVerifier getHostnameVerifier();

    Interceptor[] getInterceptors();
}
