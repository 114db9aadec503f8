package com.tapsdk.tapad.internal.runtime.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Places the provider's attribution logo in the first attribution slot, or on the host when no
 * slot is registered, and removes it again on release.
 */
public final class ProviderAttributionBinding {
    public final FrameLayout host;
    public final ProviderAttributionSlots slots;
    private ImageView logo;

    public ProviderAttributionBinding(FrameLayout host, ProviderAttributionSlots slots) {
        this.host = host;
        this.slots = slots;
    }

    public boolean apply(Bitmap bitmap, boolean fitCenter, Object extra, View.OnClickListener clickListener) {
        if (bitmap == null) return false;
        final ImageView view = logo();
        view.setImageBitmap(bitmap);
        view.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE);
        view.setOnClickListener(clickListener);
        view.setClickable(clickListener != null);
        if (view.getParent() == null) {
            final List<ViewGroup> targets = slots.snapshot();
            (targets.isEmpty() ? host : targets.get(0)).addView(view);
        }
        return true;
    }

    /** Adds the logo view to the host with the given layout, moving it there if it is elsewhere. */
    public boolean attach(FrameLayout.LayoutParams layoutParams) {
        if (layoutParams == null) return false;
        final ImageView view = logo();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        host.addView(view, layoutParams);
        return true;
    }

    public void release() {
        if (logo != null && logo.getParent() instanceof ViewGroup) ((ViewGroup) logo.getParent()).removeView(logo);
        logo = null;
    }

    private ImageView logo() {
        if (logo == null) logo = new ImageView(host.getContext());
        return logo;
    }
}
