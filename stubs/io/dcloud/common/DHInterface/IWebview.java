/*
 * Stand-in for a page of the DCloud 5+ runtime (the host runtime is not rebuilt here). A page
 * opened through SDK.openWebview keeps what native code sends back to each of its callback ids.
 */
package io.dcloud.common.DHInterface;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IWebview {

    private final Map<String, String> callbacks = new ConcurrentHashMap<>();

    public void onCallback(String callbackId, String message) {
        Log.i("IWebview", "callback " + callbackId + ": " + message);
        callbacks.put(callbackId, message);
    }

    public String getCallback(String callbackId) {
        return callbacks.get(callbackId);
    }
}
