/*
 * Immutable description of one native ad image. It holds a URL that is never null, an optional
 * fallback URL, and the width and height exactly as given, with no range checks.
 */
package com.tapsdk.tapad.group.adapter;

/**
 * Image model for adapter-owned native ad materials.
 */
public final class AdapterNativeImage {

    private final String url;
    private final String fallbackUrl;
    private final int width;
    private final int height;

    public AdapterNativeImage(String url, int width, int height) {
        this(url, width, height, null);
    }

    /**
     * Creates an image model from a Provider-owned URL and retains the original URL as fallback.
     */
    public static AdapterNativeImage fromProviderUrl(String url, int width, int height) {
        // The normalized form becomes the main URL. The raw input is kept as the fallback only
        // when normalization changed it, so a null or unchanged URL leaves no fallback.
        String normalized = UrlNormalizer.normalize(url);
        String fallback = url == null || url.equals(normalized) ? null : url;
        return new AdapterNativeImage(normalized, width, height, fallback);
    }

    private AdapterNativeImage(String url, int width, int height, String fallbackUrl) {
        // Null becomes an empty string, and since this constructor is the only place url is set,
        // getUrl never returns null.
        this.url = url == null ? "" : url;
        this.fallbackUrl = fallbackUrl;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
