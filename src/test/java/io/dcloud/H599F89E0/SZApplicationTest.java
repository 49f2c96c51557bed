package io.dcloud.H599F89E0;

import android.database.Cursor;

import io.dcloud.H599F89E0.service.DemoPushService;
import io.dcloud.H599F89E0.util.FileUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SZApplicationTest {

    @Test
    public void startRegistersPushAndStartsTheShareSdk() {
        assertEquals(DemoPushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertFalse(ShadowLog.getLogsForTag("MobSDK").isEmpty());
    }

    @Test
    public void startupCleanupMendsRowsAndFiles() throws Exception {
        Fixtures.ready();
        String dir = FileUtil.DIR_RECORD;
        File kept = Fixtures.write(dir, "kept.wav", new byte[4]);
        long keptId = Fixtures.insert("kept.wav", kept.getPath(), null, 1, "", 1);
        byte[] pcm = {1, 2, 3, 4, 5, 6};
        File lostPcm = Fixtures.write(dir, "lost.1.pcm", pcm);
        long lostId = Fixtures.insert("lost.1.wav", dir + "/lost.1.wav", lostPcm.getPath(), 2, "", 0);
        Fixtures.insert("gone.wav", dir + "/gone.wav", dir + "/gone.pcm", 3, "", 0);
        File strayPcm = Fixtures.write(dir, "stray.pcm", pcm);
        File strayWav = Fixtures.write(dir, "stray.wav", pcm);
        File note = Fixtures.write(dir, "note.txt", pcm);
        Fixtures.write(FileUtil.DIR_TEMP, "share.txt", pcm);

        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        RuntimeEnvironment.getApplication().onCreate();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(10000);
            }
        }

        assertFalse(new File(FileUtil.DIR_TEMP).exists());
        assertFalse(strayPcm.exists() || strayWav.exists());
        assertTrue(kept.exists() && note.exists() && lostPcm.exists());
        try (Cursor rows = Fixtures.db().rawQuery("select id, fileName, fileUrl, status from RecordModel order by id", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToNext();
            assertEquals(keptId, rows.getLong(0));
            assertEquals(0, rows.getInt(3));
            rows.moveToNext();
            assertEquals(lostId, rows.getLong(0));
            File wav = new File(dir, "lost.wav");
            assertEquals("lost.wav", rows.getString(1));
            assertEquals(wav.getAbsolutePath(), rows.getString(2));
            ByteBuffer expected = ByteBuffer.allocate(50).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(42)
                    .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000)
                    .putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(6).put(pcm);
            assertArrayEquals(expected.array(), Files.readAllBytes(wav.toPath()));
        }
    }
}
