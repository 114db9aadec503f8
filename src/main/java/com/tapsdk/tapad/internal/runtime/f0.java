package com.tapsdk.tapad.internal.runtime;

import org.json.JSONObject;

/**
 * Answer to a load command request: the command, or a failure with the core's code.
 */
public interface f0 {
    void a(JSONObject json);

    void onError(int code, String msg);

    void a(int code, String msg, JSONObject json);
}
