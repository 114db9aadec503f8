package com.tapsdk.tapad.internal.runtime;

import org.json.JSONObject;

/**
 * One answer of the native core: code 0 is success, answer is the whole answer.
 */
public final class CoreAnswer {
    public final int code;
    public final String msg;
    public final JSONObject answer;

    public CoreAnswer(JSONObject answer) {
        this.answer = answer;
        this.code = answer.optInt("code", -1);
        this.msg = answer.optString("msg", "");
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
