/*
 * Share helpers built on ShareSDK: share sends a web page, and shareFile sends a local file titled
 * with its name, each to the platform looked up by name; shareFileToWx and FileUtil's QQ helper
 * choose the platform for shareFile.
 */
package io.dcloud.H599F89E0.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.File;

public class ShareUtil {

    /**
     * 分享网页到指定平台
     */
    public static void share(Context context, String platformName, String title, String content, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(content);
        params.setUrl(url);
        // The platform is found by its registered name, such as Wechat.NAME.
        ShareSDK.getPlatform(platformName).share(params);
    }

    /**
     * 分享文件到微信
     */
    public static void shareFileToWx(Context context, File file) {
        shareFile(Wechat.NAME, file);
    }

    static void shareFile(String platformName, File file) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_FILE);
        params.setTitle(file.getName());
        params.setFilePath(file.getAbsolutePath());
        ShareSDK.getPlatform(platformName).share(params);
    }
}
