package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The ViewGroups where the provider's attribution logo may be placed; it may be empty.
 */
public final class ProviderAttributionSlots {
    private final List<ViewGroup> slots = new ArrayList<>();

    public void register(ViewGroup slot) {
        slots.add(slot);
    }

    public List<ViewGroup> snapshot() {
        return new ArrayList<>(slots);
    }
}
