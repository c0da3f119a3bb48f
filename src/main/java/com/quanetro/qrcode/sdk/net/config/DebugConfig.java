package com.quanetro.qrcode.sdk.net.config;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

/**
 * 调试网络配置: the test server, checked by the platform's trust and hostname rules alone.
 */
public class DebugConfig implements NetworkConfig {

    @Override
    public String getBaseUrl() {
        return "https://api.sit.quanetro.com";
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public Interceptor[] getInterceptors() {
        return null;
    }
}
