package com.valnonor.sdk.domain;

import com.google.gson.JsonObject;

/**
 * A platform answer with an int code (1 is success), a message and, for init and login, a data
 * block.
 */
public class ResultCode {
    public int code;
    public String msg;
    /**
     * This is null when the answer has no data, and text() then gives "" for every key.
     */
    public JsonObject data;
}
