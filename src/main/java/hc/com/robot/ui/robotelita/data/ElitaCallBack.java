/*
 * Callback that receives either one result model on success, or an error message with an optional
 * code.
 */
package hc.com.robot.ui.robotelita.data;

import com.shuyu.common.model.RecyclerBaseModel;

public interface ElitaCallBack {
    void onSuccess(RecyclerBaseModel recyclerBaseModel);
    void onError(String message);
    void onError(String message, int code);
}
