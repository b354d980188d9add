/*
 * Singleton that creates the CommonApi client once through RetrofitManager and wraps its calls
 * with BaseDataManager.compose. getSTSToken packs the token, name, dir and a fixed app_from into a
 * JSON body, posts it, and returns the composed Observable.
 */
package com.dradetro.generaltools.network.common;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.utils.AppNameType;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommonDataManager extends BaseDataManager {

    private static CommonDataManager userDataManager;
    private final CommonApi mCommonApi;

    public static CommonDataManager getInstance() {
        if (userDataManager == null) {
            userDataManager = new CommonDataManager();
        }
        return userDataManager;
    }

    /**
     * The Retrofit client is bound to CommonApi.baseUrl at construction, so the first getInstance
     * call fixes the server for the whole singleton.
     */
    private CommonDataManager() {
        mCommonApi = RetrofitManager.build(CommonApi.baseUrl)
                .create(CommonApi.class);
    }


    public Observable<String> getSTSToken(String token, String name, String dir) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("name", name);
        params.put("dir", dir);
        // app_from is always the HLTEACH value here, unlike the header parameters, which take the
        // app name from AppInformation.
        params.put("app_from", AppNameType.HLTEACH.parameterRequestName);

        // fastjson turns the map into a single JSON object with the four keys. The key order
        // follows HashMap iteration.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
        return compose(mCommonApi.getSTSToken(body));
    }

}
