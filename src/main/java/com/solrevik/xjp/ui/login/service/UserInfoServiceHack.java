/*
 * Reads a login record stored under "login_user" in the "config" SharedPreferences and turns it
 * into a username and a password. getUsernameAndPassword loads the string and hands it to getUser,
 * which parses it either as plain JSON or, failing that, as DES-encrypted Base64 text holding
 * JSON. The password is then Base64-decoded unless the record marks it as stored plainly.
 * clearOldLoginUser removes the key, after which getUsernameAndPassword returns null.
 */
package com.solrevik.xjp.ui.login.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取旧版本保存的用户信息
 */
public class UserInfoServiceHack {
    private static final String TAG = UserInfoServiceHack.class.getSimpleName();
    /**
     * 旧拼写方式，java大多用驼峰
     */
    private static final String FIELD_OLD_LOGIN_USER = "login_user";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("config",
                Context.MODE_APPEND);
    }

    private static String getLoginUser(Context context) {
        // A missing key yields "", which getUsernameAndPassword treats as having no stored record.
        return getSharedPreferences(context).getString(FIELD_OLD_LOGIN_USER, "");
    }

    /**
     * @return null 或 包含 username 和 password 的 Map
     */
    public static Map<String, String> getUsernameAndPassword(Context context) {
        String loginUser = getLoginUser(context);
        if (loginUser == null || loginUser.equals("")) {
            return null;
        }

        // When getUser cannot parse the record, an empty map is returned, unlike the null returned
        // when nothing is stored.
        Map<String, String> map = new HashMap<>();

        JSONObject user = getUser(loginUser);
        if (user != null) {
            String username = "";
            String password = "";

            if (user.containsKey("login_username")) {
                username = user.getString("login_username");
            }

            // The password is Base64-decoded when "password_encrypt" is true or absent, so a
            // stored "YWJj" becomes "abc", and it is taken as is only when the flag is false. A
            // missing "login_password" leaves the password as "".
            if (user.containsKey("login_password")) {
                if (user.containsKey("password_encrypt")) {
                    if (user.getBoolean("password_encrypt")) {
                        password = new String(
                                Base64.decode(user.getString("login_password"),
                                        Base64.DEFAULT));
                    }else {
                        password = user.getString("login_password");
                    }
                } else {
                    password = new String(
                            Base64.decode(user.getString("login_password"),
                                    Base64.DEFAULT));
                }
            }

            map.put("username", username);
            map.put("password", password);
        }

        return map;
    }


    /**
     * Tries plain JSON first. If that throws, the text is DES-decrypted, Base64-decoded and
     * parsed, and is marked password_encrypt false so the caller keeps its password as is. If both
     * attempts throw, null is returned.
     */
    private static JSONObject getUser(String loginUser) {
        JSONObject userinfo = null;
        try {
            userinfo = JSONObject.parseObject(loginUser);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                loginUser = DESPlusUtil.decryptString(loginUser);
                loginUser = new String(Base64.decode(loginUser, Base64.DEFAULT));
                userinfo = JSON.parseObject(loginUser);
                userinfo.put("password_encrypt", false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return userinfo;
    }

    /**
     * 清除旧版本保存的用户信息
     */
    public static void clearOldLoginUser(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(FIELD_OLD_LOGIN_USER);
        // apply writes the removal to disk asynchronously, and later reads through these
        // preferences already see the key as gone.
        editor.apply();
    }
}
