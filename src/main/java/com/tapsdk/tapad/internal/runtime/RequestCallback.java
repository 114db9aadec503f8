package com.tapsdk.tapad.internal.runtime;

import org.json.JSONObject;

/**
 * Answer to a runtime request: a status code, or the JSON result.
 */
public interface RequestCallback {
    void onStatus(int code);

    void onResult(JSONObject json);
}
