/*
 * Checks two pieces used while recording. NotificationService must post a foreground notification
 * when created and remove it when destroyed. RecordView's bars are measured by drawing the view
 * into a bitmap and counting non-background pixels per column. The bar test uses native graphics
 * mode so drawing yields real pixels to count.
 */
package io.dcloud.H599F89E0;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import io.dcloud.H599F89E0.ui.NotificationService;
import io.dcloud.H599F89E0.ui.RecordListActivity;
import io.dcloud.H599F89E0.view.RecordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void notificationShowsWhileTheServiceRunsAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // create() alone is enough for the notification to appear, so it is posted during the
        // service's creation.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        Notification notification = shadowOf(manager).getNotification(10086);
        assertEquals("上证云平台 正在录音", shadowOf(notification).getContentTitle() + " " + shadowOf(notification).getContentText());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(10086, shadowOf(service.get()).getLastForegroundNotificationId());
        // The notification's content intent must open the record list.
        assertEquals(RecordListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        service.destroy();
        // Destroying the service must cancel the notification under the same id.
        assertNull(shadowOf(manager).getNotification(10086));
    }

    /** Height of the bar drawn at column x: the pixels that are neither background nor empty. */
    private static int bar(RecordView view, int x) {
        // The bitmap matches the 300 by 100 layout below. The whole view is redrawn for each
        // column queried.
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int background = view.getContext().getColor(R.color.bg_record);
        int height = 0;
        for (int y = 0; y < 100; y++) {
            int pixel = bitmap.getPixel(x, y);
            // A pixel counts when it is neither the record background colour nor fully transparent
            // 0, so only bar pixels add to the height.
            height += pixel != background && pixel != 0 ? 1 : 0;
        }
        return height;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barsFollowTheVolumeAndScrollOnceTwoThirdsAreFull() {
        RecordView view = new RecordView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);
        int[] volumes = {30, 45, 55, 65, 75, 90};
        // usable height 100 - 4 * 2 px; bars 6 px apart (5.5 dp at density 1)
        int[] heights = {18, 33, 47, 62, 77, 92};
        for (int volume : volumes) {
            // Each value adds one bar to the right of the last. Six rising volumes give six rising
            // bar heights.
            view.addValue(volume);
        }
        for (int i = 0; i < volumes.length; i++) {
            // Bar i starts at column i * 6, matching the 6 px spacing.
            assertEquals(heights[i], bar(view, i * 6));
        }
        // Fills up to 35 bars in all. Column 0 must still show the first bar, height 18.
        for (int i = volumes.length; i < 35; i++) {
            view.addValue(90);
        }
        assertEquals(18, bar(view, 0));
        // The 36th value shifts every bar one slot left, so column 0 now shows the second value's
        // height, 33.
        view.addValue(90);
        assertEquals(33, bar(view, 0));
    }
}
