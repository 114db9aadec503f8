package com.tapsdk.tapad.internal.runtime;

/**
 * Default body of RequestCallback.onStatus: a bare status code becomes a JSON result with that code.
 */
public final class RequestCallbackDefaults {
    private RequestCallbackDefaults() {
    }

    public static void onStatus(RequestCallback self, int code) {
        self.onResult(CoreChannel.json("code", code, "msg", "runtime status " + code));
    }
}
