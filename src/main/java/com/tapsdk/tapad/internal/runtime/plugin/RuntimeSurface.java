package com.tapsdk.tapad.internal.runtime.plugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

public final class RuntimeSurface {
    public final InteractionRegistry interactionRegistry = new InteractionRegistry();
    public final ProviderAttributionSlots attributionSlots = new ProviderAttributionSlots();
    public final FrameLayout container;

    public RuntimeSurface(Context context, FrameLayout container, DirichletRuntime runtime, int width, int height) {
        this.container = container;
    }

    public View findViewByRole(String role) {
        return null;
    }

    public void destroy() {
    }
}
