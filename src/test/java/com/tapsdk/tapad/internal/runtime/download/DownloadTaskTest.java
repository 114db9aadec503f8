/*
 * Tests DownloadTask against a local HttpServer that serves a fixed 100000-byte body by Range
 * request and records every Range header. A good run sends one request per segment and reassembles
 * the file exactly. A resumed run asks only for the bytes past what each segment already holds,
 * and then removes the .progress file. A server that ignores Range or changes its ETag fails the
 * task with 1007 and marks it for restart, while a body cut short fails with 1006 and no restart.
 */
package com.tapsdk.tapad.internal.runtime.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs tasks against a Range-serving HTTP server on 127.0.0.1 that can be told to misbehave. */
public class DownloadTaskTest {
    /**
     * Filled once from a fixed seed, so every run serves and compares the same bytes.
     */
    private static final byte[] BODY = new byte[100_000];

    static {
        new Random(7).nextBytes(BODY);
    }

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Written by server threads and read by the test thread, hence a thread-safe list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /** "ok", "200" (ignores the range), "etag" (file changed) or "short" (body cut short). */
    private volatile String mode = "ok";
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; task() reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", this::serve);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range);
        // In "etag" mode the server reports "v2", which no longer matches the "v1" the task was
        // given.
        exchange.getResponseHeaders().set("ETag", mode.equals("etag") ? "\"v2\"" : "\"v1\"");
        if (mode.equals("200")) {
            // A full 200 response with the whole body, as a server that ignores Range would send.
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
            return;
        }
        // Only closed ranges of the form start-end are parsed; an open-ended range would not
        // match.
        Matcher matcher = Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(range);
        assertTrue(matcher.matches());
        int start = Integer.parseInt(matcher.group(1));
        int end = Integer.parseInt(matcher.group(2));
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + BODY.length);
        // Both ends are inclusive, so bytes=60000-99999 gives 40000 bytes.
        int length = end - start + 1;
        exchange.sendResponseHeaders(206, length);
        // Cut short: half the declared length, then the connection closes.
        exchange.getResponseBody().write(BODY, start, mode.equals("short") ? length / 2 : length);
        exchange.close();
    }

    private DownloadTask task(int segments) throws IOException {
        DownloadTask.Info info = new DownloadTask.Info();
        // The saved ETag and length match what the server sends in "ok" mode.
        info.etag = "\"v1\"";
        info.length = BODY.length;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        return new DownloadTask(url, new File(folder.getRoot(), "app.apk"), info, segments);
    }

    @Test
    public void downloadsWholeFileInSegmentsAndResumesAfterSavedBytes() throws Exception {
        // Four segments over 100000 bytes give four Range requests.
        DownloadTask task = task(4);
        assertTrue(task.run());
        assertEquals(4, ranges.size());
        assertArrayEquals(BODY, Files.readAllBytes(task.file.toPath()));

        // Segment 0 complete and 10000 bytes of segment 1 already on disk: only the rest is asked.
        ranges.clear();
        // Progress below is set by hand, so the file must already hold those bytes for the final
        // comparison to pass.
        Files.write(task.file.toPath(), Arrays.copyOf(BODY, 60_000));
        DownloadTask resumed = task(2);
        resumed.segments.get(0).downloaded.set(50_000);
        resumed.segments.get(1).downloaded.set(10_000);
        assertTrue(resumed.run());
        // With two segments, segment 1 spans 50000-99999; after its 10000 saved bytes it resumes
        // at 60000, segment 0 sends nothing, and received counts 40000.
        assertEquals(Collections.singletonList("bytes=60000-99999"), ranges);
        assertEquals(40_000, resumed.received.get());
        assertArrayEquals(BODY, Files.readAllBytes(task.file.toPath()));
        // A finished download leaves no .progress file beside it.
        assertFalse(new File(task.file.getPath() + ".progress").exists());
    }

    @Test
    public void rangeIgnoredOrChangedEtagFailsWith1007() throws Exception {
        for (String misbehaviour : new String[] {"200", "etag"}) {
            mode = misbehaviour;
            DownloadTask task = task(3);
            assertFalse(task.run());
            // The mode is passed as the message, so a failure names the misbehaviour that caused
            // it.
            assertEquals(misbehaviour, 1007, task.failureCode);
            assertTrue(task.failureNeedsRestart);
            assertTrue(DownloadTask.isStopped(task));
        }
    }

    @Test
    public void connectionCutShortFailsWith1006() throws Exception {
        mode = "short";
        DownloadTask task = task(2);
        assertFalse(task.run());
        // Only half of each segment arrives before the close, and the task fails with
        // failureNeedsRestart left false.
        assertEquals(1006, task.failureCode);
        assertFalse(task.failureNeedsRestart);
    }
}
