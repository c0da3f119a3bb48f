/*
 * Factory that builds GsonRequest objects for GET or POST and routes their outcome to one
 * RequestListener. The public overloads all funnel into the private createGsonRequest, which wraps
 * Volley's success and error callbacks. Success passes the parsed object straight through. Failure
 * is reduced to a BaseEntity carrying an error message. The returned request still has to be added
 * to a queue by the caller.
 */
package com.seltenex.jianghuaitong.utils.volley;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class HttpRequest<T> {
    /**
     * Shared by every request this factory creates. A null listener makes results silently
     * dropped.
     */
    private RequestListener<T> mListener;

    public HttpRequest(RequestListener<T> listener) {
        mListener = listener;
    }

    /**
     * 传入待解析的实体类，可使用ResultEntity<T>格式来指定json解析格式，例如使用ResultEntity<User>作为实体，
     * 在mListener.onRequestSuccess(ResultEntity<User> resultEntity)中会得到User类型的数据，可直接使用 http接口
     */
    public GsonRequest<T> createGsonRequestByGet(String url, Map<String, String> params, Map<String, String> headers, TypeToken<T> typeToken) {
        // Uses the form-encoded content type by default.
        return createGsonRequestByGet(url, params, headers,
                GsonRequest.TYPE_DEFAULT, typeToken);
    }

    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> params, Map<String, String> headers, TypeToken<T> typeToken) {
        return createGsonRequestByPost(url, params, headers,
                GsonRequest.TYPE_DEFAULT, typeToken);
    }

    public GsonRequest<T> createGsonRequestByGet(String url, Map<String, String> params, Map<String, String> headers,
                                                 int type, TypeToken<T> typeToken) {
        return createGsonRequest(Request.Method.GET, url, params,
                headers, type, typeToken);
    }

    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> params, Map<String, String> headers,
                                                  int type, TypeToken<T> typeToken) {
        return createGsonRequest(Request.Method.POST, url, params,
                headers, type, typeToken);
    }

    private GsonRequest<T> createGsonRequest(int method, String url,
                                             Map<String, String> params,
                                             Map<String, String> headers,
                                             int type,
                                             TypeToken<T> typeToken) {
        // Callbacks check mListener at delivery time, so a null listener drops the outcome without
        // throwing.
        return new GsonRequest<T>(method, url, params, headers, typeToken,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRequestSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        if (mListener == null) {
                            return;
                        }
                        // Error details other than the message are lost. When Volley gives no
                        // message, a fixed network-error text is used instead.
                        mListener.onRequestFailure(
                                new BaseEntity(
                                        TextUtils.isEmpty(error.getMessage())
                                                ? "网络连接错误~"
                                                : error.getMessage()
                                )
                        );
                    }
                }, type);
    }

    /**
     * @return json解析
     */
    private GsonRequest<T> createGsonRequest(int method,
                                             String url,
                                             Map<String, String> params,
                                             Map<String, String> headers,
                                             TypeToken<T> typeToken,
                                             String bodyJson) {
        // Builds a JSON-body request whose success and error callbacks do nothing, so its outcome
        // never reaches mListener.
        return new GsonRequest<T>(method, url,
                params, headers, bodyJson,
                typeToken, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {

            }
        },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Receives either the parsed response object or a BaseEntity describing the failure.
     */
    public interface RequestListener<T> {
        void onRequestSuccess(T data);

        void onRequestFailure(BaseEntity resultEntity);
    }
}
