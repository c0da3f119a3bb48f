package com.quanetro.qrcode.sdk.core;

import android.content.Context;

import com.quanetro.qrcode.sdk.request.AbstractQrcodeRequest;

/**
 * Base of the card-scheme providers (HainanQrcodeProvider): the request flow of
 * AbstractQrcodeRequest, a cached code first and the server only when none is usable.
 */
public abstract class AbstractQrcodeProvider extends AbstractQrcodeRequest {

    public AbstractQrcodeProvider(Context context) {
        super(context);
    }
}
