/*
 * Thin fastjson wrappers; parsing turns any failure into null, so callers must treat null as
 * unreadable input.
 */
package com.mireto.mobile.gamehall.bean;

import com.alibaba.fastjson.JSON;

public class FastJsonHelper {
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
