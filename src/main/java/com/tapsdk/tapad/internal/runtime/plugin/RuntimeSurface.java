package com.tapsdk.tapad.internal.runtime.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

/**
 * The rendered runtime surface inside a container. Rendered views carry their role as their tag
 * (for example "splash.role.media"); after each layout the interaction slots are re-collected.
 */
public final class RuntimeSurface implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InteractionRegistry interactionRegistry = new InteractionRegistry();
    public final ProviderAttributionSlots attributionSlots = new ProviderAttributionSlots();
    public final FrameLayout container;

    public RuntimeSurface(Context context, FrameLayout container, DirichletRuntime runtime, int width, int height) {
        this.container = container;
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public View findViewByRole(String role) {
        return container.findViewWithTag(role);
    }

    @Override
    public void onGlobalLayout() {
        interactionRegistry.update(container);
    }

    public void destroy() {
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
