/*
 * Native creative session that gives the title, description, icon, images, app size, compliance
 * info and tags, plus video mute and pause controls. The interaction and image-mode constants are
 * declared alongside the getters that return them as ints.
 */
package com.tapsdk.tapad.group.adapter;

import java.util.List;

public interface AdapterNativeCreativeSession extends AdapterAdSession {
    int INTERACTION_UNKNOWN = 0;
    int INTERACTION_DOWNLOAD = 1;

    int IMAGE_MODE_BIG = 1;
    int IMAGE_MODE_VIDEO = 2;

    String getTitle();

    String getDescription();

    String getIconUrl();

    long getApkSizeBytes();

    List<AdapterNativeImage> getImages();

    int getImageMode();

    int getInteractionType();

    boolean supportsVideoMuteControl();

    boolean isVideoMutedByDefault();

    boolean setVideoPaused(boolean paused);

    long getDurationMillis();

    AdapterAppComplianceInfo getComplianceInfo();

    List<String> getDecisionTags();
}
