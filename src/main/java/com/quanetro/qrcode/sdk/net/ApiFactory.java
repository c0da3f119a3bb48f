/*
 * Returns a Retrofit proxy for an API interface from the shared client, or null for a null class.
 */
package com.quanetro.qrcode.sdk.net;

public class ApiFactory {

    public static <T> T create(Class<T> api) {
        return api == null ? null : getService(api);
    }

    private static <S> S getService(Class<S> serviceClass) {
        return RetrofitClient.getRetrofit().create(serviceClass);
    }
}
