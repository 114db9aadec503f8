/*
 * Recursively strips click, long-click and touch handling from a view and its descendants, so a
 * splash ad can bind interaction views without leftover handlers.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.R;

public abstract class ViewInteractionCleaner {
        public static void clearInteraction(View view) {
            // A view tagged as a core action keeps its handlers, and its whole subtree is skipped.
            if (view == null || Boolean.TRUE.equals(view.getTag(R.id.tapad_dirichlet_core_action_tag))) {
                return;
            }
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            Object touchListener = view.getTag(R.id.tapad_dirichlet_core_consuming_touch_tag);
            // A touch listener stored under the consuming-touch tag is restored; otherwise the
            // touch listener is cleared.
            view.setOnTouchListener(touchListener instanceof View.OnTouchListener ? (View.OnTouchListener) touchListener : null);
            // setOnClickListener and setOnLongClickListener mark a view clickable even when given
            // null, so the flags are cleared after them.
            view.setClickable(false);
            view.setLongClickable(false);
            view.setFocusable(false);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int index = 0; index < group.getChildCount(); index++) {
                    clearInteraction(group.getChildAt(index));
                }
            }
        }
    }
