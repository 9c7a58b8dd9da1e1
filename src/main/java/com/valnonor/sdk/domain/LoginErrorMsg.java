/*
 * Carries a failed login's message from the login task to its listener.
 */
package com.valnonor.sdk.domain;

public class LoginErrorMsg {
    public String msg;
}
