/*
 * Declares two form-encoded POST endpoints, and Retrofit turns each one into an Observable of the
 * parsed response model.
 */
package com.quanetro.qrcode.sdk.api;

import com.quanetro.qrcode.sdk.model.QrcodeResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface QrcodeApi {

    @FormUrlEncoded
    @POST("/qrbiz/v1/sdkTokens")
    Observable<QrcodeResponseModel> postSdkTokens(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<QrcodeResponseModel> postToUrl(@Url String url, @FieldMap Map<String, String> params);
}
