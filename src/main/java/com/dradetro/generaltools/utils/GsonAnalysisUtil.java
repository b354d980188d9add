/*
 * Converts between JSON strings, Gson trees and typed objects or lists, using one shared Gson
 * instance with default settings.
 */
package com.dradetro.generaltools.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonAnalysisUtil {

    /**
     * Gson is thread-safe once it is built, so every call shares this single static instance.
     */
    private static final Gson gson = new Gson();

    /**
     * 解析jsonObject为某个类的实体
     */
    public static <T> T analysisJsonObject(JsonElement jsonObject,Class<T> tClass){
       return gson.fromJson(jsonObject,tClass);
    }

    /**
     * 解析jsonObject为某个类的实体List
     */
    public static <T> List<T> analysisJsonObjectToList(JsonObject jsonObject, Class<T> tClass){
        // TypeToken.getParameterized builds List<tClass> at runtime. With a raw List type, Gson
        // would fill the list with LinkedTreeMap objects instead of tClass instances.
        Type type =  TypeToken.getParameterized(List.class, tClass).getType();
        return gson.fromJson(jsonObject, type);
    }

    /**
     * 解析jsonArray为某个类的实体List
     */
    public static <T> List<T> analysisJsonArrayToList(JsonArray jsonArray, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        // Each element is converted on its own. An empty array gives an empty list, and a JSON
        // null element adds null to the list.
        for (JsonElement jsonElement : jsonArray) {
            T t =  gson.fromJson(jsonElement, tClass);
            list.add(t);
        }
        return list;
    }

    /**
     * 将String转为jsonObject
     */
    public static JsonObject transStringToJsonObject(String jsonString){
        return gson.fromJson(jsonString, JsonObject.class);
    }

    /**
     * 将String转为jsonArray
     */
    public static JsonArray transStringToJSONArray(String jsonString){
        return gson.fromJson(jsonString, JsonArray.class);
    }

}
