package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;

import java.util.List;

/**
 * Notified with all interaction views when a surface's interaction slots change.
 */
public interface SlotsChangedListener {
    void onSlotsChanged(List<View> views);
}
