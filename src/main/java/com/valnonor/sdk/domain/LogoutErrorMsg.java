/*
 * Carries a failed logout's message to the logout listener's error method.
 */
package com.valnonor.sdk.domain;

public class LogoutErrorMsg {
    public String msg;
}
