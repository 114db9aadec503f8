/*
 * Registers a focus-change listener on the view's tree observer when constructed and removes it in
 * stop. The hasWindowFocus method reads the current focus state directly from the view.
 */
package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tracks the window focus of a view's window and reports its changes until stopped.
 */
public final class WindowFocusTracker {
    private final View view;
    private final ViewTreeObserver.OnWindowFocusChangeListener listener;
    private final ViewTreeObserver observer;

    public WindowFocusTracker(View view, ViewTreeObserver.OnWindowFocusChangeListener listener) {
        this.view = view;
        this.listener = listener;
        observer = view.getViewTreeObserver();
        observer.addOnWindowFocusChangeListener(listener);
    }

    public boolean hasWindowFocus() {
        return view.hasWindowFocus();
    }

    public void stop() {
        // Removing a listener from an observer that is no longer alive throws, so isAlive is
        // checked first.
        if (observer.isAlive()) observer.removeOnWindowFocusChangeListener(listener);
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(listener);
    }
}
