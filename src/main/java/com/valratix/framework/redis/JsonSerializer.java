package com.valratix.framework.redis;

import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;

/**
 * 对象与JSON字节数组之间的序列化工具
 * 
 * JsonSerializer
 */

public class JsonSerializer {

    private static final Gson GSON = new Gson();

    /**
     * The object as UTF-8 JSON; the same value gives the same bytes each time.
     */
    public static byte[] serialize(Object obj) {
        return GSON.toJson(obj).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * null bytes give null.
     */
    public static <T> T deserialize(byte[] bytes, Class<T> type) {
        if (bytes == null) {
            return null;
        }
        return GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
