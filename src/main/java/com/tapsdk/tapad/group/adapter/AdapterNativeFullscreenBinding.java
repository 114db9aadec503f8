/*
 * Holds the host surfaces that a Native Fullscreen creative is bound to: a required host root and
 * media slot, frozen copies of the click, creative and direct-download view lists, and a
 * ProviderAttributionBinding built on the host root from the given attribution slots. Logo work
 * goes through that attribution binding. A bitmap is either applied directly or fetched with
 * loadProviderAttributionImage, whose request handles are kept so release can cancel them. A
 * released flag, set once by release, turns later image loads into no-ops and drops results from
 * loads still in flight.
 */
package com.tapsdk.tapad.group.adapter;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tapsdk.tapad.R;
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
 * Binding packet for Native Fullscreen creative views.
 */
public final class AdapterNativeFullscreenBinding {

    private final FrameLayout hostRoot;
    private final ViewGroup mediaSlot;
    private final List<View> clickViews;
    private final List<View> creativeViews;
    private final List<View> directDownloadViews;
    private final ProviderAttributionBinding attributionBinding;
    /**
     * Handles of every image request started here. They are kept only so release can cancel them
     * and are never removed when a request finishes, so the list grows by one per accepted load
     * until release.
     */
    private final List<ImageRequestHandle> attributionRequests = new ArrayList<>();
    /**
     * One-way flag: once true it stays true. It turns release into a no-op and blocks both new
     * image loads and the delivery of pending results.
     */
    private boolean released;

    /**
     * The click views double as the creative views, no direct-download views are set, and the
     * attribution slot set starts empty.
     */
    public AdapterNativeFullscreenBinding(
            FrameLayout hostRoot,
            ViewGroup mediaSlot,
            List<View> clickViews
    ) {
        this(hostRoot, mediaSlot, clickViews, clickViews,
                Collections.<View>emptyList(),
                new ProviderAttributionSlots());
    }

    /**
     * Wires the views the same way as the three-argument constructor, but registers each given
     * slot up front through fixedSlots.
     */
    public AdapterNativeFullscreenBinding(
            FrameLayout hostRoot,
            ViewGroup mediaSlot,
            List<View> clickViews,
            List<ViewGroup> attributionSlots) {
        this(hostRoot, mediaSlot, clickViews, clickViews,
                Collections.<View>emptyList(), fixedSlots(attributionSlots));
    }

    /**
     * A null slot set is replaced by a fresh empty one, so the attribution binding is never built
     * without a slot set.
     */
    public static AdapterNativeFullscreenBinding withDynamicAttributionSlots(
            FrameLayout hostRoot,
            ViewGroup mediaSlot,
            List<View> clickViews,
            ProviderAttributionSlots attributionSlots) {
        return new AdapterNativeFullscreenBinding(
                hostRoot,
                mediaSlot,
                clickViews,
                clickViews,
                Collections.<View>emptyList(),
                attributionSlots == null ? new ProviderAttributionSlots() : attributionSlots);
    }

    /**
     * Creates a Native Fullscreen binding with separate click, creative, and direct-download hit
     * targets.
     */
    public static AdapterNativeFullscreenBinding withDynamicAttributionSlots(
            FrameLayout hostRoot,
            ViewGroup mediaSlot,
            List<View> clickViews,
            List<View> creativeViews,
            List<View> directDownloadViews,
            ProviderAttributionSlots attributionSlots) {
        return new AdapterNativeFullscreenBinding(
                hostRoot,
                mediaSlot,
                clickViews,
                creativeViews,
                directDownloadViews,
                attributionSlots == null ? new ProviderAttributionSlots() : attributionSlots);
    }

    private AdapterNativeFullscreenBinding(
            FrameLayout hostRoot,
            ViewGroup mediaSlot,
            List<View> clickViews,
            List<View> creativeViews,
            List<View> directDownloadViews,
            ProviderAttributionSlots attributionSlots) {
        // Both host surfaces are required. The view lists are copied, so changes the caller makes
        // to its own lists afterwards are not seen here, and a null or empty list becomes an empty
        // list.
        if (hostRoot == null || mediaSlot == null) {
            throw new IllegalArgumentException("missing native full-screen host surface");
        }
        this.hostRoot = hostRoot;
        this.mediaSlot = mediaSlot;
        this.clickViews = immutableViews(clickViews);
        this.creativeViews = immutableViews(creativeViews);
        this.directDownloadViews = immutableViews(directDownloadViews);
        this.attributionBinding = new ProviderAttributionBinding(hostRoot, attributionSlots);
    }

    public FrameLayout getHostRoot() {
        return hostRoot;
    }

    public ViewGroup getMediaSlot() {
        return mediaSlot;
    }

    /**
     * Returns the frozen copy made at construction, so callers cannot add or remove views through
     * it.
     */
    public List<View> getClickViews() {
        return clickViews;
    }

    /**
     * Returns the creative views of this binding.
     */
    public List<View> getCreativeViews() {
        return creativeViews;
    }

    /**
     * Returns the direct-download views of this binding.
     */
    public List<View> getDirectDownloadViews() {
        return directDownloadViews;
    }

    /**
     * Applies a provider-supplied AppAd logo bitmap.
     */
    public boolean applyProviderAttributionBitmap(Bitmap bitmap) {
        // Makes the same apply call as the listener overload below, but passes null where that
        // overload passes its click listener. The boolean comes straight from the attribution
        // binding.
        return attributionBinding.apply(bitmap, false, null, null);
    }

