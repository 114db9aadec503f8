/*
 * Redeclares four AdActivityDelegate methods with @Override and adds no new ones.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.widget.FrameLayout;

public interface SelfRenderHost extends AdActivityDelegate {
    @Override
    String getType();

    @Override
    void setStatus(String status);

    @Override
    FrameLayout createRoot(BaseAdActivity activity);

    @Override
    void refresh();
}
