package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;
import android.view.ViewTreeObserver;

public final class WindowFocusTracker {
    private final View view;

    public WindowFocusTracker(View view, ViewTreeObserver.OnWindowFocusChangeListener listener) {
        this.view = view;
    }

    public boolean hasWindowFocus() {
        return view.hasWindowFocus();
    }

    public void stop() {
    }
}
