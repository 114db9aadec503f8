/*
 * Native feed session that exposes the ad text, icon, score, images and media view, and binds into
 * an Activity. It also offers pause, resume, cancel and confirm controls for an app download.
 */
package com.tapsdk.tapad.group.adapter;

import android.app.Activity;
import android.view.View;

import java.util.List;

public interface AdapterNativeFeedSession extends AdapterAdSession {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getApkSize();

    long getApkSizeBytes();

    float getScore();

    int getInteractionType();

    int getImageMode();

    List<AdapterNativeImage> getImages();

    View getMediaView();

    AdapterAppComplianceInfo getComplianceInfo();

    void bind(Activity activity, AdapterNativeFeedBinding binding);

    void resumeDownload();

    void pauseDownload();

    void cancelDownload();

    void confirmDownload();
}
