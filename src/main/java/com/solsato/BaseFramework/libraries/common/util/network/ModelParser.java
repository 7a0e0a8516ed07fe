/*
 * Thin Gson wrappers that turn JSON text into beans, by Class or by generic Type, and turn beans
 * back into JSON; each call builds a new Gson, so calls share no state.
 */
package com.solsato.BaseFramework.libraries.common.util.network;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
<p>Title: 解析器</p>
<p>Description: 实现Java Bean 到 JSON 字符串的解析以及JSON 字符串到 Java Bean的解析。</p>
 */
public class ModelParser {

	public static <T> T toModel(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as a list of models, where a plain Class would
     * lose the element type.
     */
    public static <T> T toModel(String json, Type typeOfT) {
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
