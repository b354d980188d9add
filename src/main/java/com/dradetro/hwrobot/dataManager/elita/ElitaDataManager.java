/*
 * Lazily created singleton exposing the ElitaApi calls: each method forwards its arguments
 * unchanged to the client built on RobotAPI.ROBOT_BASE_URL and returns the call wrapped by
 * BaseDataManager.compose.
 */
package com.dradetro.hwrobot.dataManager.elita;

import com.dradetro.hwrobot.common.api.RobotAPI;
import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class ElitaDataManager extends BaseDataManager {
    /**
     * Created by the first getInstance call and reused afterwards, so the client is built once.
     */
    private static ElitaDataManager elitaDataManager;
    private final ElitaApi mElitaApi;
    public static ElitaDataManager getInstance() {
        if(elitaDataManager == null) {
            elitaDataManager = new ElitaDataManager();
        }
        return elitaDataManager;
    }

    private ElitaDataManager() {
        mElitaApi = RetrofitManager.build(RobotAPI.ROBOT_BASE_URL).create(ElitaApi.class);
    }

    /**
     * 获取所有模块的数据
     * @return
     */
    public Observable<String> getAllAuth(String jwcode, String market){
        return compose(mElitaApi.getAllAuth(jwcode, market)) ;
    }

    /**
     * 获取埃尔塔对语音或者文本的回复
     * @param map
     * @return
     */
    public Observable<String> getAnswer(Map<String, String> map){
        // The map is passed through as-is; its entries become the query parameters of the answer
        // request.
        return compose(mElitaApi.getAnswer(map));
    }

    /**
     * 查询埃尔塔的历史记录
     * @return
     */
    public Observable<String> getHistoryData(String asktime, String jwcode, String language, String market, String pageCount) {
        // All five values, pageCount included, are sent as strings in the order asktime, jwcode,
        // language, market, pageCount.
        return compose(mElitaApi.getHistoryData(asktime, jwcode, language, market, pageCount));
    }

    /**
     * 获取机器人的推荐问题
     * @return
     */
    public Observable<String> getChatRecommendModel(String jwcode, String market, String language) {
        return compose(mElitaApi.getChatRecommendModel(jwcode, market, language));
    }
}
