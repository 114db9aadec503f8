/*
 * Wraps one network session loaded for a route and turns its events into calls on the owning
 * AdSession's listener. Impression and reward events go to the native core through CoreChannel
 * first, so the listener hears the core's answer. Clicks and close go straight to the listener.
 * onRequestAnswer stores the reward answer that onRewardVerify's follow-up then reads, so the
 * answer must be stored before that follow-up runs.
 */
package com.tapsdk.tapad.group.ads;

import android.view.View;

import ad.callbacks.RunnableAdCallback;
import ad.callbacks.ViewAdCallback;

import com.tapsdk.tapad.group.AdSession;
import com.tapsdk.tapad.group.adapter.AdapterAdEventSink;
import com.tapsdk.tapad.group.adapter.AdapterAdSession;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenSession;
import com.tapsdk.tapad.internal.runtime.CoreChannel;
import com.tapsdk.tapad.internal.selfrender.SelfRenderRewardAd;

import java.util.Map;

import org.json.JSONObject;

/**
 * A loaded ad: the network's session for one route of a load session. It is the session's event
 * sink, and takes the native core's answers for the impression and the reward check.
 */
public final class LoadedAd implements GroupAd, AdapterAdEventSink {
    /**
     * Supplies the requestId, the listener, and the request's reward name and amount.
     */
    public final AdSession owner;
    /**
     * Sent alongside request_id in the impression and reward requests.
     */
    public final int routeKey;
    public final AdapterAdSession session;
    /** The screen showing this ad, once shown. */
    public SelfRenderRewardAd host;
    /**
     * Set by onRequestAnswer and read by the onRewardVerify follow-up; it is null until an answer
     * for this request arrives.
     */
    private JSONObject rewardAnswer;

    public LoadedAd(AdSession owner, int routeKey, AdapterAdSession session) {
        this.owner = owner;
        this.routeKey = routeKey;
        this.session = session;
    }

    /**
     * Throws ClassCastException when the session is not a fullscreen session.
     */
    public AdapterNativeFullscreenSession getActivityRootFactory() {
        return (AdapterNativeFullscreenSession) session;
    }

    @Override
    public void release() {
        session.destroy();
    }

    /** The core's answer to the impression of the shown view. */
    public void onImpressionAnswer(View view, JSONObject json) {
        // A missing code reads as -1, so an answer without one goes to onError with code -1.
        if (json.optInt("code", -1) == 0) {
            owner.listener.onAdShow();
        } else {
            owner.listener.onError(json.optInt("code", -1), json.optString("msg"));
        }
    }

    /** The core's answer to a request of this ad; the follow-up runs once the answer is kept. */
    public void onRequestAnswer(String requestId, Runnable onDone, JSONObject json) {
        // Answers for another request, or with no request id, are dropped, and the follow-up does
        // not run.
        if (requestId == null || !requestId.equals(owner.requestId)) {
            return;
        }
        // Stored before onDone runs, because the follow-up reads it.
        rewardAnswer = json;
        onDone.run();
    }

    @Override
    public void onShow(View view) {
        // The listener hears of the impression only through the core's answer, which goes to a
        // ViewAdCallback holding this ad and the view. CoreChannel.request calls it before
        // returning.
        CoreChannel.request(CoreChannel.OP_IMPRESSION, CoreChannel.json("request_id", owner.requestId, "route_key", routeKey), new ViewAdCallback(this, view));
    }

    @Override
    public void onClick(View view) {
        owner.listener.onAdClick();
    }

    @Override
    public void onCreativeClick(View view) {
        // Creative clicks are reported to the listener exactly like plain clicks.
        owner.listener.onAdClick();
    }

    @Override
    public void onClose() {
        // The listener hears of the close before the hosting screen is dismissed; host stays null
        // when no screen was set.
        owner.listener.onAdClose();
        if (host != null) {
            host.dismiss();
        }
    }

    /**
     * The network's own amount, name, code and message are not forwarded. The listener gets the
     * request's name and amount, plus the core's verified flag, code and msg.
     */
    @Override
    public void onRewardVerify(boolean verified, int rewardAmount, String rewardName, int code, String message) {
        // The core checks the reward from the request's name and amount and whether the video played
        // to its end; its answer reaches the listener.
        CoreChannel.request(CoreChannel.OP_REWARD, CoreChannel.json("request_id", owner.requestId, "route_key", routeKey, "reward_name", owner.request.rewardName,
                "reward_amount", owner.request.rewardAmount, "played_to_end", verified),
                new RunnableAdCallback(this, owner.requestId, () -> owner.listener.onRewardVerify(
                        rewardAnswer.optBoolean("verified"), owner.request.rewardAmount, owner.request.rewardName,
                        rewardAnswer.optInt("code", -1), rewardAnswer.optString("msg"))));
    }

    /**
     * The render, download, video and remaining callbacks below take their events and do nothing,
     * so none reaches the listener.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
    }

    @Override
    public void onRenderFailure(View view, int errorCode, String message) {
    }

    @Override
    public void onDownloadStart(long streamId, String packageName, String appName) {
    }

    @Override
    public void onDownloadPause(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
    }

    @Override
    public void onDownloadWindowConfirm() {
    }

    @Override
    public void onDownloadProgress(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
    }

    @Override
    public void onDownloadProgressPercent(int percent, long streamId, long totalBytes, long downloadedBytes, String packageName, String appName) {
    }

    @Override
    public void onDownloadFailure(long streamId, long totalBytes, long downloadedBytes, String packageName, String appName, int errorCode, String message) {
    }

    @Override
    public void onDownloadComplete(long streamId, long totalBytes, String packageName, String appName) {
    }

    @Override
    public void onInstalled(long streamId, String packageName, String appName) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoComplete(long durationMillis) {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoFailure(int errorCode, String message) {
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onTimeOver() {
    }

    @Override
    public void onRewardVerificationObserved(Map<String, Object> info) {
    }

    @Override
    public void onViewAcquired(View view) {
    }

    @Override
    public void onInvalidShow(View view, String phase, Object reason) {
    }

    @Override
    public void onItemElseClick(View view) {
    }
}
