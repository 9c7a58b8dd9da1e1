package com.valnonor.sdk.domain;

/**
 * Told to the payment listener when the platform answers that the order is paid.
 */
public class PaymentCallbackInfo {
}
