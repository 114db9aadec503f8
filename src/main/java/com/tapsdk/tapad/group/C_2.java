package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.internal.selfrender.SelfRenderRewardAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One ad-load session, from the load request until the ad is shown and closed, or the load fails.
 * g is set once the session has ended.
 */
public final class C_2 {
    public final WeakReference<Context> b;
    public final DirichletAdType c;
    public final DirichletAdRequest d;
    public final AtomicBoolean g = new AtomicBoolean();
    public long i;
    public LoadPlan j;
    public String k;
    public boolean m;
    public final DirichletAdNative.RewardVideoAutoAdListener listener;
    /** The loaded ad being shown. */
    public com.tapsdk.tapad.group.ads.A runtimeBridge;

    public C_2(Context context, DirichletAdType type, DirichletAdRequest request,
               DirichletAdNative.RewardVideoAutoAdListener listener) {
        this.b = new WeakReference<>(context);
        this.c = type;
        this.d = request;
        this.listener = listener;
    }

    /** Ends the session with an error. */
    public void a(int code, String msg, boolean flag) {
        if (end()) {
            listener.onError(code, msg);
        }
    }

    /** Shows the first loaded ad. */
    public void a(List list) {
        Context context = b.get();
        if (g.get() || context == null) {
            a(200001, k + ", context unavailable for show", true);
            return;
        }
        runtimeBridge = (com.tapsdk.tapad.group.ads.A) list.get(0);
        new SelfRenderRewardAd(this).show(context);
    }

    /** Ends the session once: its job is cleaned up and its loaded ads released. */
    public boolean end() {
        if (g.getAndSet(true)) {
            return false;
        }
        if (i != 0L) {
            DirichletScheduler.a.post(new JobCleanupTask(i));
        }
        return true;
    }
}
