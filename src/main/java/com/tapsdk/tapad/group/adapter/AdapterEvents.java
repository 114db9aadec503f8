/*
 * Gives AdapterAdEventSink callbacks bodies that ignore their arguments and return at once. Each
 * static method takes the sink first, then the same arguments as LoadedAd's override of the
 * callback with that name.
 */
package com.tapsdk.tapad.group.adapter;

import android.view.View;

import java.util.Map;

/**
 * Default bodies of the AdapterAdEventSink callbacks: each one does nothing.
 */
public final class AdapterEvents {
    /**
     * Private, since the class only holds static methods.
     */
    private AdapterEvents() {
    }

    public static void onShow(AdapterAdEventSink sink, View targetView) {
    }

    public static void onClick(AdapterAdEventSink sink, View targetView) {
    }

    public static void onCreativeClick(AdapterAdEventSink sink, View targetView) {
    }

    public static void onVideoStart(AdapterAdEventSink sink) {
    }

    /**
     * Every download callback carries the stream id with the package and app names. Pause,
     * progress and failure also carry total and downloaded byte counts.
     */
    public static void onDownloadStart(AdapterAdEventSink sink, long streamId, String packageName, String appName) {
    }

    public static void onDownloadPause(AdapterAdEventSink sink, long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
    }

    public static void onDownloadProgress(AdapterAdEventSink sink, long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
    }

    public static void onDownloadFailure(AdapterAdEventSink sink, long streamId, long totalBytes, long downloadedBytes, String packageName, String appName, int errorCode, String message) {
    }

    /**
     * Takes percent ahead of the same stream, byte and app arguments that onDownloadProgress
     * takes.
     */
    public static void onDownloadProgressPercent(AdapterAdEventSink sink, int percent, long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
    }

    public static void onDownloadWindowConfirm(AdapterAdEventSink sink) {
    }

    public static void onDownloadComplete(AdapterAdEventSink sink, long streamId, long totalBytes, String packageName, String appName) {
    }

    public static void onInstalled(AdapterAdEventSink sink, long streamId, String packageName, String appName) {
    }

    public static void onItemElseClick(AdapterAdEventSink sink, View targetView) {
    }

    public static void onVideoPrepared(AdapterAdEventSink sink) {
    }

    public static void onVideoPause(AdapterAdEventSink sink) {
    }

    public static void onVideoResume(AdapterAdEventSink sink) {
    }

    public static void onVideoComplete(AdapterAdEventSink sink, long durationMillis) {
    }

    public static void onVideoFailure(AdapterAdEventSink sink, int errorCode, String message) {
    }

    public static void onSkip(AdapterAdEventSink sink) {
    }

    public static void onTimeOver(AdapterAdEventSink sink) {
    }

    public static void onClose(AdapterAdEventSink sink) {
    }

    public static void onRewardVerify(AdapterAdEventSink sink, boolean verified, int rewardAmount, String rewardName, int code, String message) {
    }

    /**
     * Takes a raw Map, where LoadedAd's matching override takes Map<String, Object>.
     */
    public static void onRewardVerificationObserved(AdapterAdEventSink sink, Map info) {
    }

    public static void onRenderSuccess(AdapterAdEventSink sink, View targetView, float width, float height) {
    }

    public static void onRenderFailure(AdapterAdEventSink sink, View targetView, int errorCode, String message) {
    }

    public static void onInvalidShow(AdapterAdEventSink sink, View targetView, String phase, Object reason) {
    }

    public static void onViewAcquired(AdapterAdEventSink sink, View targetView) {
    }
}
