/*
 * Single POST endpoint, resolved against VERSION_UPDATE, taking caller headers and a JSON body and
 * parsing the reply into UpdateModelResponse.
 */
package com.dradetro.hwpersonalcenterlib.network;

import com.dradetro.hwpersonalcenterlib.model.UpdateModelResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface VersionUpdateApi {
    @POST("hljw_kit/api/app/check_update")
    Observable<UpdateModelResponse> getNewApk(@HeaderMap Map<String,String> headers, @Body RequestBody requestBody);
}
