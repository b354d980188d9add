/*
 * Loads a JSON array from a file in the app's assets. getJson reads the asset line by line into
 * one string, and getJSONArray parses that string with org.json.
 */
package com.dradetro.hwpersonalcenterlib.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class ReadAssetsJsonUtil {

    /**
     * Returns null when parsing fails. This includes an unreadable asset, because getJson then
     * yields an empty string, which JSONArray rejects.
     */
    public static JSONArray getJSONArray(String fileName, Context context) {
        JSONArray jsonArray = null;
        try {
            String jsonData = getJson(fileName, context);
            jsonArray = new JSONArray(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    private static String getJson(String fileName, Context context) {

        //将json数据变成字符串
        //stringBuilder
        StringBuilder stringBuilder = new StringBuilder();

        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();

            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            // Lines are joined without separators, so line breaks are dropped; JSON parsing
            // tolerates this outside string values.
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error, whatever text was gathered so far is returned, and it may be empty.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
