package com.tapsdk.tapad.group.views;

import android.content.Context;
import android.widget.FrameLayout;

public class DirichletAdNativeContainer extends FrameLayout {
    public DirichletAdNativeContainer(Context context) {
        super(context);
    }

    public void replaceProviderContainer(FrameLayout providerContainer) {
    }
}
