/*
 * Shows a fullscreen ad supplied by a delegate. The start method stores the delegate in a static
 * field and launches this activity, and onCreate takes the delegate over and clears the field.
 * Each lifecycle step is reported to the delegate as a status string, and onDestroy finally calls
 * refresh on it.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tapsdk.tapad.internal.runtime.plugin.InternalWebViewFragment;

import org.json.JSONObject;

/**
 * The SDK's fullscreen ad activity: shows its delegate's root, passes its lifecycle on as status,
 * and releases the ad when it is destroyed.
 */
public class BaseAdActivity extends Activity {
    /**
     * Hands the delegate from start to the next onCreate; a second start before that overwrites
     * the first delegate.
     */
    private static AdActivityDelegate pending;
    private AdActivityDelegate delegate;

    public static void start(Context context, AdActivityDelegate delegate) {
        pending = delegate;
        Intent intent = new Intent(context, BaseAdActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static DialogFragment createInternalWebViewFragment(JSONObject data, int mode, int instanceId, int surfaceId) {
        return InternalWebViewFragment.create(data, mode, instanceId, surfaceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = pending;
        pending = null;
        FrameLayout root = delegate == null ? null : delegate.createRoot(this);
        // The activity closes at once when there is no delegate or the delegate returns no root.
        // This covers a recreation that happens after the field was cleared.
        if (root == null) {
            finish();
            return;
        }
        setContentView(root);
        delegate.setStatus("created");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.setStatus("resumed");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.setStatus("paused");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.setStatus("destroyed");
            delegate.refresh();
        }
    }
}
