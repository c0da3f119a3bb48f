/*
 * RxJava observer base with an empty onComplete, so subclasses implement only onNext and onError.
 */
package com.quanetro.qrcode.sdk.rxjava;

import io.reactivex.observers.DisposableObserver;

public abstract class QuietDisposableObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {
    }

}
