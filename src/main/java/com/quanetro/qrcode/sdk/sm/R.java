package com.quanetro.qrcode.sdk.sm;

public final class R {
}
