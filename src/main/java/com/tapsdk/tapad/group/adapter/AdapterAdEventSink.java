/*
 * Callback interface through which an ad adapter reports display, click, render, download,
 * install, video, reward and view events for one ad.
 */
package com.tapsdk.tapad.group.adapter;

import android.view.View;

import java.util.Map;

/**
 * Adapter lifecycle/event sink.
 */
public interface AdapterAdEventSink {
    /**
     * A single shared AdEventSinkForwarder instance that every user of NONE gets.
     */
    AdapterAdEventSink NONE = new AdEventSinkForwarder();

    void onShow(View view);

    void onClick(View view);

    void onCreativeClick(View view);

    void onClose();

    void onRenderSuccess(View view, float width, float height);

    void onRenderFailure(View view, int errorCode, String message);

    /**
     * The download callbacks identify a download by streamId and carry the app's package name and
     * display name.
     */
    void onDownloadStart(long streamId, String packageName, String appName);

    void onDownloadPause(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName);

    void onDownloadWindowConfirm();

    void onDownloadProgress(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName);

    /**
     * Takes the same values as onDownloadProgress, plus an integer percent.
     */
    void onDownloadProgressPercent(int percent, long streamId, long totalBytes, long downloadedBytes,
                                   String packageName, String appName);

    void onDownloadFailure(long streamId, long totalBytes, long downloadedBytes, String packageName,
                           String appName, int errorCode, String message);

    void onDownloadComplete(long streamId, long totalBytes, String packageName, String appName);

    void onInstalled(long streamId, String packageName, String appName);

    void onVideoStart();

    void onVideoComplete(long durationMillis);

    void onVideoPause();

    void onVideoResume();

    void onVideoPrepared();

    void onVideoFailure(int errorCode, String message);

    void onSkip();

    void onTimeOver();

    /**
     * Carries the verification outcome, the reward amount and name, and a result code with its
     * message.
     */
    void onRewardVerify(boolean verified, int rewardAmount, String rewardName, int code, String message);

    /**
     * Receives the raw verification details as a key-value map.
     */
    void onRewardVerificationObserved(Map<String, Object> info);

    void onViewAcquired(View view);

    /**
     * Reports a show that was judged invalid, with the phase and an untyped reason object.
     */
    void onInvalidShow(View view, String phase, Object reason);

    void onItemElseClick(View view);
}
