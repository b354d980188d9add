// Stand-in for zhy okhttputils (com.zhy.http.okhttp), not served: collects a form POST's url and fields;
// the url follows the xjp.backend setting like the Retrofit clients.
package com.zhy.http.okhttp.builder;

import com.dradetro.generaltools.network.RetrofitManager;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostFormBuilder {
    private final OkHttpClient client;
    private final FormBody.Builder form = new FormBody.Builder();
    private String url;

    public PostFormBuilder(OkHttpClient client) {
        this.client = client;
    }

    public PostFormBuilder url(String url) {
        this.url = RetrofitManager.resolve(url);
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        // A repeated key is sent twice here; the library keeps params in a map, so the last value
        // wins.
        form.add(key, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(client.newCall(new Request.Builder().url(url).post(form.build()).build()));
    }
}
