package com.bytedance.vemsgchannel.utils;

import java.util.UUID;

public class FileDescriptorUtils {

    /**
     * A new id, unique for every call.
     */
    public static String generateId() {
        // This is a random UUID string of 36 characters, and it repeats only by chance.
        return UUID.randomUUID().toString();
    }
}
