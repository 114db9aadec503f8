/*
 * Holds the views found for each interaction role in one collection pass; InteractionRegistry
 * compares each new pass with the previous one to decide whether to notify listeners.
 */
package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of the click, long-click and touch views of one surface.
 */
public final class InteractionSlots {
    public final List<View> clickViews = new ArrayList<>();
    public final List<View> longClickViews = new ArrayList<>();
    public final List<View> touchViews = new ArrayList<>();

    /**
     * Equal only when all three lists hold the same views in the same order; a null previous
     * snapshot never matches.
     */
    public boolean sameAs(InteractionSlots other) {
        return other != null && clickViews.equals(other.clickViews)
                && longClickViews.equals(other.longClickViews) && touchViews.equals(other.touchViews);
    }

    public List<View> allViews() {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(longClickViews);
        views.addAll(touchViews);
        return views;
    }
}
