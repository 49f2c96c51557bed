package io.dcloud.H599F89E0;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: the database the recorder fills, files, and waiting. */
final class Fixtures {

    /** Runs the main looper until done holds; background threads get real time meanwhile. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for SZApplication's startup cleanup thread, and moves past BtnClickUtil's window. */
    static void ready() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(SZApplication.class.getName() + "$")) {
                    thread.join(10000);
                    break;
                }
            }
        }
        // BtnClickUtil's last tap outlives each test's clock: move past the clocks of earlier tests.
        ShadowSystemClock.advanceBy(Duration.ofDays(++testsReady));
    }

    private static int testsReady;

    private static Object dbApplication;
    private static SQLiteDatabase db;

    /** The app's database, opened beside LitePal's connection once per test. */
    static SQLiteDatabase db() {
        if (dbApplication != RuntimeEnvironment.getApplication()) {
            dbApplication = RuntimeEnvironment.getApplication();
            db = RuntimeEnvironment.getApplication().openOrCreateDatabase("record.db", 0, null);
        }
        return db;
    }

    /** Puts a row in the database as the recorder would; returns its id. */
    static long insert(String fileName, String fileUrl, String pcmUrl, long createTime, String content, int status) {
        ContentValues values = new ContentValues();
        values.put("fileName", fileName);
        values.put("fileUrl", fileUrl);
        values.put("filePcmUrl", pcmUrl);
        values.put("createTime", String.valueOf(createTime));
        values.put("content", content);
        values.put("status", status);
        return db().insert("RecordModel", null, values);
    }

    static long status(long id) {
        return DatabaseUtils.longForQuery(db(), "select status from RecordModel where id = ?", new String[]{String.valueOf(id)});
    }

    static File write(String dir, String name, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Lets time pass, so that the next tap is not a double click. */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }
}
