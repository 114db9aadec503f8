/*
 * Turns each sink callback into a call to the static method of the same name on AdapterEvents.
 * Every method passes this forwarder as the first argument, followed by the callback's own
 * arguments in the same order. The class keeps no fields and adds no logic of its own, so any
 * ordering or threading comes entirely from its callers and from AdapterEvents.
 */
package com.tapsdk.tapad.group.adapter;

import android.view.View;

import java.util.Map;

/**
 * Forwards every ad event to AdapterEvents.
 */
public final class AdEventSinkForwarder implements AdapterAdEventSink {

    @Override
    public void onShow(View targetView) {
        // The view reference is passed on as received. No null check is made here, so
        // AdapterEvents sees exactly what the caller sent.
        AdapterEvents.onShow(this, targetView);
    }

    @Override
    public void onClick(View targetView) {
        AdapterEvents.onClick(this, targetView);
    }

    @Override
    public void onCreativeClick(View targetView) {
        AdapterEvents.onCreativeClick(this, targetView);
    }

    @Override
    public void onVideoStart() {
        AdapterEvents.onVideoStart(this);
    }

    @Override
    public void onDownloadStart(long streamId, String packageName, String appName) {
        // The download callbacks identify the download by streamId together with packageName and
        // appName, and they are forwarded without any lookup or conversion.
        AdapterEvents.onDownloadStart(this, streamId, packageName, appName);
    }

    @Override
    public void onDownloadPause(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
        // The id and byte counts are passed through as received, without range checks.
        AdapterEvents.onDownloadPause(this, streamId, totalBytes, downloadedBytes, packageName, appName);
    }

    @Override
    public void onDownloadProgress(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
        AdapterEvents.onDownloadProgress(this, streamId, totalBytes, downloadedBytes, packageName, appName);
    }

    @Override
    public void onDownloadFailure(
            long streamId,
            long totalBytes,
            long downloadedBytes,
            String packageName,
            String appName,
            int errorCode,
            String message
    ) {
        // The error code and message are forwarded next to the byte counts, so AdapterEvents
        // receives the failure and the progress reached in a single call.
        AdapterEvents.onDownloadFailure(this, streamId, totalBytes, downloadedBytes, packageName, appName,
                errorCode, message);
    }

    @Override
    public void onDownloadProgressPercent(
            int percent,
            long streamId,
            long totalBytes,
            long downloadedBytes,
            String packageName,
            String appName
    ) {
        // Unlike the other download callbacks, percent comes first, and it is forwarded in that
        // same position. The percent is not recomputed from the byte counts, so the two can
        // disagree if the caller sends mismatched values.
        AdapterEvents.onDownloadProgressPercent(this, percent, streamId, totalBytes, downloadedBytes, packageName, appName);
    }

    @Override
    public void onDownloadWindowConfirm() {
        AdapterEvents.onDownloadWindowConfirm(this);
    }

    @Override
    public void onDownloadComplete(long streamId, long totalBytes, String packageName, String appName) {
        // The completion callback carries only the total byte count and has no downloaded count.
        AdapterEvents.onDownloadComplete(this, streamId, totalBytes, packageName, appName);
    }

    @Override
    public void onInstalled(long streamId, String packageName, String appName) {
        AdapterEvents.onInstalled(this, streamId, packageName, appName);
    }

    @Override
    public void onItemElseClick(View targetView) {
        AdapterEvents.onItemElseClick(this, targetView);
    }

    @Override
    public void onVideoPrepared() {
        AdapterEvents.onVideoPrepared(this);
    }

    @Override
    public void onVideoPause() {
        AdapterEvents.onVideoPause(this);
    }

    @Override
    public void onVideoResume() {
        AdapterEvents.onVideoResume(this);
    }

    @Override
    public void onVideoComplete(long durationMillis) {
        AdapterEvents.onVideoComplete(this, durationMillis);
    }

    @Override
    public void onVideoFailure(int errorCode, String message) {
        AdapterEvents.onVideoFailure(this, errorCode, message);
    }

    @Override
    public void onSkip() {
        AdapterEvents.onSkip(this);
    }

    @Override
    public void onTimeOver() {
        AdapterEvents.onTimeOver(this);
    }

    @Override
    public void onClose() {
        AdapterEvents.onClose(this);
    }

    @Override
    public void onRewardVerify(boolean verified, int rewardAmount, String rewardName, int code, String message) {
        // Both the verification flag and the code and message are forwarded together, so
        // AdapterEvents receives the whole outcome in one call.
        AdapterEvents.onRewardVerify(this, verified, rewardAmount, rewardName, code, message);
    }

    @Override
    public void onRewardVerificationObserved(Map info) {
        // The raw Map is handed on as the same reference, with no copying or key checks.
        AdapterEvents.onRewardVerificationObserved(this, info);
    }

    @Override
    public void onRenderSuccess(View targetView, float width, float height) {
        AdapterEvents.onRenderSuccess(this, targetView, width, height);
    }

    @Override
    public void onRenderFailure(View targetView, int errorCode, String message) {
        AdapterEvents.onRenderFailure(this, targetView, errorCode, message);
    }

    @Override
    public void onInvalidShow(View targetView, String phase, Object reason) {
        // The reason is typed as Object and passed through without any inspection.
        AdapterEvents.onInvalidShow(this, targetView, phase, reason);
    }

    @Override
    public void onViewAcquired(View targetView) {
        AdapterEvents.onViewAcquired(this, targetView);
    }
}
