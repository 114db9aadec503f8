package com.tapsdk.tapad.group;

import android.app.Activity;

import com.tapsdk.tapad.internal.runtime.CoreChannel;

/**
 * Loads and shows ads for one activity.
 */
public final class DirichletAdNative {
    public interface RewardVideoAutoAdListener {
        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onError(int code, String msg);

        void onRewardVerify(boolean verified, int amount, String name, int code, String msg);
    }

    DirichletAdNative() {
    }

    /** Loads a rewarded video through the mediation and shows it once loaded. */
    public void showRewardVideoAutoAd(DirichletAdRequest request, Activity activity, RewardVideoAutoAdListener listener) {
        AdSession session = new AdSession(activity, DirichletAdType.RewardedAd, request, listener);
        CoreChannel.requestLoadCommand(CoreChannel.json("space_id", request.spaceId, "ad_type", session.adType.name()), new LoadCommandHandler(session));
    }
}
