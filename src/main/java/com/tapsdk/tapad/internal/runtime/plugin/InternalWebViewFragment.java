package com.tapsdk.tapad.internal.runtime.plugin;

import android.app.DialogFragment;

import org.json.JSONObject;

public class InternalWebViewFragment extends DialogFragment {
    public static InternalWebViewFragment create(JSONObject data, int mode, int instanceId, int surfaceId) {
        return null;
    }
}
