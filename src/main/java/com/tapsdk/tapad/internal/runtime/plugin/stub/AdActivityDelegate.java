package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.widget.FrameLayout;

/**
 * What BaseAdActivity delegates to the ad it shows.
 */
public interface AdActivityDelegate {
    String getType();

    void setStatus(String status);

    FrameLayout createRoot(BaseAdActivity activity);

    void refresh();
}
