package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ProviderAttributionSlots {
    private final List<ViewGroup> slots = new ArrayList<>();

    public void register(ViewGroup slot) {
        slots.add(slot);
    }

    public List<ViewGroup> snapshot() {
        return new ArrayList<>(slots);
    }
}
