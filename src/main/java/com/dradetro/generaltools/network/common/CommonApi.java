/*
 * Retrofit interface whose single POST sends a request body to the STS token path and returns the
 * raw response as a String.
 */
package com.dradetro.generaltools.network.common;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApi {

    /**
     * This copies BASE_URL when the interface is initialized, so later changes to
     * CommonServerUrl.BASE_URL do not reach it.
     */
    String baseUrl = CommonServerUrl.BASE_URL;

    @POST("hljw/api/oss/getStsToken")
    Observable<String> getSTSToken(@Body RequestBody body);

}
