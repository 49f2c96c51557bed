/*
 * Stand-in for MobSDK's start-up (com.mob), which no registry serves: the share SDK is not rebuilt.
 */
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    public static void init(Context context) {
        Log.i("MobSDK", "share SDK started for " + context.getPackageName());
    }
}
