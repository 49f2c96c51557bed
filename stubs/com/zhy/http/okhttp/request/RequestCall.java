/*
 * Stand-in for OkHttpUtils' request call (see com/zhy/http/okhttp/OkHttpUtils.java): sends the
 * request through OkHttp, reports the bytes sent as progress, and calls back on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private final Request.Builder request;
    private final RequestBody body;
    private Call call;

    public RequestCall(Request.Builder request, RequestBody body) {
        this.request = request;
        this.body = body;
    }

    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final float progress = total > 0 ? written * 1f / total : 1f;
                        mainHandler.post(() -> callback.inProgress(progress, total, 0));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
        call = OkHttpUtils.getOkHttpClient().newCall(request.post(counted).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onResponse(text, 0));
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
