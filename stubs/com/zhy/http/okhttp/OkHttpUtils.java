/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp), which no registry serves: a small replacement
 * that hands each request on to OkHttp, with only the members this app calls.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
