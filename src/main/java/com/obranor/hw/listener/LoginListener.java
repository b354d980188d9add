/*
 * Reports a login outcome as one of three states plus a message.
 */
package com.obranor.hw.listener;

import java.io.Serializable;

public interface LoginListener {
    void onLogin(LoginState state, String message);

    enum LoginState implements Serializable {
        SUCCESS,//登录成功
        FAILED, //登录失败
        KICK    //提示被踢
    }
}
