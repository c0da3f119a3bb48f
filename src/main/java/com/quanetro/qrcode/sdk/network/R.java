package com.quanetro.qrcode.sdk.network;

public final class R {
}
