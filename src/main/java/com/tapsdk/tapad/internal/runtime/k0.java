package com.tapsdk.tapad.internal.runtime;

import org.json.JSONObject;

/**
 * One answer of the native core: code 0 is success, b is the whole answer.
 */
public final class k0 {
    public final int code;
    public final String msg;
    public final JSONObject b;

    public k0(JSONObject answer) {
        this.b = answer;
        this.code = answer.optInt("code", -1);
        this.msg = answer.optString("msg", "");
    }

    public boolean a() {
        return code == 0;
    }
}
