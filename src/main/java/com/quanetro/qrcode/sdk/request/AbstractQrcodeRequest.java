/*
 * Runs the QR code request cycle: it validates the app and card identifiers and serves a cached
 * code if one is available. Otherwise it signs a request, posts it, and takes the first code from
 * the returned token data. Subclasses supply token storage, the expiry check, the request model
 * and code selection. A change of card, debug mode or URL calls onParamsChanged so cached codes
 * are dropped, and starting a new request disposes the previous stream.
 */
package com.quanetro.qrcode.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.quanetro.qrcode.sdk.api.QrcodeApi;
import com.quanetro.qrcode.sdk.net.ApiFactory;
import com.quanetro.qrcode.sdk.net.RetrofitClient;
import com.quanetro.qrcode.sdk.net.config.DebugConfig;
import com.quanetro.qrcode.sdk.net.config.DefaultConfig;
import com.quanetro.qrcode.sdk.net.config.NetworkConfig;
import com.quanetro.qrcode.sdk.interf.QrcodeCallback;
import com.quanetro.qrcode.sdk.interf.QrcodeRequest;
import com.quanetro.qrcode.sdk.model.QrcodeRequestModel;
import com.quanetro.qrcode.sdk.model.QrcodeResponseModel;
import com.quanetro.qrcode.sdk.query.QueryEncoder;
import com.quanetro.qrcode.sdk.rxjava.ErrorDispatcher;
import com.quanetro.qrcode.sdk.rxjava.QuietDisposableObserver;
import com.quanetro.qrcode.sdk.rxjava.SchedulerTransformer;
import com.quanetro.qrcode.sdk.rxjava.ServerResponseException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class AbstractQrcodeRequest implements QrcodeRequest {

    /**
     * Held weakly so a pending request does not keep the caller alive; if the callback has been
     * collected, results are dropped.
     */
    protected WeakReference<QrcodeCallback> callbackRef;
    protected Disposable disposable;
    protected Context context;
    protected String appId;
    protected String cardNo;
    protected String cardType;
    protected boolean debug;
    protected String url;

    public AbstractQrcodeRequest(Context context) {
        this.context = context;
    }

    @Override
    public void requestQrcode(String cardNo, String cardType, HashMap<String, String> params, String tag, QrcodeCallback callback) {
        if (callback == null) return;

        // The checks run in the order appId (-101), cardNo (-102), cardType (-103) and stop at the
        // first failure.
        if (TextUtils.isEmpty(appId)) {
            callback.onError(-101, "appId is invalid");
        } else if (TextUtils.isEmpty(cardNo)) {
            callback.onError(-102, "cardNo is invalid");
        } else if (TextUtils.isEmpty(cardType)) {
            callback.onError(-103, "cardType is invalid");
        } else {
            // On the first call the stored card fields are null, so cached codes are always
            // cleared then; changing only cardType also clears them.
            if (!cardNo.equals(this.cardNo) || !cardType.equals(this.cardType)) {
                onParamsChanged();
            }
            this.cardNo = cardNo;
            this.cardType = cardType;
            this.callbackRef = new WeakReference<>(callback);

            // Disposing the running stream keeps its result from reaching the new callback.
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();

            requestCodes(params);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        // This swaps the process-wide RetrofitClient config, so it affects every request instance.
        // Setting the same value again does nothing.
        if (this.debug != debug) {
            NetworkConfig config = debug ? new DebugConfig() : new DefaultConfig();
            RetrofitClient.setConfig(config);
            onParamsChanged();
        }
        this.debug = debug;
    }

    @Override
    public void setUrl(String url) {
        // 为null或者有改变时会清空已有的code
        if (this.url != null && this.url.equals(url)) {
        } else {
            // The field starts null, so the first setUrl call always clears codes, even when it is
            // passed null.
            onParamsChanged();
        }
        this.url = url;
    }

    /**
     * The request model is built at subscription time, so signing runs on the subscribing thread.
     * Caller params are merged last and override model fields that have the same key.
     */
    private Observable<String> fetchRemoteCode(final HashMap<String, String> params) {
        return Observable
                .create(new ObservableOnSubscribe<HashMap<String, String>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<HashMap<String, String>> e) throws Exception {
                        QrcodeRequestModel model = buildRequestModel();
                        HashMap<String, String> paramMap = QueryEncoder.toMap(model);
                        if (params != null) {
                            paramMap.putAll(params);
                        }
                        e.onNext(paramMap);
                        e.onComplete();
                    }
                })
                .flatMap(new Function<HashMap<String, String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull HashMap<String, String> paramMap) throws Exception {
                        return requestServerCode(paramMap);
                    }
                });
    }

    /**
     * An empty url falls back to the fixed sdkTokens path.
     */
    private Observable<String> requestServerCode(final HashMap<String, String> paramMap) {
        // A fresh proxy is taken for each request, so it uses whatever Retrofit config is current.
        QrcodeApi api = ApiFactory.create(QrcodeApi.class);
        Observable<QrcodeResponseModel> observable = null;
        if (TextUtils.isEmpty(url)) {
            observable  = api.postSdkTokens(paramMap);
        } else {
            observable = api.postToUrl(url, paramMap);
        }

        // A response that is not successful becomes a ServerResponseException carrying the
        // server's status and message, and it goes to ErrorDispatcher.
        return observable.filter(new Predicate<QrcodeResponseModel>() {
            @Override
            public boolean test(@NonNull QrcodeResponseModel responseModel) throws ServerResponseException {
                boolean isSuccess = responseModel.isSuccess();
                if (!isSuccess) {
                    throw new ServerResponseException(responseModel.getStatus(), responseModel.getMessage());
                }
                return isSuccess;
            }
        }).map(new Function<QrcodeResponseModel, String>() {
            @Override
            public String apply(@NonNull QrcodeResponseModel responseModel) {
                QrcodeResponseModel.Data tokenData = responseModel.getData();
                // The token data must be stored first, because loadCode draws from the list that
                // storeTokenData has just set.
                storeTokenData(tokenData);
                String code = loadCode("server");
                return code;
            }
        });
    }

    private Observable<String> loadLocalCode() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) {
                // Emits nothing when the token is expired or no code is left, so the stream
                // completes empty and the remote fetch runs; RxJava 2 rejects null items.
                if (!isTokenExpired()) {
                    String code = loadCode("local");
                    if (code != null) {
                        e.onNext(code);
                    }
                }
                e.onComplete();
            }
        });
    }

    protected void onParamsChanged() {
    }

    /**
     * concat subscribes to the remote fetch only after the local source completes empty, and
     * firstElement stops after one code. For example, an unexpired token with two stored codes
     * serves two calls locally, and the third call goes to the server.
     */
    protected void requestCodes(final HashMap<String, String> params) {
        disposable = Observable
                .concat(loadLocalCode(), fetchRemoteCode(params))
                .firstElement()
                .toObservable()
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Clears the field on completion, error or disposal, so requestQrcode sees
                        // there is nothing left to dispose.
                        disposable = null;
                    }
                })
                .compose(SchedulerTransformer.<String>create())
                .subscribeWith(new QuietDisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        QrcodeCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ErrorDispatcher.dispatchError(e, callbackRef);
                    }
                });
    }

    protected abstract boolean isTokenExpired();

    protected abstract QrcodeRequestModel buildRequestModel();

    protected abstract String loadCode(String source);

    protected abstract void storeTokenData(QrcodeResponseModel.Data tokenData);
}
