/*
 * OkHttp interceptor that copies each common parameter from RequestParamsUtil onto the outgoing
 * request as a header, then passes the request on.
 */
package com.dradetro.generaltools.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为请求添加公共参数
 */
public class RequestHeaderInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    Map<String, String> jinNangCommonParams = RequestParamsUtil.getJinNangCommonParams();
    if (jinNangCommonParams.entrySet().size() > 0) {
      for (Map.Entry<String, String> entry : jinNangCommonParams.entrySet()) {
        // Entries with a null or empty key are skipped. addHeader appends, so a header already on
        // the request is kept alongside the new one.
        if (!TextUtils.isEmpty(entry.getKey())) {
          // Requests are immutable, so each header rebuilds the request, and reassigning it
          // carries the earlier additions forward.
          request = request.newBuilder()
              .addHeader(entry.getKey(), entry.getValue())
              .build();
        }
      }
    }

    return chain.proceed(request);
  }

}
