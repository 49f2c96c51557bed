/*
 * Stand-in for the DCloud 5+ runtime's SDK entry (the host runtime is not rebuilt here). It keeps
 * the native APIs registered by the app and the pages opened, and exec() plays the page's bridge:
 * plus.bridge.exec(namespace, action, args) calls that method of the registered class.
 */
package io.dcloud.feature.internal.sdk;

import io.dcloud.common.DHInterface.IWebview;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class SDK {

    private static final String APP_ID = "H599F89E0";
    private static final Map<String, String> jsApis = new ConcurrentHashMap<>();
    private static final Map<String, IWebview> webviews = new ConcurrentHashMap<>();

    public static void registerJsApi(String namespace, String className, String jsContent) {
        jsApis.put(namespace, className);
    }

    public static String obtainCurrentRunnbingAppId() {
        return APP_ID;
    }

    public static IWebview obtainWebview(String appId, String webviewId) {
        return APP_ID.equals(appId) ? webviews.get(webviewId) : null;
    }

    public static IWebview openWebview(String webviewId) {
        IWebview webview = new IWebview();
        webviews.put(webviewId, webview);
        return webview;
    }

    public static void exec(IWebview webview, String namespace, String action, JSONArray args) throws Exception {
        String className = jsApis.get(namespace);
        if (className == null) {
            throw new IllegalStateException("no native API registered as " + namespace);
        }
        Object feature = Class.forName(className).getDeclaredConstructor().newInstance();
        feature.getClass().getMethod(action, IWebview.class, JSONArray.class).invoke(feature, webview, args);
    }
}
