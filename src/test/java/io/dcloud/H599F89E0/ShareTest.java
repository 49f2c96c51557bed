package io.dcloud.H599F89E0;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import io.dcloud.H599F89E0.ui.RecordListActivity;
import io.dcloud.H599F89E0.ui.RecordPlayActivity;
import io.dcloud.H599F89E0.util.FileUtil;
import io.dcloud.H599F89E0.util.dialog.ShareDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws InterruptedException {
        Fixtures.ready();
    }

    /** What the share SDK stand-in received, one line a share. */
    private static List<ShadowLog.LogItem> shares() {
        return ShadowLog.getLogsForTag("ShareSDK");
    }

    private static String lastShare() {
        return shares().get(shares().size() - 1).msg;
    }

    private static RecordPlayActivity player(String name, String content) {
        Fixtures.insert(name, "/r/" + name, null, 1, content, 0);
        return Robolectric.buildActivity(RecordPlayActivity.class, new Intent().putExtra("fileName", name)).setup().get();
    }

    /** Taps the share icon, then the given view of the popup that opens; returns the popup. */
    private static PopupWindow shareThen(View shareIcon, int id) {
        shareIcon.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Fixtures.later();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(popup.isShowing());
        return popup;
    }

    @Test
    public void shareIconWritesTheTextFileAndThePopupHandsItToWechatOrQq() throws Exception {
        assertEquals(View.GONE, player("silent.wav", "").findViewById(R.id.iv_share).getVisibility());
        View share = player("talk.v2.wav", "a\t\t\t\tb").findViewById(R.id.iv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        shareThen(share, R.id.layout_wx);
        File txt = new File(FileUtil.DIR_TEMP, "talk.txt");
        assertEquals("a   b", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
        assertEquals("share to Wechat: shareType=8, title=talk.txt, text=null, url=null, filePath=" + txt.getAbsolutePath(), lastShare());
        shareThen(share, R.id.layout_qq);
        assertTrue(lastShare().startsWith("share to QQ: shareType=8, title=talk.txt"));
        shareThen(share, R.id.tv_cancel);
        shareThen(share, R.id.view_background);
        assertEquals(2, shares().size());
    }

    @Test
    public void shareDialogSharesToThePickedPlatformOnlyWithTitleAndText() {
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        int[] buttons = {R.id.iv_qq, R.id.iv_wechat, R.id.iv_wechat_moments, R.id.iv_qq, R.id.tv_cancel};
        String[] titles = {"t", "t", "t", "", "t"};
        String[] platforms = {"QQ", "Wechat", "WechatMoments"};
        for (int i = 0; i < buttons.length; i++) {
            ShareDialog dialog = new ShareDialog.Builder(activity).setTitle(titles[i]).setContent("c").setUrl("u").create();
            dialog.show();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(Math.min(i + 1, 3), shares().size());
            if (i < 3) {
                assertEquals("share to " + platforms[i] + ": shareType=4, title=t, text=c, url=u, filePath=null", lastShare());
            }
        }
    }
}
