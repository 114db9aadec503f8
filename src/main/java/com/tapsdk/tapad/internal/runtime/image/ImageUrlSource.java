/*
 * Wraps the image url or absolute file path that ImageLoader opens.
 */
package com.tapsdk.tapad.internal.runtime.image;

public final class ImageUrlSource {
    public final String url;

    private ImageUrlSource(String url) {
        this.url = url;
    }

    public static ImageUrlSource of(String url) {
        return new ImageUrlSource(url);
    }
}
