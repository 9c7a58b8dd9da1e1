/*
 * Passed on logout success; username is null when nobody is logged in.
 */
package com.valnonor.sdk.domain;

public class LogoutcallBack {
    public String username;
}
