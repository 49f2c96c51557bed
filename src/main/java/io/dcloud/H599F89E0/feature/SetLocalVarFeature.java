/*
 * Bridges a web page to native code through two calls, and both fetch API credentials from a fixed
 * backend. setLocalVar first stores a cookie string taken from its arguments, both in
 * SZApplication.Cookie and, split into pairs, in the shared cookie handler, which later serves as
 * the request's cookie jar. The request is an empty POST sent asynchronously. On success the three
 * credential values and loadKeySuccess are written into SZApplication's static fields, and a
 * failure leads to at most one more attempt, three seconds later.
 */
package io.dcloud.H599F89E0.feature;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.H599F89E0.SZApplication;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class SetLocalVarFeature extends StandardFeature {

    /**
     * Reads the cookie from index 1 of the arguments; with fewer than two entries getString
     * throws, the exception is printed and no request is sent. A null or empty cookie skips the
     * storing, but the request is still sent.
     */
    public void setLocalVar(IWebview pWebview, JSONArray array) {
        try {
            Log.e("setLocalVar", "jsonArray length=" + array.length());
            String cookie = array.getString(1);
            if (cookie != null && !cookie.isEmpty()) {
                SZApplication.Cookie = cookie;
                // For example, "a=1; b=2" becomes "a=1" and "b=2" after trimming, and each pair is
                // saved under the backend URL.
                String[] cookieArray = cookie.split(";");
                for (String keyValue : cookieArray) {
                    SZApplication.webviewCookieHandler.saveCookie("http://backend.example:9080", keyValue.trim());
                }
            }
            // Passing true allows one retry on failure.
            makeRequest(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are ignored; this fetches the key using the cookies already stored and allows
     * one retry.
     */
    public void requestAPIKey(IWebview pWebview, JSONArray array) {
        makeRequest(true);
    }

    /**
     * Used for the retry, so that a second failure ends the chain instead of looping.
     */
    private void makeRequest() {
        makeRequest(false);
    }

    /**
     * A new client is built on every call, each one using the same cookie handler as its cookie
     * jar.
     */
    private void makeRequest(final boolean repeat) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(SZApplication.webviewCookieHandler)
                .build();
        Request.Builder builder = new Request.Builder();
        builder.url("http://backend.example:9080/secnews/updateRecord/getAppKey.jhtml");
        RequestBody body = new FormBody.Builder().build();
        builder.post(body);
        Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue returns at once, and the callbacks run later on an OkHttp background thread, not
        // on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handleError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String json = body.string();
                // A body that contains the text 登录 is handled as a failure, the same as a network
                // error.
                if (json == null || json.contains("登录")) {
                    handleError();
                } else {
                    Log.d("setLocalVar", "key response received");
                    JSONObject object = null;
                    try {
                        object = JSONObject.parseObject(json);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        // an error page or other body that is not JSON: retried like a failure
                        e.printStackTrace();
                    }
                    if (object != null) {
                        String code = object.getString("code");
                        // Success needs a code that contains "200"; anything else, including a
                        // missing code, goes to handleError.
                        if (code != null && code.contains("200")) {
                            SZApplication.accessKeyId = object.getString("accessKeyId");
                            SZApplication.accessKeySecret = object.getString("accessKeySecret");
                            SZApplication.appKey = object.getString("appKey");
                            // The flag is set only after all three values have been stored.
                            SZApplication.loadKeySuccess = true;
                        } else {
                            handleError();
                        }
                    } else {
                        handleError();
                    }
                }
            }

            // Retries a single time after a short delay when repeating is allowed.
            private void handleError() {
                // The 3000 ms sleep blocks the callback thread, and the retry uses repeat false,
                // so a second failure does nothing further.
                if (repeat) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    makeRequest();
                }
            }
        });
    }
}
