/*
 * Singleton that builds its VersionUpdateApi client once from VERSION_UPDATE, so
 * changeVersionUpdate has to run before the first getInstance call to take effect.
 */
package com.dradetro.hwpersonalcenterlib.network;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwpersonalcenterlib.model.UpdateModelResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VersionUpdateDataManager extends BaseDataManager {
    private VersionUpdateApi versionUpdateApi;
    private static VersionUpdateDataManager dataManager;

    public static VersionUpdateDataManager getInstance(){
        if(dataManager==null){
            dataManager=new VersionUpdateDataManager();
        }
        return dataManager;
    }
    private VersionUpdateDataManager(){
        versionUpdateApi=RetrofitManager.build(HwPersonalCenterServerUrl.VERSION_UPDATE).create(VersionUpdateApi.class);
    }

    /**
     * All four values go into a String map, so each is written as a JSON string. None is encoded,
     * unlike the identity fields in PersonalCenterDataManager. The body has the keys jwcode,
     * version, from and app_from.
     */
    public Observable<UpdateModelResponse> getNewApk(Map<String,String> headers,String jwcode, String version, String from, String app_from) {
        Map<String, String> params = new HashMap<>();
        params.put("jwcode", jwcode);
        params.put("version", version);
        params.put("from", from);
        params.put("app_from", app_from);
        RequestBody requestBody= RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
        return compose(versionUpdateApi.getNewApk(headers, requestBody));
    }
}
