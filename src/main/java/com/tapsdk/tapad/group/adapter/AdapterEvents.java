package com.tapsdk.tapad.group.adapter;

import android.view.View;

import java.util.Map;

/**
 * Default bodies of the AdapterAdEventSink callbacks: each one does nothing.
 */
public final class AdapterEvents {
    private AdapterEvents() {
    }

    public static void onViewRendered(AdapterAdEventSink sink, View targetView) {
    }

    public static void onAdExposed(AdapterAdEventSink sink, View targetView) {
    }

    public static void onAdClicked(AdapterAdEventSink sink, View targetView) {
    }

    public static void onAdReward(AdapterAdEventSink sink) {
    }

    public static void onDownloadStart(AdapterAdEventSink sink, long totalBytes, String fileName, String appName) {
    }

    public static void onDownloadPause(AdapterAdEventSink sink, long currentBytes, long totalBytes, long percent, String fileName, String appName) {
    }

    public static void onDownloadResume(AdapterAdEventSink sink, long totalBytes, long currentBytes, long percent, String fileName, String appName) {
    }

    public static void onDownloadFinish(AdapterAdEventSink sink, long totalBytes, long currentBytes, long percent, String fileName, String appName, int failureReason, String failureMessage) {
    }

    public static void onDownloadProgress(AdapterAdEventSink sink, int percent, long currentBytes, long totalBytes, long reserved, String fileName, String appName) {
    }

    public static void onInstallFinish(AdapterAdEventSink sink) {
    }

    public static void onInstallStart(AdapterAdEventSink sink, long reserved, long totalBytes, String fileName, String appName) {
    }

    public static void onInstallCancel(AdapterAdEventSink sink, long reserved, String fileName, String appName) {
    }

    public static void onViewDetached(AdapterAdEventSink sink, View targetView) {
    }

    public static void onAdStarted(AdapterAdEventSink sink) {
    }

    public static void onAdPaused(AdapterAdEventSink sink) {
    }

    public static void onAdResumed(AdapterAdEventSink sink) {
    }

    public static void onAdProgress(AdapterAdEventSink sink, long percent) {
    }

    public static void onAdFailed(AdapterAdEventSink sink, int code, String message) {
    }

    public static void onAdSkipped(AdapterAdEventSink sink) {
    }

    public static void onAdCompleted(AdapterAdEventSink sink) {
    }

    public static void onAdClosed(AdapterAdEventSink sink) {
    }

    public static void onResult(AdapterAdEventSink sink, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
    }

    public static void onExtraInfo(AdapterAdEventSink sink, Map result) {
    }

    public static void onTouch(AdapterAdEventSink sink, View targetView, float width, float height) {
    }

    public static void onError(AdapterAdEventSink sink, View targetView, int code, String message) {
    }

    public static void onComponentEvent(AdapterAdEventSink sink, View targetView, String reason, Object result) {
    }

    public static void onViewAttached(AdapterAdEventSink sink, View targetView) {
    }
}
