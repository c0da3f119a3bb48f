/*
 * Key names for entries a caller puts in the params map of a QR code request.
 */
package com.quanetro.qrcode.sdk.interf;

/**
 * Constants
 */
public interface QrcodeConstants {

    String REQUEST_CODE_TIMESTAMP_DIFF = "request_code_timestamp_diff";
    String REQUEST_CODE_LATITUDE = "request_code_latitude";
    String REQUEST_CODE_LONGITUDE = "request_code_longitude";
}
