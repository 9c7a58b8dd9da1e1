/*
 * Base for channel messages: each new instance gets an id from FileDescriptorUtils.generateId and
 * its creation time, and toJson writes both under the keys "mid" and "time".
 */
package com.bytedance.vemsgchannel.api;

import com.bytedance.vemsgchannel.utils.FileDescriptorUtils;

import org.json.JSONObject;

public abstract class VeMetaMessage {
    public String mid = FileDescriptorUtils.generateId();
    public long timeMillis = System.currentTimeMillis();

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mid", mid);
            jsonObj.put("time", timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
}
