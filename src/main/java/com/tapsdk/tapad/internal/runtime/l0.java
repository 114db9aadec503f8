package com.tapsdk.tapad.internal.runtime;

import org.json.JSONObject;

/**
 * Answer to a runtime request: a status code, or the JSON result.
 */
public interface l0 {
    void a(int code);

    void a(JSONObject json);
}
