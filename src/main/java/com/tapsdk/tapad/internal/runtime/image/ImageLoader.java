/*
 * Fetches an image on a new daemon thread per request, decodes it, optionally scales it, and posts
 * the result to the main thread. The returned handle is checked before the fetch starts and again
 * on the main thread just before delivery, so cancelling suppresses the callback but does not stop
 * a fetch already under way.
 */
package com.tapsdk.tapad.internal.runtime.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads an image asynchronously: fetched (http(s), file: url or file path) and decoded on a
 * background thread, scaled to the requested size, and delivered on the main thread unless the
 * request was cancelled first.
 */
public final class ImageLoader {
    /** Receives the bitmap, or null and the error. */
    public interface Callback {
        void onResult(ImageUrlSource request, Bitmap bitmap, Throwable error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static ImageRequestHandle load(Context context, ImageUrlSource source, ImageLoadConfig config, Callback callback) {
        final ImageRequestHandle handle = new ImageRequestHandle();
        final Thread worker = new Thread(() -> {
            if (handle.cancelled) return;
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                // A null config or a null size leaves the bitmap at its decoded size.
                bitmap = decode(source.url, config == null ? null : config.sizeOptions);
            } catch (Throwable e) {
                // Every throwable, errors included, is caught here and handed to the callback with
                // a null bitmap.
                error = e;
            }
            final Bitmap result = bitmap;
            final Throwable failure = error;
            MAIN.post(() -> {
                if (!handle.cancelled) callback.onResult(source, result, failure);
            });
        }, "image-loader");
        worker.setDaemon(true);
        worker.start();
        return handle;
    }

    private static Bitmap decode(String url, ImageSizeOptions size) throws IOException {
        // A leading slash marks a local path, so "/sdcard/a.png" is opened as
        // "file:/sdcard/a.png"; any other string must already be a full url.
        final URLConnection connection = new URL(url.startsWith("/") ? "file:" + url : url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        final Bitmap bitmap;
        try (InputStream in = connection.getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("not a decodable image: " + url);
        // A width or height of zero or less skips scaling; for example, width 300 with height 0
        // returns the original bitmap.
        if (size == null || size.width <= 0 || size.height <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
    }
}
