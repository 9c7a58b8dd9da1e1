/*
 * Receives the result of the showPay request on the main thread.
 */
package com.valnonor.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentcallbackinfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);
}
