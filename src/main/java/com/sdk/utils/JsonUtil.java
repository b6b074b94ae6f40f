// Stands in for the SDK's JSON helper (Gson).
package com.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 格式错误时抛出 JsonSyntaxException; 空串得到 null.
 */
public class JsonUtil {

    /**
     * One Gson instance is shared by all calls; Gson may be used from several threads.
     */
    private static final Gson gson = new Gson();

    // 目标为 String 时原样返回 (optString 已去掉引号)
    @SuppressWarnings("unchecked")
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        // Skips Gson entirely, so null in gives null out, and plain unquoted text is not rejected.
        if (clazz == String.class) return (T) json;
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        // The parameterized type makes the elements real clazz objects rather than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String objectToJson(Object o) {
        return gson.toJson(o);
    }

    public static String listToJson(List<?> list) {
        return gson.toJson(list);
    }

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return jsonToObject(json, clazz);
    }

    public static <T> T parseJSON(String json, Type type) {
        // For generic targets that a Class object cannot express.
        return gson.fromJson(json, type);
    }
}
