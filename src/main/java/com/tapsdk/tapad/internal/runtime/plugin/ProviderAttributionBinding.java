package com.tapsdk.tapad.internal.runtime.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

public final class ProviderAttributionBinding {
    public final FrameLayout host;
    public final ProviderAttributionSlots slots;

    public ProviderAttributionBinding(FrameLayout host, ProviderAttributionSlots slots) {
        this.host = host;
        this.slots = slots;
    }

    public boolean apply(Bitmap bitmap, boolean fitCenter, Object extra, View.OnClickListener clickListener) {
        return false;
    }

    public boolean attach(FrameLayout.LayoutParams layoutParams) {
        return false;
    }

    public void release() {
    }
}
