/*
 * Target width and height in pixels; either not positive disables scaling.
 */
package com.tapsdk.tapad.internal.runtime.image;

public final class ImageSizeOptions {
    public int width;
    public int height;
}
