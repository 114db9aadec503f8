/*
 * Holds what a Native Splash creative is bound to: a required host container, frozen copies of the
 * click, creative and direct-download view lists, optional logo layout params, and an optional set
 * of attribution slots. Unlike the fullscreen binding, no attribution binding exists until
 * installProviderContainer moves the host's children into a provider container and, when slots
 * were given, builds one on that container. Before that, the attribution apply and attach calls
 * return false. Logo images are fetched with loadProviderAttributionImage, and release cancels
 * those requests and drops the attribution binding.
 */
package com.tapsdk.tapad.group.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.views.DirichletAdNativeContainer;
import com.tapsdk.tapad.internal.runtime.image.ImageLoadConfig;
import com.tapsdk.tapad.internal.runtime.image.ImageLoader;
import com.tapsdk.tapad.internal.runtime.image.ImageRequestHandle;
import com.tapsdk.tapad.internal.runtime.image.ImageSizeOptions;
import com.tapsdk.tapad.internal.runtime.image.ImageUrlSource;
import com.tapsdk.tapad.internal.runtime.plugin.ProviderAttributionBinding;
import com.tapsdk.tapad.internal.runtime.plugin.ProviderAttributionSlots;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binding packet for Native Splash creative views.
 */
public final class AdapterNativeSplashBinding {

    private final FrameLayout hostContainer;
    private final List<View> clickViews;
    private final List<View> creativeViews;
    private final List<View> directDownloadViews;
    /**
     * Kept as given and handed out only as copies, so callers cannot alter the stored params.
     */
    private final FrameLayout.LayoutParams adLogoLayoutParams;
    /** Attribution slots bound when a provider container is installed. */
    private final ProviderAttributionSlots attributionSlots;
    /**
     * Null until installProviderContainer runs with slots present. Each install releases and
     * replaces it, and release sets it back to null.
     */
    private ProviderAttributionBinding attributionBinding;
    /**
     * Handles of started logo loads, held so release can cancel them. They are not removed as
     * loads finish.
     */
    private final List<ImageRequestHandle> attributionRequests = new ArrayList<>();
    private boolean released;

    /**
     * No slot set is passed, so installing a provider container never creates an attribution
     * binding and the attribution calls keep returning false. No direct-download views are set.
     */
    public AdapterNativeSplashBinding(
            FrameLayout hostContainer,
            List<View> clickViews,
            List<View> creativeViews,
            FrameLayout.LayoutParams adLogoLayoutParams
    ) {
        this(hostContainer, clickViews, creativeViews,
                Collections.<View>emptyList(), adLogoLayoutParams, null);
    }

    /**
     * A null slot set becomes an empty one, so unlike with the public constructor, an attribution
     * binding is built on install.
     */
    public static AdapterNativeSplashBinding withDynamicAttributionSlots(
            FrameLayout hostContainer,
            List<View> clickViews,
            List<View> creativeViews,
            FrameLayout.LayoutParams adLogoLayoutParams,
            ProviderAttributionSlots attributionSlots
    ) {
        return new AdapterNativeSplashBinding(
                hostContainer,
                clickViews,
                creativeViews,
                Collections.<View>emptyList(),
                adLogoLayoutParams,
                attributionSlots == null ? new ProviderAttributionSlots() : attributionSlots);
    }

    public static AdapterNativeSplashBinding withDynamicAttributionSlots(
            FrameLayout hostContainer,
            List<View> clickViews,
            List<View> creativeViews,
            List<View> directDownloadViews,
            FrameLayout.LayoutParams adLogoLayoutParams,
            ProviderAttributionSlots attributionSlots
    ) {
        return new AdapterNativeSplashBinding(
                hostContainer,
                clickViews,
                creativeViews,
                directDownloadViews,
                adLogoLayoutParams,
                attributionSlots == null ? new ProviderAttributionSlots() : attributionSlots);
    }

    private AdapterNativeSplashBinding(
            FrameLayout hostContainer,
            List<View> clickViews,
            List<View> creativeViews,
            List<View> directDownloadViews,
            FrameLayout.LayoutParams adLogoLayoutParams,
            ProviderAttributionSlots attributionSlots
    ) {
        // Only the host container is required. The view lists are copied, and a null or empty list
        // becomes an empty list.
        if (hostContainer == null) {
            throw new IllegalArgumentException("missing Splash host container");
        }
        this.hostContainer = hostContainer;
        this.clickViews = immutableViews(clickViews);
        this.creativeViews = immutableViews(creativeViews);
        this.directDownloadViews = immutableViews(directDownloadViews);
        this.adLogoLayoutParams = adLogoLayoutParams;
        this.attributionSlots = attributionSlots;
    }

    public FrameLayout getHostContainer() {
        return hostContainer;
    }

