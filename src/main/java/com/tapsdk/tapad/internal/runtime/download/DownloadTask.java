package com.tapsdk.tapad.internal.runtime.download;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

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

    public Info info;

    public boolean isCancelled() {
        return false;
    }

    public static boolean isStopped(DownloadTask task) {
        return false;
    }

    public static HttpClient httpClient(DownloadTask task) {
        return null;
    }

    public static void fail(DownloadTask task, int code, String message, boolean flag) {
    }

    public static boolean isIdentity(HttpURLConnection connection) {
        return true;
    }

    public static ContentRange parseContentRange(String value) {
        return null;
    }

    public static boolean validatorChanged(HttpURLConnection connection, String etag) {
        return false;
    }

    public static long contentLength(HttpURLConnection connection) {
        return -1;
    }

    public static File getFile(DownloadTask task) {
        return null;
    }

    public static ProgressTracker progressTracker(DownloadTask task) {
        return null;
    }

    public static void persist(DownloadTask task, Info info) {
    }

    public static String safeMessage(String message) {
        return message == null ? "" : message;
    }

    public static void closeQuietly(Closeable closeable) {
    }
}
