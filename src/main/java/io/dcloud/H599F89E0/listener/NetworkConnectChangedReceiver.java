/*
 * Broadcast receiver that, on a connectivity-change broadcast, asks NetUtil whether a network is
 * connected and shows a short toast through DialogUtil only when none is; other actions are
 * ignored.
 */
package io.dcloud.H599F89E0.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import io.dcloud.H599F89E0.util.DialogUtil;
import io.dcloud.H599F89E0.util.NetUtil;

/**
 * 网络断开时提示用户
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && !NetUtil.isNetworkConnected(context)) {
            DialogUtil.show(context, "网络连接已断开，请检查网络");
        }
    }
}
