/*
 * Loads a file from the app's asset folder and parses it as a JSON array. getJson reads the file
 * line by line into one string, and getJSONArray turns that string into a JSONArray. getJSONArray
 * returns null when parsing fails.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class ReadAssetsJsonUtil {

  /**
   * 读取 asset 目录下文件。
   *
   * @return content
   */
  public static JSONArray getJSONArray(String fileName,Context context) {
    try {

      // Callers must handle null. A JSONException is printed and swallowed, and an unreadable file
      // leaves getJson with whatever text it had collected.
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
      // Lines are joined without their line breaks. JSON treats line breaks between tokens as
      // whitespace, so the parsed structure is the same.
      while ((line = bf.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stringBuilder.toString();
  }
}