    /**
     * Applies a provider-supplied AppAd logo bitmap and installs its tap handler.
     */
    public boolean applyProviderAttributionBitmap(Bitmap bitmap, View.OnClickListener clickListener) {
        return attributionBinding.apply(bitmap, false, null, clickListener);
    }

    /**
     * Loads a provider-supplied AppAd logo image for this binding.
     */
    public void loadProviderAttributionImage(
            final String imageUrl,
            final AttributionImageCallback callback
    ) {
        // Does nothing after release, when the callback is null, or for a null or empty URL. In
        // those cases no request is made and the callback is never called.
        if (released || callback == null || imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        ImageSizeOptions sizeOptions = new ImageSizeOptions();
        // The request asks for a 192 by 64 size, the same size the splash binding uses for its
        // logo loads.
        sizeOptions.width = 192;
        sizeOptions.height = 64;
        ImageLoadConfig config = new ImageLoadConfig(sizeOptions);
        ImageRequestHandle handle = ImageLoader.load(
                hostRoot.getContext(),
                ImageUrlSource.of(imageUrl),
                config,
                (request, bitmap, error) -> {
                    // Results that arrive after release are dropped. The error argument is not
                    // inspected, so the callback receives whatever bitmap the loader passes.
                    if (released) {
                        return;
                    }
                    callback.onResult(bitmap);
                }
        );
        attributionRequests.add(handle);
    }

    /**
     * Builds the fixed host top-right AppAd logo layout params for this binding.
     */
    public FrameLayout.LayoutParams createProviderAttributionLayoutParams(int widthDp, int heightDp) {
        // Density comes from the resources of the attribution binding's host view, which the
        // constructor set to the host root. Sizes are clamped to at least 1 dp before scaling and
        // at least 1 px after rounding. At density 2.75, 48 by 16 dp gives 132 by 44 px, and 0 dp
        // is raised to 1 dp and becomes round(2.75) = 3 px.
        float density = attributionBinding.host.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                Math.max(1, Math.round(Math.max(1, widthDp) * density)),
                Math.max(1, Math.round(Math.max(1, heightDp) * density)));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // 20dp inset from the top-right corner
        layoutParams.topMargin = Math.max(1, Math.round(density * 20));
        // At density 2.75 both margins come to round(55.0) = 55 px. The 1 px floor only applies
        // below density 0.025, where the rounded value would be 0.
        layoutParams.rightMargin = Math.max(1, Math.round(20 * density));
        return layoutParams;
    }

    /**
     * Attaches a provider-owned logo view to the host.
     */
    public boolean attachProviderAttributionView(FrameLayout.LayoutParams layoutParams) {
        return attributionBinding.attach(layoutParams);
    }

    /**
     * Returns legacy image-based AppAd logo views found in the attribution slots, or in the host
     * root when no slot is registered.
     */
    @Deprecated
    public List<ImageView> getAdLogoViews() {
        // Collects into a fresh list on each call. When slots exist, only their subtrees are
        // searched, so logo views elsewhere in the host root are not returned.
        List<ImageView> views = new ArrayList<>();
        List<ViewGroup> slots = attributionBinding.slots.snapshot();
        if (slots.isEmpty()) {
            collectLegacyLogoViews(hostRoot, views);
        } else {
            for (ViewGroup slot : slots) {
                collectLegacyLogoViews(slot, views);
            }
        }
        return Collections.unmodifiableList(views);
    }

    /**
     * Returns a snapshot of the AppAd logo attribution slots owned by this binding.
     */
    public List<ViewGroup> getAttributionSlots() {
        return attributionBinding.slots.snapshot();
    }

    /**
     * Cancels pending image requests and releases the attribution binding.
     */
    public void release() {
        // Later calls return at once. The flag is set before cancelling so that any result
        // delivered during or after cancellation is dropped by the load callback. The attribution
        // binding is released last.
        if (released) {
            return;
        }
        released = true;
        for (ImageRequestHandle handle : attributionRequests) {
            handle.cancel();
        }
        attributionRequests.clear();
        attributionBinding.release();
    }

    public interface AttributionImageCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Builds a slot set from a fixed list. A null list gives an empty set; otherwise each entry is
     * registered in list order.
     */
    private static ProviderAttributionSlots fixedSlots(List<ViewGroup> attributionSlots) {
        ProviderAttributionSlots slots = new ProviderAttributionSlots();
        if (attributionSlots != null) {
            for (ViewGroup attributionSlot : attributionSlots) {
                slots.register(attributionSlot);
            }
        }
        return slots;
    }

    /**
     * Walks the view tree depth-first and adds, in visit order, each ImageView whose debug-key tag
     * is a String ending in one of the four badge or tag suffixes. A tag such as "x.ad_tag.logo"
     * matches, while "ad_tag.logo.x" does not, and a non-String tag is skipped. ImageView is not a
     * ViewGroup, so a matched view is never searched further.
     */
    private static void collectLegacyLogoViews(View view, List<ImageView> views) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag(R.id.tapad_dirichlet_debug_key_tag);
        if (view instanceof ImageView && tag instanceof String) {
            String debugKey = (String) tag;
            if (debugKey.endsWith(".ad_badge.icon")
                    || debugKey.endsWith(".ad_badge.logo")
                    || debugKey.endsWith(".ad_tag.icon")
                    || debugKey.endsWith(".ad_tag.logo")) {
                views.add((ImageView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLegacyLogoViews(group.getChildAt(i), views);
            }
        }
    }

    /**
     * Null and empty inputs share the immutable empty list. Any other list is copied into a new
     * list and wrapped as unmodifiable, so the lists returned by the getters cannot be changed.
     */
    private static List<View> immutableViews(List<View> views) {
        if (views == null || views.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(views));
    }
}