    /**
     * Installs the Provider full-surface view without replacing the attached host container.
     */
    public void installProviderContainer(FrameLayout providerContainer) {
        if (providerContainer == null) {
            throw new IllegalArgumentException("missing provider Splash container");
        }
        // Any binding from an earlier install is released first, so repeated installs leave at
        // most one binding, and it sits on the newest container.
        if (attributionBinding != null) {
            attributionBinding.release();
            attributionBinding = null;
        }
        // A host of type DirichletAdNativeContainer performs the swap itself; every other host is
        // handled in the branch below.
        if (hostContainer instanceof DirichletAdNativeContainer) {
            ((DirichletAdNativeContainer) hostContainer).replaceProviderContainer(providerContainer);
        } else {
            // Children are copied into a list first, because removing them from the host while
            // indexing into it would shift positions and skip children. For a host with children A
            // and B, both end up in the provider container in the same order, A then B.
            List<View> providerChildren = new ArrayList<>();
            for (int i = 0; i < hostContainer.getChildCount(); i++) {
                providerChildren.add(hostContainer.getChildAt(i));
            }
            for (View providerChild : providerChildren) {
                // A view that still has a parent cannot be added to another one, so each child is
                // detached from its current parent before it is moved.
                ViewParent parent = providerChild.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(providerChild);
                }
                providerContainer.addView(providerChild);
            }
            // Clears anything left on the host, then adds the provider container as its only
            // child, filling the host in both directions.
            hostContainer.removeAllViews();
            hostContainer.addView(providerContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (attributionSlots != null) {
            // The binding is anchored on the provider container rather than on the host, so
            // attribution work targets the provider view.
            attributionBinding = new ProviderAttributionBinding(providerContainer, attributionSlots);
        }
    }

    public FrameLayout.LayoutParams getAdLogoLayoutParams() {
        // Returns a fresh copy on each call; null stays null.
        return adLogoLayoutParams == null ? null : new FrameLayout.LayoutParams(adLogoLayoutParams);
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    /** Returns the creative views of this binding. */
    public List<View> getCreativeViews() {
        return creativeViews;
    }

    /** Returns the direct-download views of this binding. */
    public List<View> getDirectDownloadViews() {
        return directDownloadViews;
    }

    public boolean applyProviderAttributionBitmap(Bitmap bitmap) {
        // With no binding, either before install or after release, this returns false without
        // using the bitmap. Because release clears the binding, this overload also returns false
        // once the binding is released.
        if (attributionBinding == null) {
            return false;
        }
        return attributionBinding.apply(bitmap, false, null, null);
    }

    public boolean applyProviderAttributionBitmap(Bitmap bitmap, View.OnClickListener clickListener) {
        if (released || attributionBinding == null) {
            return false;
        }
        return attributionBinding.apply(bitmap, false, null, clickListener);
    }

    public boolean attachProviderAttributionView(FrameLayout.LayoutParams layoutParams) {
        // Returns false when no binding exists yet; otherwise returns the binding's own attach
        // result.
        return attributionBinding != null && attributionBinding.attach(layoutParams);
    }

    /**
     * Loads a provider-supplied AppAd logo image for this binding.
     *
     * @param imageUrl AppAd logo URL supplied by the Provider.
     * @param callback receives the loaded bitmap unless the binding was released.
     */
    public void loadProviderAttributionImage(
            String imageUrl,
            AdapterNativeFullscreenBinding.AttributionImageCallback callback
    ) {
        // Does nothing after release, when the callback is null, or for a null or empty URL. The
        // load asks for the same 192 by 64 size as the fullscreen binding.
        if (released || callback == null || imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        ImageSizeOptions sizeOptions = new ImageSizeOptions();
        sizeOptions.width = 192;
        sizeOptions.height = 64;
        ImageLoadConfig config = new ImageLoadConfig(sizeOptions);
        ImageRequestHandle handle = ImageLoader.load(
                hostContainer.getContext(),
                ImageUrlSource.of(imageUrl),
                config,
                (request, bitmap, error) -> {
                    // Results that arrive after release are dropped. The loader's error argument
                    // is not inspected, so the callback receives whatever bitmap is passed.
                    if (released) {
                        return;
                    }
                    callback.onResult(bitmap);
                }
        );
        attributionRequests.add(handle);
    }

    public void release() {
        if (released) {
            return;
        }
        // Later calls return at once. Setting the flag before cancelling means any result that
        // still arrives is dropped. Views and the installed provider container stay where they
        // are; only the image requests and the attribution binding are let go.
        released = true;
        for (ImageRequestHandle handle : attributionRequests) {
            handle.cancel();
        }
        attributionRequests.clear();
        if (attributionBinding != null) {
            attributionBinding.release();
            attributionBinding = null;
        }
    }

    /**
     * Null and empty inputs give the shared immutable empty list. Any other list is copied and
     * wrapped as unmodifiable.
     */
    private static List<View> immutableViews(List<View> views) {
        if (views == null || views.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(views));
    }
}
