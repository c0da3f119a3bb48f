/*
 * Supplies the production settings: a fixed base URL, no interceptors, the platform hostname
 * check, and a TLS socket factory whose server check is ServerTrustManager.
 */
package com.quanetro.qrcode.sdk.net.config;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;

/**
 * 网络请求默认配置
 */

public class DefaultConfig implements NetworkConfig {

    @Override
    public String getBaseUrl() {
        return "https://api.qrservice.example";
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        // A new SSLContext is built on every call.
        return createTrustSocketFactory();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        HostnameVerifier verifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Each handshake defers to the platform's default hostname verifier, so the host
                // must match the certificate in the usual way.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return verifier;
    }

    @Override
    public Interceptor[] getInterceptors() {
        return null;
    }

    //自定义SSLSocketFactory(https 单向验证)
    private static SSLSocketFactory createTrustSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent. Any setup failure yields null,
            // and RetrofitClient then keeps OkHttp's default factory.
            sslContext.init(null, new TrustManager[]{new ServerTrustManager()}, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

}
