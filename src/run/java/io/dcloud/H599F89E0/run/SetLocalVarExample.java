package io.dcloud.H599F89E0.run;

import android.os.Looper;

import io.dcloud.H599F89E0.SZApplication;
import io.dcloud.feature.internal.sdk.SDK;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the page's part: with the app started, it calls the native API registered as "SetLocalVar"
 * as the page's bridge would, plus.bridge.exec("SetLocalVar", "setLocalVar", [callbackId, cookie]),
 * and prints the speech keys the app then holds. Needs the backend stand-in running and the JVM
 * pointed at it (see README.md). The cookie comes from -Dcookie=..., else the stand-in's own.
 */
@RunWith(RobolectricTestRunner.class)
public class SetLocalVarExample {

    @Test
    public void setLocalVar() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        String cookie = System.getProperty("cookie", "JSESSIONID=stub-session-1");
        JSONArray args = new JSONArray().put("callback-1").put(cookie);
        SDK.exec(SDK.openWebview("page"), "SetLocalVar", "setLocalVar", args);
        for (long end = System.currentTimeMillis() + 10000; !SZApplication.loadKeySuccess && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("loadKeySuccess=" + SZApplication.loadKeySuccess);
        System.out.println("accessKeyId=" + SZApplication.accessKeyId);
        System.out.println("accessKeySecret=" + SZApplication.accessKeySecret);
        System.out.println("appKey=" + SZApplication.appKey);
    }
}
