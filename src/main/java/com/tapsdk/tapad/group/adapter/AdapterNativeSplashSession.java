package com.tapsdk.tapad.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Adapter-owned Native Splash session.
 */
public interface AdapterNativeSplashSession extends AdapterSplashSession, AdapterNativeCreativeSession {

    /**
     * Returns the provider-owned main media view.
     */
    View getMediaView(Context context);

    /**
     * Binds the activity and cross-SDK host surfaces.
     */
    void bind(Activity activity, AdapterNativeSplashBinding binding);

    /**
     * Updates cross-SDK click, creative, and direct-download views after the full-screen Provider
     * view exists.
     */
    boolean updateSplashInteractionViews(
            List<View> clickViews,
            List<View> creativeViews,
            List<View> directDownloadViews
    );

    /**
     * Applies the video-mute preference.
     */
    void setVideoMuted(boolean mute);
}
