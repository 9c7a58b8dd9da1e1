package com.valnonor.sdk.domain;

/**
 * Holds a response with a string code a ("1" is success) and a message b.
 */
public class ABCResult {

    /**
     * This is a string, so a check must compare it with "1", not the int 1.
     */
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
