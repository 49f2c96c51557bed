/*
 * Drives the app's network jobs end to end against a local BackendServer, which the app reaches
 * through the JVM's http proxy properties. The jobs covered are fetching API keys through the
 * SetLocalVar call, retrying a login page or a non-JSON error page once, uploading a wav from the
 * list and player, cancelling an upload, and streaming and saving a remote record. Each test
 * readies the shared fixtures, starts a fresh server on a free port, points the proxy at it, and
 * resets SZApplication's static key flag and cookie. Network work finishes off the main thread, so
 * tests poll with Fixtures.settle while the main looper idles. Before each tap they advance the
 * clock with Fixtures.later.
 */
package io.dcloud.H599F89E0;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import io.dcloud.H599F89E0.common.Constants;
import io.dcloud.H599F89E0.ui.RecordListActivity;
import io.dcloud.H599F89E0.ui.RecordPlayActivity;
import io.dcloud.H599F89E0.util.FileUtil;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.junit.After;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network jobs against the backend stand-in, which the code's hosts reach through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * The cookie put in the server's settings. Tests hand it to the app so its requests carry it.
     * A different value, such as the expired one below, takes the retry path.
     */
    private static final String COOKIE = "JSESSIONID=good";
    /**
     * Built and started in each setUp and stopped in tearDown. Its recorded requests and stored
     * records are what the assertions read back.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before anything taps. It waits out SZApplication's startup thread and moves the
        // shadow clock past earlier tests' taps.
        Fixtures.ready();
        Properties settings = new Properties();
        settings.setProperty("cookie", COOKIE);
        settings.setProperty("accessKeyId", "id");
        settings.setProperty("accessKeySecret", "secret");
        settings.setProperty("appKey", "key");
        // The three key properties are what the server hands back as the app's keys. The temp
        // directory receives uploaded files, whose paths come back later in a record's "file"
        // property.
        server = new BackendServer(settings, Files.createTempDirectory("backend").toFile());
        // start(0) binds any free port and returns it. proxy then routes the app's plain-http
        // requests to that port.
        proxy(server.start(0));
        // These statics can carry over from an earlier test in the same JVM. Resetting them keeps
        // each key fetch and cookie check independent.
        SZApplication.loadKeySuccess = false;
        SZApplication.Cookie = "";
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing only the host is enough: Java ignores http.proxyPort when http.proxyHost is
        // unset.
        System.clearProperty("http.proxyHost");
    }

    /**
     * Also called from tests that swap in their own listener, which redirects the app away from
     * BackendServer for that test.
     */
    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the SetLocalVar handler on a freshly opened page with the arguments ["cb", cookie]. The
     * cookie may be null, as in the requestAPIKey calls.
     */
    private static void setLocalVar(String action, String cookie) throws Exception {
        SDK.exec(SDK.openWebview("page"), "SetLocalVar", action, new JSONArray().put("cb").put(cookie));
    }

    @Test
    public void setLocalVarFetchesTheKeysAndRequestApiKeyFetchesThemAgain() throws Exception {
        // The extra theme pair checks that the whole cookie string is stored verbatim, not just
        // the session part.
        setLocalVar("setLocalVar", COOKIE + "; theme=dark");
        Fixtures.settle(() -> SZApplication.loadKeySuccess);
        assertEquals("id secret key", SZApplication.accessKeyId + " " + SZApplication.accessKeySecret + " " + SZApplication.appKey);
        assertEquals(COOKIE + "; theme=dark", SZApplication.Cookie);
        // Without clearing the flag, the next settle would pass at once instead of waiting for the
        // second fetch.
        SZApplication.loadKeySuccess = false;
        setLocalVar("requestAPIKey", null);
        Fixtures.settle(() -> SZApplication.loadKeySuccess);
        // Two requests in all: one for each call. The second fetch reuses the stored cookie, since
        // requestAPIKey is given none.
        assertEquals(2, server.getRequests().size());
    }

    @Test
    public void aLoginPageIsRetriedOnceAboutThreeSecondsLater() throws Exception {
        long start = System.currentTimeMillis();
        // With a cookie the server does not know, the key request gets a login page instead of
        // keys.
        setLocalVar("setLocalVar", "JSESSIONID=expired");
        Fixtures.settle(() -> server.getRequests().size() == 2);
        // The second request must come no sooner than 2900 ms after the start, which is about a
        // three-second delay less some slack for timing.
        assertTrue(System.currentTimeMillis() - start >= 2900);
        // Waiting another 3.5 s, longer than one retry delay, proves no third request follows and
        // the keys stay unloaded.
        Thread.sleep(3500);
        assertEquals(2, server.getRequests().size());
        assertFalse(SZApplication.loadKeySuccess);
    }

    @Test
    public void anErrorPageThatIsNotJsonIsRetriedOnce() throws Exception {
        // A bare listener on loopback, port 0, that answers every path with a 500 and an HTML
        // body. It counts how many times it was hit.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger tries = new AtomicInteger();
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            // A length of 0 makes HttpServer send a chunked body of arbitrary length, so the HTML
            // written next reaches the client.
            exchange.sendResponseHeaders(500, 0);
            exchange.getResponseBody().write("<html><body>500 Internal Server Error</body></html>".getBytes());
            exchange.close();
        });
        failing.start();
        // Redirecting the proxy here means BackendServer sees nothing in this test.
        proxy(failing.getAddress().getPort());
        setLocalVar("requestAPIKey", null);
        // Exactly two tries are awaited: the first request and its single retry.
        Fixtures.settle(() -> tries.get() == 2);
        failing.stop(0);
        assertFalse(SZApplication.loadKeySuccess);
    }

    @Test
    public void uploadStoresTheRecordMarksItSentAndAnswersThePage() throws Exception {
        SZApplication.Cookie = COOKIE;
        IWebview page = SDK.openWebview("page");
        // The wav is 300000 zero bytes. The row is inserted with status 0, so the list shows it.
        File wav = Fixtures.write(FileUtil.DIR_RECORD, "a.wav", new byte[300000]);
        long id = Fixtures.insert("a.wav", wav.getPath(), null, 7, "hello", 0);
        // These extras mimic a list opened from a page, so the player can later answer that page's
        // callback "cb".
        Intent fromPage = new Intent().putExtra("webUUID", "page").putExtra("callbackId", "cb");
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, fromPage).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_record);
        Fixtures.settle(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The player is built from the intent the list's row tap started, so it carries the
        // fileName and callbackId the list passed on.
        RecordPlayActivity player = Robolectric.buildActivity(RecordPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Moves past the double-click window left by the row tap.
        Fixtures.later();
        player.clickUpload(null);
        // The status becomes 1 as soon as the upload starts, before any response from the server.
        assertEquals(1, Fixtures.status(id));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        Fixtures.settle(player::isFinishing);
        // A progress above zero shows that upload progress reached the dialog before the player
        // finished.
        assertTrue(dialog.getProgress() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(2, Fixtures.status(id));
        // Record 1 matches the docId 1 returned to the page below. createTime comes back as the 7
        // given to the inserted row.
        Properties record = server.getRecord(1);
        assertEquals("a.wav hello 7", record.getProperty("fileName") + " " + record.getProperty("content") + " " + record.getProperty("createTime"));
        assertArrayEquals(Files.readAllBytes(wav.toPath()), Files.readAllBytes(Paths.get(record.getProperty("file"))));
        assertEquals("{\"code\":\"200\",\"docId\":1}", page.getCallback("cb"));
        // Once the row's status is 2 the list drops it, since the list shows only status-0 rows.
        Fixtures.settle(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void cancelStopsTheUploadAndAGoneWavIsTold() throws Exception {
        // The socket accepts a connection but never answers, so the upload hangs until it is
        // cancelled. A backlog of 1 is enough for the single request.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            proxy(silent.getLocalPort());
            File wav = Fixtures.write(FileUtil.DIR_RECORD, "a.wav", new byte[1000]);
            long id = Fixtures.insert("a.wav", wav.getPath(), null, 1, "", 0);
            RecordPlayActivity player = Robolectric.buildActivity(RecordPlayActivity.class, new Intent().putExtra("fileName", "a.wav")).setup().get();
            // Deleted after the player is set up, so the player still loaded the row. The first
            // upload tap should then only report the missing file.
            wav.delete();
            Fixtures.later();
            player.clickUpload(null);
            assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
            Fixtures.write(FileUtil.DIR_RECORD, "a.wav", new byte[1000]);
            Fixtures.later();
            player.clickUpload(null);
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            // accept returns once the app's upload request arrives through the proxy. The status
            // is checked while that request is in flight.
            try (Socket request = silent.accept()) {
                assertEquals(1, Fixtures.status(id));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                // Idling delivers the cancel click's posted work before the socket is read.
                shadowOf(Looper.getMainLooper()).idle();
                // If the app kept the connection open, the read would fail with a timeout after 5
                // s instead of blocking the test.
                request.setSoTimeout(5000);
                InputStream in = request.getInputStream();
                // Reading to end of stream, -1, shows the client closed its side after the cancel.
                while (in.read(new byte[4096]) != -1) {
                    // the request stops: the connection closes
                }
            }
            Fixtures.settle(() -> !dialog.isShowing());
            // Cancelling returns the row to status 0. The player stays open, unlike after a
            // successful upload.
            assertEquals(0, Fixtures.status(id));
            assertFalse(player.isFinishing());
        }
    }

    @Test
    public void remoteRecordStreamsItsUrlAndSavesEditedTextToTheBackend() throws Exception {
        SZApplication.Cookie = COOKIE;
        // Creates record 1 on the server with content "old" by a direct multipart post, so the
        // player's later save has a document to update. OkHttp reaches the server through the same
        // proxy properties.
        new OkHttpClient().newCall(new Request.Builder().url(Constants.DOMAIN + "/secnews/updateRecord/uploadRecord.jhtml")
                .header("Cookie", COOKIE).post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("content", "old").build()).build()).execute().close();
        String url = Constants.DOMAIN + "/records/1.wav";
        // The shadow player reports this URL as 61000 ms long and ready after a 100 ms preparation
        // delay. Idling 200 ms below gets past that delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(61000, 100));
        // A remote record is described only by extras: name, docId, content, url and playSeconds,
        // with no database row.
        Intent remote = new Intent().putExtra("name", "remote.wav").putExtra("docId", 1).putExtra("content", "old")
                .putExtra("url", url).putExtra("playSeconds", 61L);
        RecordPlayActivity player = Robolectric.buildActivity(RecordPlayActivity.class, remote).setup().get();
        TextView content = player.findViewById(R.id.et_content);
        assertEquals("remote.wav old", ((TextView) player.findViewById(R.id.et_name)).getText() + " " + content.getText());
        Fixtures.later();
        player.clickPlayOrPause(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 61000 ms is 1 minute 1 second, shown as "01:01".
        assertEquals("01:01", ((TextView) player.findViewById(R.id.tv_total)).getText().toString());
        content.setText("new");
        Fixtures.later();
        player.clickBack(null);
        // Back with edited content asks to save. The positive button sends the new text to the
        // server under docId 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Fixtures.settle(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new", server.getRecord(1).getProperty("content"));
    }
}
