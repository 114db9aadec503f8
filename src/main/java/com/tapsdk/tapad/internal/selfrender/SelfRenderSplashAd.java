package com.tapsdk.tapad.internal.selfrender;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.adapter.AdapterNativeSplashBinding;
import com.tapsdk.tapad.group.adapter.AdapterNativeSplashSession;
import com.tapsdk.tapad.internal.runtime.plugin.InteractionSlots;
import com.tapsdk.tapad.internal.runtime.plugin.ProviderAttributionSlots;
import com.tapsdk.tapad.internal.runtime.plugin.stub.SplashSurfaceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider's native splash session shown in a runtime surface: its views are bound to the
 * session with an AdapterNativeSplashBinding. The last error is kept in {@link #error}.
 */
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
    public AdapterNativeSplashBinding binding;
    public SelfRenderError error;

    public SelfRenderSplashAd(AdapterNativeSplashSession session) {
        this.adapter = new Adapter(new ProviderAd(session));
    }

    public void notifyError(SelfRenderError error) {
        this.error = error;
    }

    /**
     * Binds the session to the surface: the click views as click views, the media view and the
     * long-click views as creative views, the touch views as direct-download views. A provider
     * media view that is a FrameLayout becomes the provider container around the surface.
     */
    public void bindSplashViews(FrameLayout container, View mediaView, InteractionSlots slots, ProviderAttributionSlots attributionSlots) {
        if (!(container.getContext() instanceof Activity)) throw new IllegalStateException("Splash container is not in an activity");
        final Activity activity = (Activity) container.getContext();
        final AdapterNativeSplashSession session = adapter.providerAd.splashController;
        final List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mediaView);
        creativeViews.addAll(slots.longClickViews);
        final AdapterNativeSplashBinding next = AdapterNativeSplashBinding.withDynamicAttributionSlots(container, slots.clickViews,
                creativeViews, slots.touchViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END), attributionSlots);
        final View providerView = session.getMediaView(activity);
        if (providerView instanceof FrameLayout && providerView.getParent() == null) {
            next.installProviderContainer((FrameLayout) providerView);
        }
        if (binding != null) binding.release();
        binding = next;
        session.bind(activity, next);
        interactionSlots = slots;
    }

    /** Ends the ad with an error: the binding is released. */
    public void fail(String reason) {
        notifyError(SelfRenderError.of(2, -1, reason));
        if (binding != null) binding.release();
    }
}
