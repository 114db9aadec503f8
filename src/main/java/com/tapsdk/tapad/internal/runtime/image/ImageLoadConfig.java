/*
 * Carries the optional target size for one image load.
 */
package com.tapsdk.tapad.internal.runtime.image;

public final class ImageLoadConfig {
    public final ImageSizeOptions sizeOptions;

    public ImageLoadConfig(ImageSizeOptions sizeOptions) {
        this.sizeOptions = sizeOptions;
    }
}
