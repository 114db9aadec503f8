/*
 * Shows a rewarded ad from an AdSession in BaseAdActivity. The constructor registers this ad as
 * the session bridge's host, show launches the activity, and createRoot binds the bridge's
 * fullscreen session to the activity root. The activity's lifecycle sets the status string, and
 * release frees the binding and ends the session at most once.
 */
package com.tapsdk.tapad.internal.selfrender;

import android.content.Context;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.AdSession;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenBinding;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenSession;
import com.tapsdk.tapad.internal.runtime.plugin.stub.BaseAdActivity;
import com.tapsdk.tapad.internal.runtime.plugin.stub.SelfRenderHelper;
import com.tapsdk.tapad.internal.runtime.plugin.stub.SelfRenderHost;

import java.util.Collections;

/**
 * A session's loaded rewarded ad, shown in BaseAdActivity.
 */
public final class SelfRenderRewardAd implements SelfRenderHost {
    public final AdSession adSession;
    public String status = "";
    private BaseAdActivity activity;
    private AdapterNativeFullscreenBinding binding;
    private boolean released;

    public SelfRenderRewardAd(AdSession adSession) {
        this.adSession = adSession;
        adSession.runtimeBridge.host = this;
    }

    public void show(Context context) {
        BaseAdActivity.start(context, this);
    }

    @Override
    public String getType() {
        return SelfRenderHelper.rewardTypeName(this);
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public FrameLayout createRoot(BaseAdActivity activity) {
        this.activity = activity;
        // Any failure while building or binding the root is reported as a message, and null is
        // returned, which makes BaseAdActivity finish.
        try {
            FrameLayout root = SelfRenderHelper.createActivityRoot(this, activity);
            AdapterNativeFullscreenSession session = adSession.runtimeBridge.getActivityRootFactory();
            binding = AdapterNativeFullscreenBinding.withDynamicAttributionSlots(root, root,
                    Collections.singletonList(root), null);
            session.setEventSink(adSession.runtimeBridge);
            session.bind(activity, binding);
            return root;
        } catch (Throwable e) {
            SelfRenderHelper.sendMessage(this, "fullscreen ad could not be shown: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void refresh() {
        SelfRenderHelper.releaseSelfRender(this);
    }

    public void dismiss() {
        // Does nothing before createRoot has run, and never finishes an activity that is already
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Releases the binding and ends the session, which releases the loaded ads. */
    public void release() {
        // The flag makes every call after the first a no-op, so the binding is released and the
        // session ended only once.
        if (released) {
            return;
        }
        released = true;
        // The binding stays null if createRoot never ran or failed before assigning it.
        if (binding != null) {
            binding.release();
        }
        adSession.end();
    }

    public void notifyError(SelfRenderError error) {
        adSession.fail(200001, error.message, false);
    }
}
