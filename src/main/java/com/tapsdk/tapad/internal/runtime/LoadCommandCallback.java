package com.tapsdk.tapad.internal.runtime;

import org.json.JSONObject;

/**
 * Answer to a load command request: the command, or a failure with the core's code.
 */
public interface LoadCommandCallback {
    void onCommand(JSONObject json);

    void onError(int code, String msg);

    void onFailure(int code, String msg, JSONObject json);
}
