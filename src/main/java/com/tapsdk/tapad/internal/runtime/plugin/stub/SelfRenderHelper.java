/*
 * Static bridges that cast a SelfRenderHost to SelfRenderRewardAd and call into it, so any other
 * implementation fails with ClassCastException. They cover the type name, the root layout built
 * through the ad session's runtime bridge, teardown, and error reporting.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.widget.FrameLayout;

import com.tapsdk.tapad.internal.selfrender.SelfRenderError;
import com.tapsdk.tapad.internal.selfrender.SelfRenderRewardAd;

public abstract class SelfRenderHelper {
    /**
     * Ignores its argument and always returns the same type name.
     */
    public static String rewardTypeName(SelfRenderHost selfRender) {
        return "reward";
    }

    public static FrameLayout createActivityRoot(SelfRenderHost selfRender, BaseAdActivity activity) {
        return ((SelfRenderRewardAd) selfRender).adSession.runtimeBridge.getActivityRootFactory()
                .createActivityRoot(activity);
    }

    /**
     * Dismisses before releasing.
     */
    public static void releaseSelfRender(SelfRenderHost selfRender) {
        ((SelfRenderRewardAd) selfRender).dismiss();
        ((SelfRenderRewardAd) selfRender).release();
    }

    /**
     * The message is delivered as an error via SelfRenderError.of(2, -1, message), not as a plain
     * message.
     */
    public static void sendMessage(SelfRenderHost adEntity, String message) {
        ((SelfRenderRewardAd) adEntity).notifyError(SelfRenderError.of(2, -1, message));
    }
}
