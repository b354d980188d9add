/*
 * Saves and restores the logged-in UserInfo through ConfigService, keeping one stored record per
 * login style. Saving turns the object into JSON with fastjson, Base64-encodes its UTF-8 bytes,
 * passes the result through DESPlusUtil.encryptString and records its style as the last one used.
 * Loading reverses these steps for a given style, or for the last recorded style. Logout keeps the
 * record but saves it again with the logged-in flag cleared.
 */
package hc.com.server.user;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import hc.com.server.config.ConfigService;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.nio.charset.StandardCharsets;

public class UserInfoService {
    private static final String TAG = UserInfoService.class.getSimpleName();
    public static final int USER_TYPE_NORMAL = 1;
    public static final int USER_TYPE_MEMBER = 2;

    public static final int LOGIN_STYLE_NORMAL = 1;
    public static final int LOGIN_STYLE_FACEBOOK = 2;

    public static void setLoginUser(Context context,UserInfo loginUser){
        // A null user clears storage through ConfigService with style 0 and leaves the last login
        // style unchanged.
        if(loginUser==null){
            ConfigService.setLoginUser(context,null,0);
            return;
        }
        // Despite its name, this variable holds plain JSON; the encryption step comes two lines
        // later.
        String encrypted = JSON.toJSONString(loginUser);
        String encodeEncrypted = Base64.encodeToString(encrypted.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        String saveToPref = DESPlusUtil.encryptString(encodeEncrypted, false);
        ConfigService.setLoginUser(context,saveToPref,loginUser.getLogin_style());
        ConfigService.setLastLoginStyle(context, loginUser.getLogin_style());
    }

    public static UserInfo getLoginUser(Context context){
        int loginStyle = ConfigService.getLastLoginStyle(context);
        return getLoginUser(context,loginStyle);
    }

    public static UserInfo getLoginUser(Context context, int loginStyle) {
        // When nothing is stored, this returns null without attempting to decode.
        String savedUser = ConfigService.getLoginUser(context,loginStyle);
        if(savedUser==null)return null;
        // Any failure in decrypting, Base64 decoding or parsing is printed and returned as null,
        // so callers see corrupt data the same way as no data.
        try {
            String decrypted = DESPlusUtil.decryptString(savedUser);
            decrypted = new String(Base64.decode(decrypted.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            return JSON.parseObject(decrypted,UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The record stays stored, with the flag false, rather than being deleted; a null user does
     * nothing.
     */
    public static void logout(Context context, UserInfo userInfo) {
        if(userInfo==null)return;
        userInfo.setLogined(false);
        setLoginUser(context,userInfo);
    }
}
