/*
 * Stand-in for OkHttpUtils' text callback (see com/zhy/http/okhttp/OkHttpUtils.java); each method
 * runs on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
