/*
 * Callback for an operation that yields a list of messages, or an error with an optional type.
 */
package com.dradetro.hwrobot.ui.robotelita.data;

import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

public interface ElitaHistoryCallBack {
    void onSuccess(List<RecyclerBaseModel> msg);
    void onError(String msg, int errorType);
    void onError(String msg);

}
