package com.tapsdk.tapad.internal.runtime.image;

import android.content.Context;
import android.graphics.Bitmap;

public final class ImageLoader {
    public interface Callback {
        void onResult(ImageUrlSource request, Bitmap bitmap, Throwable error);
    }

    private ImageLoader() {
    }

    public static ImageRequestHandle load(Context context, ImageUrlSource source, ImageLoadConfig config, Callback callback) {
        return new ImageRequestHandle();
    }
}
