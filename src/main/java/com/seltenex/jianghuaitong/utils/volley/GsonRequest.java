/*
 * Volley request that sends a form, multipart or JSON body and turns the UTF-8 response text into
 * an object of the TypeToken's type with Gson. The constructors taking a type fix mContentType,
 * while the file constructor builds the multipart entity up front. At send time Volley calls
 * getHeaders, getBodyContentType and getBody, and each of these branches first on whether
 * mFileParts exists and then on mContentType. On a worker thread parseNetworkResponse builds the
 * result, and deliverResponse hands it to the listener.
 */
package com.seltenex.jianghuaitong.utils.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.utils.LogUtil;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    public static final int TYPE_DEFAULT = 1;// content_type_plainText
    public static final int TYPE_DATA = 2;// content_type_FormData
    public static final int TYPE_JSON = 3;// content_type_Json
    /**
     * Selects both the Content-Type header and how getBody shapes the body. Unknown values fall
     * back to the form-encoded behaviour.
     */
    private int mContentType = TYPE_DEFAULT;
    private Gson mGson;
    private Response.Listener<T> mListener;
    private Map<String, String> mParams;
    private Map<String, String> mHeaders;
    private TypeToken<T> mTypeToken;
    /**
     * Set only by the JSON constructor, and sent only when mContentType is TYPE_JSON.
     */
    private String mBodyJson;

    private static final String TAG_VOLLEY = "volley";
    private static final String PROTOCOL_CHARSET = "UTF-8";
    /**
     * Content type for request.
     */
    private static final String CONTENT_TYPE_DEFAULT = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    private static final String CONTENT_TYPE_DATA = String.format("multipart/form-data; charset=%s", PROTOCOL_CHARSET);
    private static final String CONTENT_TYPE_JSON = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * 获取数据请求使用GsonRequest<Void> request = new
     * GsonRequest<Void>(Method.GET, ); 提交数据请求使用GsonRequest<Void> request = new
     * GsonRequest<Void>(Method.POST, );
     *
     * @param method        网络请求的方法
     * @param url           访问的URL
     * @param params        用POST需要包含参数
     * @param headers       包含的Header
     * @param typeToken     实体
     * @param listener      访问成功的回调
     * @param errorListener 访问失败的回调
     * @param type          CONTENT_TYPE 默认：content_type_plainText ,如果上传文件：content_type_FormData
     */

    public GsonRequest(int method, String url,
                       Map<String, String> params,
                       Map<String, String> headers,
                       TypeToken<T> typeToken,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener,
                       int type) {
        super(method, url, errorListener);
        mGson = new Gson();
        // A copy: IHttpPost hands every request the same map, which the next request's builder
        // clears before this one is sent.
        mParams = params == null ? null : new HashMap<String, String>(params);
        mHeaders = headers;
        mListener = listener;
        mTypeToken = typeToken;
        mContentType = type;
        // Responses bypass the disk cache. Each request gets a 90-second timeout with zero retries
        // and a zero backoff multiplier, so one slow attempt is reported as a failure with no
        // second attempt.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(
                90 * 1000, 0, 0f));
    }

    /**
     * 获取数据请求使用GsonRequest<Void> request = new
     * GsonRequest<Void>(Method.GET, ); 提交数据请求使用GsonRequest<Void> request = new
     * GsonRequest<Void>(Method.POST, );
     *
     * @param method        网络请求的方法
     * @param url           访问的URL
     * @param params        用POST需要包含参数
     * @param headers       包含的Header
     * @param typeToken     实体
     * @param listener      访问成功的回调
     * @param errorListener 访问失败的回调
     */
    public GsonRequest(int method, String url,
                       Map<String, String> params,
                       Map<String, String> headers,
                       TypeToken<T> typeToken,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(method, url,
                params, headers,
                typeToken, listener,
                errorListener, TYPE_DEFAULT);
    }

    /**
     * 获取数据请求使用GsonRequest<Void> request = new
     * GsonRequest<Void>(Method.GET, ); 提交数据请求使用GsonRequest<Void> request = new
     * GsonRequest<Void>(Method.POST, );
     *
     * @param method        网络请求的方法
     * @param url           访问的URL
     * @param params        用POST需要包含参数
     * @param headers       包含的Header
     * @param bodyJson      请求正文中的MediaType为json时的body
     * @param typeToken     实体
     * @param listener      访问成功的回调
     * @param errorListener 访问失败的回调
     */
    public GsonRequest(int method, String url,
                       Map<String, String> params,
                       Map<String, String> headers,
                       String bodyJson,
                       TypeToken<T> typeToken,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(method, url,
                params, headers,
                typeToken, listener,
                errorListener, TYPE_JSON);
        // Assigned after delegation because the delegated constructor has no body parameter. The
        // type is forced to TYPE_JSON whatever the caller wanted.
        mBodyJson = bodyJson;
    }

    /**
     * Created for every request but filled only by the file-upload constructor.
     */
    MultipartEntity entity = new MultipartEntity();

    private String mFilePartName;
    private List<File> mFileParts;

    /**
     * 文件上传的GsonRequest
     */
    public GsonRequest(String url, String fileKey, File file, Map<String, String> params, TypeToken<T> typeToken, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mGson = new Gson();
        mTypeToken = typeToken;
        // The list is created even when file is null. mFileParts is therefore non-null for every
        // upload request, and getBody and getBodyContentType take the multipart path regardless.
        mFileParts = new ArrayList<File>();
        if (file != null) {
            mFileParts.add(file);
        }
        mFilePartName = fileKey;
        mListener = listener;
        mParams = params;

        // The entity is filled at construction, so changes to the params map after this point are
        // not sent.
        buildMultipartEntity();
    }

    private void buildMultipartEntity() {
        if (mFileParts != null && mFileParts.size() > 0) {
            for (File file : mFileParts) {
                // Every file is added under the same part name.
                entity.addPart(mFilePartName, new FileBody(file));
            }
        }
        try {
            if (mParams != null && mParams.size() > 0) {
                for (java.util.Map.Entry<String, String> entry : mParams.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }

        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        Response<T> result;
        try {
            jsonString = new String(response.data, PROTOCOL_CHARSET);
            LogUtil.d(TAG_VOLLEY, "http: response = " + jsonString);
            T parsedGSON = mGson.fromJson(jsonString, mTypeToken.getType());
            // The cache headers are parsed, but setShouldCache(false) keeps the entry from being
            // stored.
            result = Response.success(parsedGSON,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG_VOLLEY, "http: response = " + e.getMessage());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG_VOLLEY, "http: response = " + e.getMessage());
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            LogUtil.e(TAG_VOLLEY, "http: response = " + e.getMessage());
            result = Response.error(new VolleyError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on Volley's delivery thread. mListener must be non-null here.
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.android.volley.Request#getHeaders()
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // JSON requests always get Volley's default headers and ignore any supplied map. The other
        // types use the supplied map, or the default when it is null.
        return mContentType == TYPE_JSON
                ? super.getHeaders()
                : mHeaders == null ? super.getHeaders() : mHeaders;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // For JSON the params come from Volley's default, so super.getBody yields no form-encoded
        // prefix and the body consists of the JSON text alone.
        return mContentType == TYPE_JSON
                ? super.getParams()
                : mParams;
    }

    @Override
    public String getBodyContentType() {
        // mFileParts is non-null only for upload requests, whose entity supplies a multipart type
        // that includes its boundary.
        if (mFileParts != null) {
            return entity.getContentType();
        }
        String contentType;
        switch (mContentType) {
            case TYPE_DEFAULT:// content_type_plainText
                contentType = CONTENT_TYPE_DEFAULT;
                break;
            case TYPE_DATA:// content_type_FormData
                contentType = CONTENT_TYPE_DATA;
                break;
            case TYPE_JSON:// content_type_Json
                contentType = CONTENT_TYPE_JSON;
                break;
            default:
                contentType = CONTENT_TYPE_DEFAULT;
                break;
        }
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mFileParts != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // A write failure is only logged, and whatever bytes were written, possibly none,
                // are still sent.
                entity.writeTo(bos);
            } catch (IOException e) {
                VolleyLog.e("IOException writing to ByteArrayOutputStream");
            }
            return bos.toByteArray();
        }
        // Other than file uploads, for TYPE_DEFAULT and TYPE_DATA, the body is whatever Volley
        // encodes from getParams().
        byte[] body = super.getBody();
        switch (mContentType) {
            case TYPE_DEFAULT:// content_type_plainText
                break;
            case TYPE_DATA:// content_type_FormData
                break;
            case TYPE_JSON:// content_type_Json
                try {
                    // For JSON the prefix is normally empty, because getParams returns no params.
                    String s = body == null ? "" : new String(body, getParamsEncoding());
                    // For example, a body JSON of {"a":1} is sent unchanged, while null, blank or
                    // "[1]" is sent as "{}".
                    s += isJson(mBodyJson) ? mBodyJson : "{}";
                    body = s.getBytes(getParamsEncoding());
                } catch (Exception e) {
                    // On an encoding failure the unmodified form body is returned.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return body;
    }

    /**
     * Only the outer braces are tested, and surrounding whitespace is not trimmed. " {}" fails and
     * "{x}" passes, with no check that the text parses.
     */
    private boolean isJson(String json) {
        if (json == null || json.trim().length() <= 0) {
            return false;
        } else if (json.startsWith("{") && json.endsWith("}")) {
            return true;
        } else {
            return false;
        }
    }

}
