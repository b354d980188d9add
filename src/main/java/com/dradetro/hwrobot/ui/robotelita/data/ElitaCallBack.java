/*
 * Callback for an operation that yields one message or an error, optionally typed.
 */
package com.dradetro.hwrobot.ui.robotelita.data;

import com.shuyu.common.model.RecyclerBaseModel;

public interface ElitaCallBack {
    void onSuccess(RecyclerBaseModel msg);

    void onError(String msg, int errorType);

    void onError(String msg);

}
