package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class InteractionRegistry {
    public final List<SlotsChangedListener> listeners = new ArrayList<>();

    public InteractionSlots collectSlots(FrameLayout container) {
        return new InteractionSlots();
    }

    public void dispatchTouch(FrameLayout container, View mediaView, float x, float y) {
    }
}
