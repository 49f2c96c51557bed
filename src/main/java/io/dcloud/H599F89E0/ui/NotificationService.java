/*
 * Keeps a notification up while recording runs. onCreate gets the NotificationManager and, on
 * Jelly Bean or later, builds a notification that reopens the app's launch activity, posts it and
 * makes the service foreground under the same id. onDestroy cancels that id. Binding is not
 * supported, since onBind returns null.
 */
package io.dcloud.H599F89E0.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import io.dcloud.H599F89E0.R;

public class NotificationService extends Service {
    private NotificationManager notificationManager;
    /**
     * One id is shared by notify, startForeground and cancel, so the same notification is replaced
     * and then removed.
     */
    private int NOTIFICATION = 10086;

    public NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            showNotification();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(){
        Intent intentLaunch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time the service is created.
        PendingIntent intent = PendingIntent.getActivity(this, 0, intentLaunch, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("上证云平台")
                .setContentText("正在录音")
                .setContentIntent(intent);

        // From Android O a notification needs a channel to be shown, so a channel keyed by the
        // package name is created first and set on the builder.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(), "szy", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(getPackageName());
        }

        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION, notification);
        // startForeground ties the posted notification to the service so the system keeps the
        // service running while recording.
        startForeground(NOTIFICATION, notification);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onDestroy() {
        super.onDestroy();

        notificationManager.cancel(NOTIFICATION);
    }
}
