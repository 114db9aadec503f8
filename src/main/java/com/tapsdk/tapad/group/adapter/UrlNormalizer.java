package com.tapsdk.tapad.group.adapter;

/**
 * Normalises provider image URLs: trims them, gives scheme-relative URLs https, and upgrades http
 * to https. Null stays null.
 */
public final class UrlNormalizer {
    private UrlNormalizer() {
    }

    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        if (trimmed.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + trimmed.substring(7);
        }
        return trimmed;
    }
}
