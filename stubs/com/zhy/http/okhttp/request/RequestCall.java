// Stand-in for zhy okhttputils (com.zhy.http.okhttp), not served: runs the built request synchronously.
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    public Response execute() throws IOException {
        return call.execute();
    }
}
