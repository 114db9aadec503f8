package com.tapsdk.tapad.internal.runtime.download;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads a file of known length and ETag in byte-range segments, one {@link SegmentDownloader}
 * per segment on its own thread. The first failure is kept and stops every segment.
 */
public final class DownloadTask {
    public static final class Info {
        public String etag;
        public long length;
    }

    public interface KeepGoing {
        boolean test(HttpURLConnection response);
    }

    public interface HttpClient {
        HttpURLConnection open(String url, String range, String etag, KeepGoing keepGoing) throws IOException;
    }

    public interface ProgressTracker {
        void addBytes(long bytes);
    }

    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d{1,18})-(\\d{1,18})/(\\d{1,18})");

    /** Asks for the range as it is, valid only while the file still has the given ETag. */
    private static final HttpClient HTTP = (url, range, etag, keepGoing) -> {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        connection.setRequestProperty("Range", range);
        connection.setRequestProperty("Accept-Encoding", "identity");
        // A weak ETag cannot validate a range; with a changed file the server answers 200.
        if (etag != null && !etag.isEmpty() && !etag.startsWith("W/")) {
            connection.setRequestProperty("If-Range", etag);
        }
        connection.getResponseCode();
        if (!keepGoing.test(connection)) {
            connection.disconnect();
            throw new IOException("Download cancelled");
        }
        return connection;
    };

    public final String url;
    public final File file;
    public final List<DownloadSegment> segments = new ArrayList<>();
    public Info info;
    /** Bytes received by this run. */
    public final AtomicLong received = new AtomicLong();
    /** 0 until the first failure: 1006 I/O, 1007 bad response, 1008 timeout, 1099 other. */
    public volatile int failureCode;
    public volatile String failureMessage;
    /** True when the failure makes the saved bytes useless for a resume (range ignored, file changed). */
    public volatile boolean failureNeedsRestart;
    private volatile boolean cancelled;
    private final ProgressTracker tracker = received::addAndGet;

    /** Splits {@code info.length} into {@code segmentCount} ranges; a caller may pre-fill their progress. */
    public DownloadTask(String url, File file, Info info, int segmentCount) {
        this.url = url;
        this.file = file;
        this.info = info;
        long size = Math.max(1, (info.length + segmentCount - 1) / segmentCount);
        for (long start = 0; start < info.length; start += size) {
            segments.add(new DownloadSegment(start, Math.min(start + size, info.length) - 1));
        }
    }

    /** Downloads every segment and waits for all; true when the whole file is on disk. */
    public boolean run() throws InterruptedException {
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            Thread thread = new Thread(new SegmentDownloader(this, i, segments.get(i), url)::download,
                    "download-" + i);
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        for (DownloadSegment segment : segments) {
            if (segment.downloaded.get() != segment.end - segment.start + 1) {
                return false;
            }
        }
        progressFile(this).delete();
        return failureCode == 0;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public static boolean isStopped(DownloadTask task) {
        return task.cancelled || task.failureCode != 0;
    }

    public static HttpClient httpClient(DownloadTask task) {
        return HTTP;
    }

    /** Keeps the first failure only; later ones follow from it. */
    public static void fail(DownloadTask task, int code, String message, boolean needsRestart) {
        synchronized (task) {
            if (task.failureCode == 0) {
                task.failureMessage = message;
                task.failureNeedsRestart = needsRestart;
                task.failureCode = code;
            }
        }
    }

    public static boolean isIdentity(HttpURLConnection connection) {
        String encoding = connection.getContentEncoding();
        return encoding == null || encoding.trim().isEmpty() || encoding.trim().equalsIgnoreCase("identity");
    }

    public static ContentRange parseContentRange(String value) {
        Matcher matcher = value == null ? null : CONTENT_RANGE.matcher(value.trim());
        if (matcher == null || !matcher.matches()) {
            return null;
        }
        return new ContentRange(Long.parseLong(matcher.group(1)), Long.parseLong(matcher.group(2)),
                Long.parseLong(matcher.group(3)));
    }

    /** Compared only when both sides have an ETag. */
    public static boolean validatorChanged(HttpURLConnection connection, String etag) {
        String current = connection.getHeaderField("ETag");
        return current != null && etag != null && !etag.isEmpty() && !current.equals(etag);
    }

    public static long contentLength(HttpURLConnection connection) {
        return connection.getContentLengthLong();
    }

    public static File getFile(DownloadTask task) {
        return task.file;
    }

    public static ProgressTracker progressTracker(DownloadTask task) {
        return task.tracker;
    }

    /** Writes the ETag, the length and each segment's "start end saved" beside the file. */
    public static void persist(DownloadTask task, Info info) {
        StringBuilder text = new StringBuilder().append(info.etag).append('\n').append(info.length).append('\n');
        for (DownloadSegment segment : task.segments) {
            text.append(segment.start).append(' ').append(segment.end).append(' ').append(segment.saved.get())
                    .append('\n');
        }
        synchronized (task) {
            try (FileOutputStream out = new FileOutputStream(progressFile(task))) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // Only a resume hint: the bytes themselves are already synced.
            }
        }
    }

    private static File progressFile(DownloadTask task) {
        return new File(task.file.getPath() + ".progress");
    }

    public static String safeMessage(String message) {
        return message == null ? "" : message;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
