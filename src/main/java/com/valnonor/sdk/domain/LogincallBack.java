package com.valnonor.sdk.domain;

/**
 * The logged-in user as the platform's login answer gives it.
 */
public class LogincallBack {
    public String uid;
    public String username;
    public String token;
    /**
     * When the answer lacks them, these default to 0 and false.
     */
    public int age;
    public boolean realName;
}
