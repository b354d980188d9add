/*
 * Reads a text file from the app's assets and parses it as a JSON array; a parse failure is logged
 * and yields null.
 */
package com.dradetro.hwloginlib.areacode;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class ReadAssetsJsonUtil {

    public static JSONArray getJSONArray(String fileName, Context context){
        try {
            return new JSONArray(getJson(fileName,context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped, which JSON
                // parsing tolerates between tokens.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // After a read error the text gathered so far is returned, or an empty string if the
            // file could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
