package com.tapsdk.tapad.group.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Adapter-owned Native Fullscreen session.
 */
public interface AdapterNativeFullscreenSession extends AdapterNativeCreativeSession {

    /**
     * Creates and returns the fullscreen activity root used by this adapter.
     */
    FrameLayout createActivityRoot(Activity activity);

    /**
     * Binds the activity and cross-SDK host surfaces.
     */
    void bind(Activity activity, AdapterNativeFullscreenBinding binding);

    /**
     * Updates cross-SDK click, creative, and direct-download views after the fullscreen
     * Provider view exists.
     */
    boolean updateFullscreenInteractionViews(
            List<View> clickViews,
            List<View> creativeViews,
            List<View> directDownloadViews
    );

    /**
     * Updates cross-SDK creative views after the fullscreen Provider view exists.
     */
    boolean updateFullscreenCreativeViews(List<View> creativeViews);

    /**
     * Applies the video-mute preference.
     */
    void setVideoMuted(boolean mute);
}
