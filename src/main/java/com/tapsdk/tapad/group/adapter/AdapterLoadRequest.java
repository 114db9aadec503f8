/*
 * Immutable request describing what an adapter should load: a placement, an accepted size in
 * pixels, an ad count, a preload flag, an id, a query string and optional publisher settings JSON.
 * The constructors normalize their input so that the placement and query getters never return
 * null.
 */
package com.tapsdk.tapad.group.adapter;

public final class AdapterLoadRequest {
    private final String placementId;
    private final int acceptedWidthPx;
    private final int acceptedHeightPx;
    private final int adCount;
    private final boolean preload;
    private final long minaId;
    private final String query;
    private final String publisherSettingsJson;

    public AdapterLoadRequest(String placementId, int acceptedWidthPx, int acceptedHeightPx, int adCount,
                              boolean preload, long minaId, String query) {
        // Shorter form that leaves the publisher settings null.
        this(placementId, acceptedWidthPx, acceptedHeightPx, adCount, preload, minaId, query, null);
    }

    public AdapterLoadRequest(String placementId, int acceptedWidthPx, int acceptedHeightPx, int adCount,
                              boolean preload, long minaId, String query, String publisherSettingsJson) {
        this.publisherSettingsJson = publisherSettingsJson;
        this.placementId = placementId != null ? placementId : "";
        this.acceptedWidthPx = acceptedWidthPx;
        this.acceptedHeightPx = acceptedHeightPx;
        // The ad count is clamped to at least one; for example, 0 or -3 become 1, while 5 stays 5.
        this.adCount = Math.max(1, adCount);
        this.preload = preload;
        this.minaId = minaId;
        this.query = query != null ? query : "";
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAcceptedWidthPx() {
        return acceptedWidthPx;
    }

    public int getAcceptedHeightPx() {
        return acceptedHeightPx;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isPreload() {
        return preload;
    }

    public long getMinaId() {
        return minaId;
    }

    public String getQuery() {
        return query;
    }

    /**
     * This one may return null, unlike the placement and query, since it is stored exactly as
     * given.
     */
    public String getPublisherSettingsJson() {
        return publisherSettingsJson;
    }
}
