package com.tapsdk.tapad.group.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The public native ad container. It can swap in a provider's full-surface container, which then
 * holds the views this container held.
 */
public class DirichletAdNativeContainer extends FrameLayout {
    public DirichletAdNativeContainer(Context context) {
        super(context);
    }

    public void replaceProviderContainer(FrameLayout providerContainer) {
        final List<View> children = new ArrayList<>();
        for (int index = 0; index < getChildCount(); index++) children.add(getChildAt(index));
        removeAllViews();
        for (View child : children) providerContainer.addView(child);
        addView(providerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
