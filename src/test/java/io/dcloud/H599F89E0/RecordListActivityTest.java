/*
 * Exercises the record list screen over rows inserted straight into RecordModel. It checks which
 * rows show and in what order, deleting one row with its wav, and clearing everything after a
 * confirmation. It also covers opening the player, reloading after a rename, a pull to refresh or
 * an upload event, and the toast on a lost network. Every test readies the fixtures first. open
 * waits for the refresh spinner to stop, so the first load is done before rows are read. Database
 * counts are read back through Fixtures.db, so assertions check what the activity wrote, not only
 * what it shows.
 */
package io.dcloud.H599F89E0;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.H599F89E0.event.UploadingProgress;
import io.dcloud.H599F89E0.ui.RecordListActivity;
import io.dcloud.H599F89E0.ui.RecordPlayActivity;
import io.dcloud.H599F89E0.util.DateUtil;
import io.dcloud.H599F89E0.util.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        Fixtures.ready();
    }

    /**
     * setup() takes the activity through create, start and resume. The settle then waits for the
     * first asynchronous load to end.
     */
    private RecordListActivity open(Intent intent) throws InterruptedException {
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.layout_refresh);
        Fixtures.settle(() -> !refresh.isRefreshing());
        return activity;
    }

    private static RecyclerView list(RecordListActivity activity) {
        return activity.findViewById(R.id.rv_record);
    }

    /**
     * A null where counts every row in RecordModel.
     */
    private static long count(String where) {
        return android.database.DatabaseUtils.queryNumEntries(Fixtures.db(), "RecordModel", where);
    }

    @Test
    public void launcherIntentOpensTheRecordList() throws Exception {
        // The launcher intent is resolved from the app's manifest. On an empty database the list
        // shows no rows.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RecordListActivity.class.getName(), launch.getComponent().getClassName());
        RecordListActivity activity = open(launch);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void listShowsNamedStatusZeroRowsNewestFirst() throws Exception {
        long today = System.currentTimeMillis();
        // The old row's fixed timestamp and the current time give DateUtil two different ages to
        // format.
        Fixtures.insert("old.wav", "/r/old.wav", null, 1500000000000L, "old text", 0);
        Fixtures.insert("new.wav", "/r/new.wav", null, today, "new text", 0);
        // The status 2 and status 1 rows are newer than old.wav, yet neither may appear. Only
        // status 0 is listed.
        Fixtures.insert("uploaded.wav", "/r/up.wav", null, today - 1, "", 2);
        Fixtures.insert("uploading.wav", "/r/ing.wav", null, today - 2, "", 1);
        // This row has the newest createTime but no file name. If unnamed rows were shown, it
        // would come first.
        Fixtures.insert(null, null, "/r/x.pcm", today + 1, "", 0);
        RecyclerView list = list(open(null));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The three texts are read by position under tv_name's parent, so the layout order
            // name, time, content is relied on.
            ViewGroup texts = (ViewGroup) list.getChildAt(i).findViewById(R.id.tv_name).getParent();
            rows.add(((TextView) texts.getChildAt(0)).getText() + "|" + ((TextView) texts.getChildAt(1)).getText()
                    + "|" + ((TextView) texts.getChildAt(2)).getText());
        }
        // Expected: the two named status-0 rows ordered by createTime descending, each with its
        // time as DateUtil formats it.
        assertEquals(Arrays.asList("new.wav|" + DateUtil.getAutoTime(String.valueOf(today)) + "|new text",
                "old.wav|" + DateUtil.getAutoTime("1500000000000") + "|old text"), rows);
    }

    @Test
    public void deleteRemovesTheRowAndItsWavOnly() throws Exception {
        File first = Fixtures.write(FileUtil.DIR_RECORD, "a.wav", new byte[4]);
        File second = Fixtures.write(FileUtil.DIR_RECORD, "b.wav", new byte[4]);
        // a.wav gets createTime 2 and b.wav gets 1, so with newest first a.wav is row 0.
        Fixtures.insert("a.wav", first.getPath(), null, 2, "", 0);
        Fixtures.insert("b.wav", second.getPath(), null, 1, "", 0);
        RecyclerView list = list(open(null));
        // The delete must remove a.wav's file and row only. b.wav's file, row and list entry stay.
        list.getChildAt(0).findViewById(R.id.layout_delete).performClick();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(0, count("fileName = 'a.wav'"));
        assertEquals(1, count(null));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void clearAsksFirstThenEmptiesFoldersAndRows() throws Exception {
        File wav = Fixtures.write(FileUtil.DIR_RECORD, "a.wav", new byte[4]);
        Fixtures.write(FileUtil.DIR_TEMP, "a.txt", new byte[4]);
        Fixtures.insert("a.wav", wav.getPath(), null, 1, "", 0);
        RecordListActivity activity = open(null);
        // clickEdit shows the confirm dialog. The negative button must leave the file and the row
        // in place.
        activity.clickEdit(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(wav.exists());
        assertEquals(1, count(null));
        // The clock advances so the second tap on the same control is not taken as a double click.
        Fixtures.later();
        activity.clickEdit(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Fixtures.settle(() -> "列表已清空".equals(ShadowToast.getTextOfLatestToast()));
        // Both folders must be gone, not just emptied, along with every row.
        assertFalse(new File(FileUtil.DIR_RECORD).exists());
        assertFalse(new File(FileUtil.DIR_TEMP).exists());
        assertEquals(0, count(null));
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void tapOpensThePlayerUnlessTheRecordIsUploading() throws Exception {
        Fixtures.insert("a.wav", "/r/a.wav", null, 1, "", 0);
        // The list is opened as if from a page. The row tap must forward the callbackId to the
        // player.
        RecordListActivity activity = open(new Intent().putExtra("webUUID", "page").putExtra("callbackId", "cb"));
        list(activity).getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("a.wav", play.getStringExtra("fileName"));
        assertEquals("cb", play.getStringExtra("callbackId"));
        // The status changes only in the database, without reloading the list. The second tap must
        // still refuse to open the player and show a toast instead.
        Fixtures.db().execSQL("update RecordModel set status = 1");
        list(activity).getChildAt(0).performClick();
        assertEquals("该录音文件正在上传！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRenameSavedInThePlayerShowsAndOpensAgain() throws Exception {
        // A non-ASCII name checks that the rename is stored and shown unchanged.
        Fixtures.insert("访谈A.wav", "/r/a.wav", null, 1, "", 0);
        RecordListActivity activity = open(null);
        list(activity).getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        RecordPlayActivity player = Robolectric.buildActivity(RecordPlayActivity.class, play).setup().get();
        ((TextView) player.findViewById(R.id.et_name)).setText("访谈B.wav");
        Fixtures.later();
        player.clickBack(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Fixtures.settle(player::isFinishing);
        // Separately built activities do not pass results to each other here. receiveResult hands
        // the player's result to the list by hand, which triggers its reload.
        shadowOf(activity).receiveResult(play, shadowOf(player).getResultCode(), null);
        Fixtures.settle(() -> "访谈B.wav".equals(((TextView) list(activity).getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        list(activity).getChildAt(0).performClick();
        play = shadowOf(activity).getNextStartedActivity();
        // The player opened for the renamed row must stay open.
        assertFalse(Robolectric.buildActivity(RecordPlayActivity.class, play).setup().get().isFinishing());
    }

    @Test
    public void pullToRefreshAndAnEndedUploadReloadTheList() throws Exception {
        Fixtures.insert("a.wav", "/r/a.wav", null, 1, "", 0);
        RecordListActivity activity = open(null);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.layout_refresh);
        Fixtures.insert("b.wav", "/r/b.wav", null, 2, "", 0);
        // No swipe gesture is simulated, so the refresh listener is taken from
        // SwipeRefreshLayout's private mListener field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The row inserted after the first load appears only through this refresh.
        Fixtures.settle(() -> list(activity).getAdapter().getItemCount() == 2);
        Fixtures.db().execSQL("update RecordModel set status = 2");
        // With every row now at status 2, an upload event posted on the default EventBus must
        // reload the list to empty and stop the spinner.
        EventBus.getDefault().post(new UploadingProgress(null, 1));
        Fixtures.settle(() -> list(activity).getAdapter().getItemCount() == 0 && !refresh.isRefreshing());
    }

    @Test
    public void losingTheNetworkIsToldToTheUser() throws Exception {
        RecordListActivity activity = open(null);
        // With no active network, the connectivity broadcast reaches the activity's receiver,
        // which must show the disconnect toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Fixtures.settle(() -> "网络连接已断开，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
