package com.tapsdk.tapad.internal.selfrender;

import android.view.View;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.adapter.AdapterNativeSplashSession;
import com.tapsdk.tapad.internal.runtime.plugin.InteractionSlots;
import com.tapsdk.tapad.internal.runtime.plugin.ProviderAttributionSlots;
import com.tapsdk.tapad.internal.runtime.plugin.stub.SplashSurfaceCallback;

public final class SelfRenderSplashAd implements SplashSurfaceCallback {
    public static final class Adapter {
        public final ProviderAd providerAd;

        Adapter(ProviderAd providerAd) {
            this.providerAd = providerAd;
        }
    }

    public static final class ProviderAd {
        public final AdapterNativeSplashSession splashController;

        ProviderAd(AdapterNativeSplashSession splashController) {
            this.splashController = splashController;
        }
    }

    public final Adapter adapter;
    public InteractionSlots interactionSlots;

    public SelfRenderSplashAd(AdapterNativeSplashSession session) {
        this.adapter = new Adapter(new ProviderAd(session));
    }

    public void notifyError(SelfRenderError error) {
    }

    public void bindSplashViews(FrameLayout container, View mediaView, InteractionSlots slots, ProviderAttributionSlots attributionSlots) {
    }

    public void fail(String reason) {
    }
}
