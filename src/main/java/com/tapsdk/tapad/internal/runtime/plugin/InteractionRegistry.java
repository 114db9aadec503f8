package com.tapsdk.tapad.internal.runtime.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tapsdk.tapad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the interaction views of a rendered surface: views tagged with the role
 * "splash.role.click", "splash.role.long_click" or "splash.role.touch", outside core-action views.
 * Listeners hear when the set changes; overlay touches are routed to the click view under them.
 */
public final class InteractionRegistry {
    public final List<SlotsChangedListener> listeners = new ArrayList<>();
    private InteractionSlots last;

    public InteractionSlots collectSlots(ViewGroup container) {
        final InteractionSlots slots = new InteractionSlots();
        collect(container, slots);
        return slots;
    }

    /** Re-collects the slots and notifies the listeners when they differ from the last ones. */
    public void update(ViewGroup container) {
        final InteractionSlots next = collectSlots(container);
        if (next.sameAs(last)) return;
        last = next;
        for (SlotsChangedListener listener : new ArrayList<>(listeners)) listener.onSlotsChanged(next.allViews());
    }

    /** Clicks the click view under the point (in mediaView coordinates), else the media view. */
    public void dispatchTouch(FrameLayout container, View mediaView, float x, float y) {
        final int[] origin = new int[2];
        mediaView.getLocationInWindow(origin);
        final float windowX = origin[0] + x;
        final float windowY = origin[1] + y;
        final List<View> clickViews = collectSlots(container).clickViews;
        for (int index = clickViews.size() - 1; index >= 0; index--) {
            final View view = clickViews.get(index);
            view.getLocationInWindow(origin);
            if (view != mediaView && view.isShown() && windowX >= origin[0] && windowX < origin[0] + view.getWidth()
                    && windowY >= origin[1] && windowY < origin[1] + view.getHeight()) {
                view.performClick();
                return;
            }
        }
        mediaView.performClick();
    }

    private static void collect(View view, InteractionSlots slots) {
        if (Boolean.TRUE.equals(view.getTag(R.id.tapad_dirichlet_core_action_tag))) return;
        final Object role = view.getTag();
        if ("splash.role.click".equals(role)) slots.clickViews.add(view);
        else if ("splash.role.long_click".equals(role)) slots.longClickViews.add(view);
        else if ("splash.role.touch".equals(role)) slots.touchViews.add(view);
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) collect(group.getChildAt(index), slots);
        }
    }
}
