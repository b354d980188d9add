/*
 * Stores the current user as one JSON string under "user_info" through DataStoreUtil and reads it
 * back. The class is package-private; outside code reaches it through UserManager.
 */
package com.dradetro.generaltools.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DataStoreUtil;

class UserInfoService {

    public static final String PARAM_USER = "user_info";

    static void setLoginUser(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            // Writing an empty string instead of JSON makes getLoginUser return null afterwards.
            DataStoreUtil.getInstance(context).writeValue(PARAM_USER, "");
            return;
        }
        JSONObject user = (JSONObject) JSONObject.toJSON(userInfo);
        DataStoreUtil.getInstance(context).writeValue(PARAM_USER, user.toString());
    }

    public static UserInfo getLoginUser(Context context) {
        String userBackStr = DataStoreUtil.getInstance(context).readValueBackStr(PARAM_USER);
        if (TextUtils.isEmpty(userBackStr)) return null;
        UserInfo userInfo = null;
        try {
            // A parse failure is swallowed, so corrupt data looks the same as no stored user:
            // null.
            userInfo = JSONObject.parseObject(userBackStr, UserInfo.class);
        } catch (Exception ex) {
        }
        return userInfo;
    }

    /**
     * Leaves the record in storage with logined set to false, so its other fields stay readable
     * after logout.
     */
    public static void logout(Context context, UserInfo userInfo) {
        if (userInfo == null) return;
        userInfo.setLogined(false);
        setLoginUser(context, userInfo);
    }

}
