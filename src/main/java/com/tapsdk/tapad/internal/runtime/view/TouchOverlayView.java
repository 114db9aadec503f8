package com.tapsdk.tapad.internal.runtime.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchOverlayView extends View {
    public interface TouchHandler {
        void onTouch(MotionEvent event);
    }

    public TouchHandler touchHandler;

    public TouchOverlayView(Context context) {
        super(context);
    }

    public void reset() {
    }

    public void refresh() {
    }
}
