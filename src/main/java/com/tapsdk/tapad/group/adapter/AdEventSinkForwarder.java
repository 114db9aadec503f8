package com.tapsdk.tapad.group.adapter;

import android.view.View;

import java.util.Map;

/**
 * Forwards every ad event to AdapterEvents.
 */
public final class AdEventSinkForwarder implements AdapterAdEventSink {

    @Override
    public void onShow(View targetView) {
        AdapterEvents.onViewRendered(this, targetView);
    }

    @Override
    public void onClick(View targetView) {
        AdapterEvents.onAdExposed(this, targetView);
    }

    @Override
    public void onCreativeClick(View targetView) {
        AdapterEvents.onAdClicked(this, targetView);
    }

    @Override
    public void onVideoStart() {
        AdapterEvents.onAdReward(this);
    }

    @Override
    public void onDownloadStart(long totalBytes, String fileName, String appName) {
        // Each override passes this sink as the source and forwards its arguments unchanged and in
        // order; nothing is checked or converted here.
        AdapterEvents.onDownloadStart(this, totalBytes, fileName, appName);
    }

    @Override
    public void onDownloadPause(long currentBytes, long totalBytes, long percent, String fileName, String appName) {
        // The byte counts and percent are passed through as received, without range checks.
        AdapterEvents.onDownloadPause(this, currentBytes, totalBytes, percent, fileName, appName);
    }

    @Override
    public void onDownloadProgress(long totalBytes, long currentBytes, long percent, String fileName, String appName) {
        AdapterEvents.onDownloadResume(this, totalBytes, currentBytes, percent, fileName, appName);
    }

    @Override
    public void onDownloadFailure(
            long totalBytes,
            long currentBytes,
            long percent,
            String fileName,
            String appName,
            int failureReason,
            String failureMessage
    ) {
        AdapterEvents.onDownloadFinish(this, totalBytes, currentBytes, percent, fileName, appName,
                failureReason, failureMessage);
    }

    @Override
    public void onDownloadProgressPercent(
            int percent,
            long currentBytes,
            long totalBytes,
            long reserved,
            String fileName,
            String appName
    ) {
        // The percent arrives as an int and is passed unchanged.
        AdapterEvents.onDownloadProgress(this, percent, currentBytes, totalBytes, reserved, fileName, appName);
    }

    @Override
    public void onDownloadWindowConfirm() {
        AdapterEvents.onInstallFinish(this);
    }

    @Override
    public void onDownloadComplete(long reserved, long totalBytes, String fileName, String appName) {
        AdapterEvents.onInstallStart(this, reserved, totalBytes, fileName, appName);
    }

    @Override
    public void onInstalled(long reserved, String fileName, String appName) {
        AdapterEvents.onInstallCancel(this, reserved, fileName, appName);
    }

    @Override
    public void onItemElseClick(View targetView) {
        AdapterEvents.onViewDetached(this, targetView);
    }

    @Override
    public void onVideoPrepared() {
        AdapterEvents.onAdStarted(this);
    }

    @Override
    public void onVideoPause() {
        AdapterEvents.onAdPaused(this);
    }

    @Override
    public void onVideoResume() {
        AdapterEvents.onAdResumed(this);
    }

    @Override
    public void onVideoComplete(long percent) {
        AdapterEvents.onAdProgress(this, percent);
    }

    @Override
    public void onVideoFailure(int code, String message) {
        AdapterEvents.onAdFailed(this, code, message);
    }

    @Override
    public void onSkip() {
        AdapterEvents.onAdSkipped(this);
    }

    @Override
    public void onTimeOver() {
        AdapterEvents.onAdCompleted(this);
    }

    @Override
    public void onClose() {
        AdapterEvents.onAdClosed(this);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
        AdapterEvents.onResult(this, rewardVerify, rewardAmount, rewardName, errorCode, errorMessage);
    }

    @Override
    public void onRewardVerificationObserved(Map result) {
        AdapterEvents.onExtraInfo(this, result);
    }

    @Override
    public void onRenderSuccess(View targetView, float width, float height) {
        AdapterEvents.onTouch(this, targetView, width, height);
    }

    @Override
    public void onRenderFailure(View targetView, int code, String message) {
        AdapterEvents.onError(this, targetView, code, message);
    }

    @Override
    public void onInvalidShow(View targetView, String reason, Object result) {
        AdapterEvents.onComponentEvent(this, targetView, reason, result);
    }

    @Override
    public void onViewAcquired(View targetView) {
        AdapterEvents.onViewAttached(this, targetView);
    }
}
