package com.tapsdk.tapad.internal.runtime.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A media view that hands its taps to the runtime's touch handler; without a handler it behaves
 * as a plain view.
 */
public class TouchOverlayView extends View {
    /** Receives the event that ends a tap on the overlay. */
    public interface TouchHandler {
        void onTouch(MotionEvent event);
    }

    public TouchHandler touchHandler;

    public TouchOverlayView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final TouchHandler handler = touchHandler;
        if (handler == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) handler.onTouch(event);
        return true;
    }

    /** Drops any pressed state left from a touch. */
    public void reset() {
        setPressed(false);
    }

    public void refresh() {
        invalidate();
    }
}
