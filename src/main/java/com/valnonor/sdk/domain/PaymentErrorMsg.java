/*
 * Carries the server's message, or a network-error text, for a failed payment to its listener.
 */
package com.valnonor.sdk.domain;

public class PaymentErrorMsg {
    public String msg;
}
