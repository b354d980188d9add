/*
 * Retrofit API with one GET call, getServers, which returns the response body as a String and
 * sends every header from the caller's map.
 */
package com.dradetro.quoteserver.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface ObranorApi {

    @GET("hljn-basic-login/basiclogin/jnbasic/login/getIP")
    Call<String> getServers(@HeaderMap Map<String,String> headerMap);
}
