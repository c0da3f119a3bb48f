package com.quanetro.qrcode.sdk.model;

/**
 * Base of the request models: QueryEncoder encodes the {@link QueryField} fields of a model and
 * its superclasses up to this one, and puts all of their set fields into the request.
 */
public class RequestModel {
}
