/*
 * Sends JSON commands to the native core by opcode and turns each reply into a CoreAnswer. call is
 * synchronous. request and requestLoadCommand then route the answer to a success or failure
 * callback on the calling thread before returning.
 */
package com.tapsdk.tapad.internal.runtime;

import nativecore.NativeCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON command channel to the native core.
 */
public final class CoreChannel {
    public static final int OP_INIT = 1;
    public static final int OP_LOAD = 2;
    public static final int OP_IMPRESSION = 3;
    public static final int OP_REWARD = 4;
    public static final int OP_CLOSE_REQUEST = 5;

    private CoreChannel() {
    }

    public static DirichletRuntime runtime() {
        return DirichletRuntime.getInstance();
    }

    public static CoreAnswer call(DirichletRuntime runtime, JSONObject command, int opcode) {
        try {
            // A reply that isn't valid JSON becomes code -1 with the parser's message, which
            // isSuccess treats as failure.
            return new CoreAnswer(new JSONObject(NativeCore.call(opcode, command.toString())));
        } catch (JSONException e) {
            return new CoreAnswer(json("code", -1, "msg", e.getMessage()));
        }
    }

    /** Closes or abandons a load request. */
    public static void closeRequest(String requestId) {
        // The core's answer is not read.
        call(runtime(), json("request_id", requestId), OP_CLOSE_REQUEST);
    }

    /** Asks for a load command; the answer goes to the callback. */
    public static void requestLoadCommand(JSONObject command, LoadCommandCallback callback) {
        CoreAnswer result = call(runtime(), command, OP_LOAD);
        if (result.isSuccess()) {
            callback.onCommand(result.answer);
        } else {
            // A failure passes the code, msg and the whole answer; onError is never called here.
            callback.onFailure(result.code, result.msg, result.answer);
        }
    }

    /** Sends a request whose answer goes to the callback. */
    public static void request(int opcode, JSONObject command, RequestCallback callback) {
        CoreAnswer result = call(runtime(), command, opcode);
        if (result.isSuccess()) {
            callback.onResult(result.answer);
        } else {
            // Only the code reaches the callback; msg and the answer are dropped.
            callback.onStatus(result.code);
        }
    }

    /** Builds a JSON object from alternating keys and values. */
    public static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Example: json("code", 0, "msg", "ok") gives {"code":0,"msg":"ok"}. An odd count of
            // arguments throws ArrayIndexOutOfBoundsException, and a non-String key throws
            // ClassCastException.
            for (int index = 0; index < keyValues.length; index += 2) {
                json.put((String) keyValues[index], keyValues[index + 1]);
            }
        } catch (JSONException e) {
            // JSONObject rejects values such as NaN, and that checked error is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
