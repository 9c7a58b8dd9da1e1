package com.valnonor.sdk.domain;

public class PaymentCallbackInfo {
    public String msg;
}
