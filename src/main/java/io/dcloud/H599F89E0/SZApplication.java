/*
 * Sets up shared services when the app starts, then repairs stored recording data on a background
 * thread. onCreate builds an OkHttp client whose cookie jar is the static webviewCookieHandler and
 * installs it in OkHttpUtils. It then initializes LitePal, the push and sharing SDKs, and
 * registers a custom JS API. The thread resets rows stuck in status 1 and clears the temp
 * directory. It rebuilds missing wav files from their pcm source, or deletes the row when neither
 * file exists, and finally deletes pcm or wav files in the record directory that no row points to.
 */
package io.dcloud.H599F89E0;

import android.content.ContentValues;

import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.zhy.http.okhttp.OkHttpUtils;

import io.dcloud.H599F89E0.common.Constants;
import io.dcloud.H599F89E0.listener.WebviewCookieHandler;
import io.dcloud.H599F89E0.model.RecordModel;
import io.dcloud.H599F89E0.service.DemoIntentService;
import io.dcloud.H599F89E0.service.DemoPushService;
import io.dcloud.H599F89E0.util.FileUtil;
import io.dcloud.H599F89E0.util.PcmToWavUtil;
import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class SZApplication extends DCloudApplication {

    /**
     * Static so other code reaches the same cookie store that the OkHttp client built in onCreate
     * loads and saves cookies through.
     */
    public static WebviewCookieHandler webviewCookieHandler;
    /**
     * These statics start empty or false and nothing in this class assigns them, so any reader
     * sees those defaults until other code sets them.
     */
    public static String Cookie = "";
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
    public static String appKey = "";
    public static boolean loadKeySuccess = false;


    @Override
    public void onCreate() {
        super.onCreate();

        webviewCookieHandler = new WebviewCookieHandler();
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(webviewCookieHandler).build();
        // OkHttpUtils calls made after this point use this client and its cookie jar.
        OkHttpUtils.initClient(client);

        // Must run before the cleanup thread below, which queries and updates RecordModel through
        // LitePal.
        LitePal.initialize(this);
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        //分享
        MobSDK.init(this);
        regNewApi();


        //开启线程，去除无用的录音文件、录音转码文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                //去除状态为正在上传的录音数据
                ContentValues values = new ContentValues();
                // Rows left uploading (status=1) are reset to STATUS_TO_UPLOAD. No upload from an
                // earlier process can still be running at startup.
                values.put("status", Constants.STATUS_TO_UPLOAD);
                LitePal.updateAll(RecordModel.class, values, "status=1");
                //去除无用的录音转码文件和无用的录音文件
                try {
                    // The temp directory is removed as a whole; no row is checked against it.
                    FileUtil.deleteDirectory(FileUtil.DIR_TEMP);
                    List<RecordModel> recordModelList = LitePal.findAll(RecordModel.class);
                    for (RecordModel recordModel : recordModelList) {
                        // wavFile stays null when the row has no fileUrl, which sends the row to
                        // the pcm branch below.
                        File wavFile = null;
                        if (recordModel.getFileUrl() != null) {
                            wavFile = new File(recordModel.getFileUrl());
                        }
                        //判断wav文件是否存在，若不存在则使用pcm转换
                        if (wavFile == null || !wavFile.exists()) {
                            File pcmFile = new File(recordModel.getFilePcmUrl());
                            if (pcmFile != null && pcmFile.exists()) {
                                // The wav name is the pcm name up to its first dot, e.g. "abc.pcm"
                                // gives "abc.wav" and "a.b.pcm" gives "a.wav"; a name with no dot
                                // makes substring throw, and the outer catch then ends the rest of
                                // the cleanup.
                                wavFile = FileUtil.createRecordFile(pcmFile.getName().substring(0, pcmFile.getName().indexOf(".")) + ".wav");
                                PcmToWavUtil pcmToWavUtil = new PcmToWavUtil();
                                pcmToWavUtil.pcmToWav(pcmFile.getAbsolutePath(), wavFile.getAbsolutePath());
                                ContentValues values1 = new ContentValues();
                                values1.put("fileName", wavFile.getName());
                                values1.put("fileUrl", wavFile.getAbsolutePath());
                                // Rows are matched by createTime, not id, so every row sharing
                                // that createTime gets the new file name and path.
                                LitePal.updateAll(RecordModel.class, values1, "createTime=?", recordModel.getCreateTime());
                            } else {
                                // A row with neither a wav nor a pcm file on disk is removed from
                                // the database.
                                recordModel.delete();
                            }
                        }
                    }
                    //去除数据库中没有的记录文件数据
                    File dir = new File(FileUtil.DIR_RECORD);
                    // Runs after the conversion loop, so a wav written just above already has its
                    // path stored and is kept; files with other extensions are never deleted.
                    if (dir != null && dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        for (File file : files) {
                            if (file.getName().endsWith(".pcm")) {
                                List<RecordModel> modelList = LitePal.where("filePcmUrl = ?", file.getAbsolutePath()).find(RecordModel.class);
                                if (modelList == null || modelList.isEmpty()) {
                                    file.delete();
                                }
                            } else if (file.getName().endsWith(".wav")) {
                                List<RecordModel> modelList = LitePal.where("fileUrl = ?", file.getAbsolutePath()).find(RecordModel.class);
                                if (modelList == null || modelList.isEmpty()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception stops the remaining cleanup steps and is only printed.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 自定义 API 注册示例
     */
    private void regNewApi() {
        String namespace = "SetLocalVar";// 注册标识,自定义
        // This empty value is replaced below before registration.
        String jsContent = "";// api 的 js 桥接,框架会自动向当前环境写入
        String className = "io.dcloud.H599F89E0.feature.SetLocalVarFeature";// 自定义 API 实现类名
        // 注册自定义 API 到 5+ 环境
        // namespace : 自定义 API 注册标识名，将被作为 plus.[namespace]
        // jsContent : 自定义 API 的 js 桥接处理,框架会自动向当前环境写入
        // className : 自定义 API 的原生实现类名
        jsContent = "(function(plus){function test(){return plus.bridge.execSync('SetLocalVar','test',[arguments]);}plus.SetLocalVar = {test:test};})(window.plus);";
        // The JS defines plus.SetLocalVar.test, which passes its arguments synchronously to the
        // native class named above under the action "test".
        SDK.registerJsApi(namespace, className, jsContent);
    }
}
