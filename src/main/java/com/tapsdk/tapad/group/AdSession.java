package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.group.ads.LoadedAd;
import com.tapsdk.tapad.internal.selfrender.SelfRenderRewardAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One ad-load session, from the load request until the ad is shown and closed, or the load fails.
 * ended is set once the session has ended.
 */
public final class AdSession {
    public final WeakReference<Context> context;
    public final DirichletAdType adType;
    public final DirichletAdRequest request;
    public final AtomicBoolean ended = new AtomicBoolean();
    public long schedulerHandle;
    public LoadPlan loadPlan;
    public String requestId;
    public boolean schedulerDone;
    public final DirichletAdNative.RewardVideoAutoAdListener listener;
    /** The loaded ad being shown. */
    public LoadedAd runtimeBridge;

    public AdSession(Context context, DirichletAdType type, DirichletAdRequest request,
                     DirichletAdNative.RewardVideoAutoAdListener listener) {
        this.context = new WeakReference<>(context);
        this.adType = type;
        this.request = request;
        this.listener = listener;
    }

    /** Ends the session with an error. */
    public void fail(int code, String msg, boolean flag) {
        if (end()) {
            listener.onError(code, msg);
        }
    }

    /** Shows the first loaded ad. */
    public void show(List list) {
        Context context = this.context.get();
        if (ended.get() || context == null) {
            fail(200001, requestId + ", context unavailable for show", true);
            return;
        }
        runtimeBridge = (LoadedAd) list.get(0);
        new SelfRenderRewardAd(this).show(context);
    }

    /** Ends the session once: its job is cleaned up and its loaded ads released. */
    public boolean end() {
        if (ended.getAndSet(true)) {
            return false;
        }
        if (schedulerHandle != 0L) {
            DirichletScheduler.handler.post(new JobCleanupTask(schedulerHandle));
        }
        return true;
    }
}
