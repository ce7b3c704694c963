/*
 * Parses a JSON array into a list of cls elements. The runtime type token gives Gson the element
 * type that erasure hides.
 */
package com.fensano.dianzhuan.uitils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {
    /**
     * json 数组转 List（实际为 ArrayList）
     */
    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        return Tools.getInstance().getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
