package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;

import java.util.List;

public interface SlotsChangedListener {
    void onSlotsChanged(List<View> views);
}
