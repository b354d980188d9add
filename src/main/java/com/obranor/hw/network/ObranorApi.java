/*
 * Retrofit interface with one GET endpoint, getIp.gbms under BASE_URL, taking three query
 * parameters and returning the response body as a String.
 */
package com.obranor.hw.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ObranorApi {
    String BASE_URL = "http://quote-server.example/api/";

    @GET("getIp.gbms")
    Call<String> getServers(@Query("from") String from, @Query("version") String version, @Query("jwcode") String jwcode);

}
