/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves; push itself is not
 * rebuilt. initialize() starts the app's push service, as the SDK does, and the intent service
 * given to registerPushIntentService is logged.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        Log.i("PushManager", "push initialized with " + pushService.getName());
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        Log.i("PushManager", "push intent service " + service.getName());
    }
}
