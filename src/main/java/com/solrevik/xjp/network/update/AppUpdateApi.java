package com.solrevik.xjp.network.update;

import com.solrevik.xjp.modal.Channel;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * Declares one Retrofit POST that fetches android_version.txt and parses it into a Channel.
 */
public interface AppUpdateApi {

    @POST("android_version.txt")
    Observable<Channel> updateData();

}
