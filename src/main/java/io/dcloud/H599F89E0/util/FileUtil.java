/*
 * Storage, sharing and upload helpers for recordings. Files live under fixed record and temp
 * folders on external storage, which fileIn creates on demand. uploadFile drives one recording's
 * upload: it writes the status to the record's database row through setStatus, reports progress,
 * failure and completion as EventBus events, and on success can pass the server's reply to a
 * page's JavaScript callback. updateInfo sends edited text for a server-side record and reports
 * the outcome in a toast; both requests count as successful only when isSuccess accepts the body.
 */
package io.dcloud.H599F89E0.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;

import com.QuareTo.integrate.webview.WebViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import io.dcloud.H599F89E0.SZApplication;
import io.dcloud.H599F89E0.common.Constants;
import io.dcloud.H599F89E0.event.UploadFailedEvent;
import io.dcloud.H599F89E0.event.UploadingProgress;
import io.dcloud.H599F89E0.model.RecordModel;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class FileUtil {

    /**
     * Computed once when the class loads, from the external storage root.
     */
    private static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/szy";
    /**
     * 录音文件目录
     */
    public static final String DIR_RECORD = DIR_ROOT + "/record";
    /**
     * 临时文件目录
     */
    public static final String DIR_TEMP = DIR_ROOT + "/temp";

    /**
     * 删除目录及其中所有文件，目录不存在时不做处理
     */
    public static boolean deleteDirectory(String path) {
        // Recurses into subfolders first, since a folder must be empty before it can be deleted;
        // the inner delete results are ignored, so the return value only tells whether the top
        // folder itself was removed, and it is false when the folder is missing.
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        // False for a missing path or a folder, and a folder is left untouched.
        return file.isFile() && file.delete();
    }

    public static File createRecordFile(String name) {
        return fileIn(DIR_RECORD, name);
    }

    public static File getTempFileDir(String name) {
        return fileIn(DIR_TEMP, name);
    }

    private static File fileIn(String dirPath, String name) {
        File dir = new File(dirPath);
        // Creates the folder chain if needed; the returned File itself is not created on disk.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static void writeStringToFile(String text, File file) {
        // Overwrites the file with the text as UTF-8; an IOException is printed and not passed on,
        // so the caller cannot tell that a write failed.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享txt文件到QQ
     */
    public static void sendTxtFileToQQ(Context context, File file) {
        ShareUtil.shareFile(QQ.NAME, file);
    }

    /**
     * 上传录音，进度、完成和失败通过 EventBus 通知；完成后把后台的结果回调给打开列表的页面
     */
    public static void uploadFile(File file, final RecordModel model, final String webUUID, final String callbackId) {
        // The row is marked as uploading before the request starts; the in-memory model's own
        // status field is not changed here or later.
        setStatus(model, Constants.STATUS_UPLOADING);
        // Multipart post carrying the session cookie from SZApplication; null text fields are sent
        // as empty strings.
        final RequestCall requestCall = OkHttpUtils.post()
                .url(Constants.DOMAIN + "/secnews/updateRecord/uploadRecord.jhtml")
                .addHeader("Cookie", SZApplication.Cookie)
                .addParams("fileName", textOf(model.getFileName()))
                .addParams("content", textOf(model.getContent()))
                .addParams("createTime", textOf(model.getCreateTime()))
                .addFile("file", file.getName(), file)
                .build();
        // An event at 0, carrying the RequestCall, is posted before any bytes are sent.
        EventBus.getDefault().post(new UploadingProgress(requestCall, 0));
        requestCall.execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress 1 is held back here because a finished transfer does not mean the
                // server accepted it; 1 is posted only after onResponse checks the body.
                if (progress < 1) {
                    EventBus.getDefault().post(new UploadingProgress(requestCall, progress));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                uploadFailed(model);
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply that is not code 200 JSON, such as a login page, is handled like a
                // network error: the row goes back to the to-upload status and UploadFailedEvent
                // is posted.
                if (!isSuccess(response)) {
                    uploadFailed(model);
                    return;
                }
                setStatus(model, Constants.STATUS_UPLOADED);
                EventBus.getDefault().post(new UploadingProgress(requestCall, 1));
                // The page callback runs only when both ids are given and the WebView is still
                // found; the raw response text is passed as the result.
                if (!TextUtils.isEmpty(webUUID) && !TextUtils.isEmpty(callbackId)) {
                    IWebview webview = WebViewUtil.getWebview(webUUID);
                    if (webview != null) {
                        JSUtil.execCallback(webview, callbackId, response, JSUtil.OK, true, false);
                    }
                }
            }
        });
    }

    /**
     * 修改远程录音的文字
     */
    public static void updateInfo(Context context, int docId, String content) {
        // Toasts use the application context, so the callbacks hold no reference to the calling
        // screen.
        final Context appContext = context.getApplicationContext();
        OkHttpUtils.post()
                .url(Constants.DOMAIN + "/secnews/updateRecord/updateRecord.jhtml")
                .addHeader("Cookie", SZApplication.Cookie)
                .addParams("docId", String.valueOf(docId))
                .addParams("content", textOf(content))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtil.show(appContext, "保存失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DialogUtil.show(appContext, isSuccess(response) ? "保存成功" : "保存失败");
                    }
                });
    }

    private static void uploadFailed(RecordModel model) {
        setStatus(model, Constants.STATUS_TO_UPLOAD);
        EventBus.getDefault().post(new UploadFailedEvent());
    }

    private static void setStatus(RecordModel model, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Updates only the status column of the row with this model's id.
        LitePal.update(RecordModel.class, values, model.getId());
    }

    /**
     * 后台返回 code 为 200 的 JSON 才算成功；未登录时返回的是登录页
     */
    private static boolean isSuccess(String response) {
        try {
            // A body that is not JSON throws and is caught below as a failure, and a null parse
            // result also fails; a body whose "code" is "200" passes, one with "500" fails.
            JSONObject object = JSON.parseObject(response);
            return object != null && "200".equals(object.getString("code"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }
}
