/*
 * Stand-in for a ShareSDK platform (see ShareSDK.java): share() logs the platform and the params.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_FILE = 8;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + ": " + params);
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String filePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public String toString() {
            return "shareType=" + shareType + ", title=" + title + ", text=" + text + ", url=" + url + ", filePath=" + filePath;
        }
    }
}
