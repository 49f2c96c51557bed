/*
 * Stand-in for OkHttpUtils' form post (see com/zhy/http/okhttp/OkHttpUtils.java): a url, headers,
 * text fields and files, sent as a multipart form when there are files, else as a plain form.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form = new FormBody.Builder();
    private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFile;

    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostFormBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public PostFormBuilder addParams(String name, String value) {
        form.add(name, value);
        multipart.addFormDataPart(name, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        multipart.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        hasFile = true;
        return this;
    }

    public RequestCall build() {
        RequestBody body = hasFile ? multipart.build() : form.build();
        return new RequestCall(request, body);
    }
}
