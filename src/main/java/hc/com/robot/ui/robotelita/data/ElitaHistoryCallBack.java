/*
 * Same success and error shape as ElitaCallBack, except that success delivers a list of models.
 */
package hc.com.robot.ui.robotelita.data;

import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

public interface ElitaHistoryCallBack {
    void onSuccess(List<RecyclerBaseModel> recyclerBaseModels);
    void onError(String message);
    void onError(String message, int code);
}
