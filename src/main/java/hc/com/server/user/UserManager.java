/*
 * Caches the current UserInfo in a static field and writes every change through UserInfoService.
 * init loads the stored user for the last login style and saves it back.
 */
package hc.com.server.user;

import android.content.Context;

import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;

public class UserManager {
    private static UserInfo userInfo;
    public static UserInfo init(Context context){
        UserInfo loginUser = UserInfoService.getLoginUser(context);
        setLoginUser(context,loginUser);
        return loginUser;
    }

    public static void setLoginUser(Context context,UserInfo account){
        UserManager.userInfo = account;
        UserInfoService.setLoginUser(context,account);
    }


    /**
     * Never returns null: when nothing is cached, it builds and caches a placeholder whose Token
     * has an empty jwcode, without saving it.
     */
    public static UserInfo getLoginUser(){
        if(UserManager.userInfo==null){
            userInfo =new UserInfo();
            Token token =new Token();
            token.setJwcode("");
            userInfo.setToken(token);
        }
        return UserManager.userInfo;
    }

    /**
     * Does not reassign the cached field.
     */
    public static void logout(Context context, UserInfo userInfo) {
        UserInfoService.logout(context,userInfo);
    }
}
