/*
 * Carries a request call together with a float progress value, so a receiver can tell which
 * request the progress belongs to; both values can be replaced after construction.
 */
package io.dcloud.H599F89E0.event;

import com.zhy.http.okhttp.request.RequestCall;

public class UploadingProgress {
    private RequestCall requestCall;
    private float progress;

    public UploadingProgress(RequestCall requestCall, float progress) {
        this.requestCall = requestCall;
        this.progress = progress;
    }

    public RequestCall getRequestCall() {
        return requestCall;
    }

    public void setRequestCall(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
