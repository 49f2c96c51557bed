/*
 * Stand-in for the DCloud 5+ runtime's callback to a page (the host runtime is not rebuilt here).
 */
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 2;

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean isJson, boolean keepCallback) {
        webview.onCallback(callbackId, message);
    }
}
