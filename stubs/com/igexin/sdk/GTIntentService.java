/*
 * Stand-in for the Getui push SDK's message service (see PushManager.java): a plain service.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
