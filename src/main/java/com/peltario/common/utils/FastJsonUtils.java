/*
 * Turns any object into a JSON string through fastjson's JSON.toJSONString.
 */
package com.peltario.common.utils;

import com.alibaba.fastjson.JSON;

public final class FastJsonUtils {

    private FastJsonUtils() {
    }

    public static String convertObjectToJSON(Object object) {
        return JSON.toJSONString(object);
    }
}
