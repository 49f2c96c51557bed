/*
 * Drives the record player screen against Robolectric's ShadowMediaPlayer. It covers play, pause,
 * resume, five-second skips, seeking and reaching the end. It also checks the toasts for a missing
 * file, a .caf name, a failing data source and a playback error, and the back button's save
 * prompt. Each test opens a player for a row inserted under FileUtil.DIR_RECORD and registers a
 * duration for that path so the shadow can prepare it. Every tap advances the clock past the
 * double-click window and then idles the main looper. The timer ticks on real time, so playFor
 * idles by the played time and polls for the expected text.
 */
package io.dcloud.H599F89E0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import io.dcloud.H599F89E0.ui.RecordPlayActivity;
import io.dcloud.H599F89E0.util.FileUtil;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordPlayActivityTest {

    /**
     * The player most recently opened. tap, text and icon act on it, so a test that opens several
     * players acts on the last.
     */
    private RecordPlayActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        Fixtures.ready();
    }

    /** A local record, its wav known to the device's player as lasting durationMs (0: no wav). */
    private RecordPlayActivity open(String name, String content, int durationMs) throws Exception {
        // The shadow looks up media info by this exact path string, so it must match what the
        // player passes as its data source.
        String path = FileUtil.DIR_RECORD + "/" + name;
        // A duration of 0 writes no file and registers no media info. This is the missing-file
        // case.
        if (durationMs > 0) {
            // 44 zero bytes only make the file exist. Duration and errors come from the registered
            // media info, not the content.
            Fixtures.write(FileUtil.DIR_RECORD, name, new byte[44]);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        // The row is inserted even without a file, so the player opens and fails only when
        // playing.
        Fixtures.insert(name, path, null, 1, content, 0);
        activity = Robolectric.buildActivity(RecordPlayActivity.class, new Intent().putExtra("fileName", name)).setup().get();
        return activity;
    }

    /**
     * 0 taps play/pause, a positive value skips forward five seconds, and a negative value skips
     * back five.
     */
    private void tap(int method) {
        Fixtures.later();
        if (method == 0) {
            activity.clickPlayOrPause(null);
        } else if (method > 0) {
            activity.clickAfterFive(null);
        } else {
            activity.clickBeforeFive(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon() {
        // Compares the drawable by the resource id it was built from, which tells the pause2 and
        // play3 icons apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_play_pause)).getDrawable()).getCreatedFromResId();
    }

    /** Plays for the given time; the screen's timer ticks each half second of real time. */
    private void playFor(long millis, String timer) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Fixtures.settle(() -> text(R.id.tv_timer).equals(timer));
    }

    @Test
    public void playPauseResumeSkipSeekAndEnd() throws Exception {
        // 125400 ms is 125 whole seconds, shown as "02:05", while the seek bar's max keeps the
        // exact milliseconds.
        open("a.wav", "", 125400);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        tap(0);
        assertEquals("02:05", text(R.id.tv_total));
        assertEquals(R.drawable.pause2, icon());
        assertTrue(seekBar.isEnabled());
        playFor(3000, "00:03");
        assertEquals(125400, seekBar.getMax());
        assertEquals(3, seekBar.getProgress() / 1000);
        tap(0);
        assertEquals(R.drawable.play3, icon());
        // Three seconds of looper time plus 700 ms of real time, more than one half-second tick,
        // would move a running timer. While paused it must stay at 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:03", text(R.id.tv_timer));
        tap(0);
        assertEquals(R.drawable.pause2, icon());
        tap(1);
        // From 00:03, a five-second skip gives 00:08. Skipping back then returns to 00:03.
        playFor(0, "00:08");
        tap(-1);
        playFor(0, "00:03");
        seekBar.setProgress(60000);
        // setProgress from code does not fire onStopTrackingTouch, so the listener is called
        // directly to perform the seek to 60 s.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        playFor(0, "01:00");
        // 60 s plus 70 s passes the 125.4 s end. The bar sits at max, the timer reads the total,
        // the icon returns to play, and seeking is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(125400, seekBar.getProgress());
        assertEquals("02:05", text(R.id.tv_timer));
        assertEquals(R.drawable.play3, icon());
        assertFalse(seekBar.isEnabled());
    }

    @Test
    public void missingFileCafNameAndPlayErrorsAreTold() throws Exception {
        open("gone.wav", "", 0);
        tap(0);
        assertEquals("播放失败，文件不存在", ShadowToast.getTextOfLatestToast());
        // Here the file and media info exist, yet the .caf name alone must produce the
        // unsupported-format toast.
        open("b.caf", "", 1000);
        tap(0);
        assertEquals("暂不支持播放该格式的音频文件!", ShadowToast.getTextOfLatestToast());
        open("broken.wav", "", 1000);
        // Registered after the player is built and before the tap, so the failure hits the data
        // source set when play starts.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FileUtil.DIR_RECORD + "/broken.wav"), new IOException("bad"));
        tap(0);
        assertEquals("播放失败，文件已损坏", ShadowToast.getTextOfLatestToast());
        open("c.wav", "", 10000);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Replaces the media info that open registered for c.wav with one that reports an error
        // 2000 ms into playback. Idling 3 s below reaches it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.DIR_RECORD + "/c.wav"), info);
        tap(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("播放失败，文件不存在或已损坏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play3, icon());
    }

    @Test
    public void backAsksToSaveChangesAndSavingUpdatesTheRow() throws Exception {
        // With name and content unchanged, back finishes at once without a dialog.
        open("same.wav", "text", 1000);
        Fixtures.later();
        activity.clickBack(null);
        assertTrue(activity.isFinishing());

        open("old.wav", "old text", 1000);
        ((TextView) activity.findViewById(R.id.et_name)).setText("new.wav");
        ((TextView) activity.findViewById(R.id.et_content)).setText("new text");
        Fixtures.later();
        activity.clickBack(null);
        // The second back comes with no time passed. It must not add a second dialog.
        activity.clickBack(null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the dialog and keeps editing, so the activity stays.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        Fixtures.later();
        activity.clickBack(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The row is looked up by its new name, proving both the rename and the content were
        // saved.
        android.database.Cursor row = Fixtures.db().rawQuery("select content from RecordModel where fileName = 'new.wav'", null);
        assertTrue(row.moveToNext());
        assertEquals("new text", row.getString(0));
        row.close();
    }
}
