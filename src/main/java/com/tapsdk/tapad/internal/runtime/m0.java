package com.tapsdk.tapad.internal.runtime;

import nativecore.NativeCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON command channel to the native core.
 */
public final class m0 {
    public static final int OP_INIT = 1;
    public static final int OP_LOAD = 2;
    public static final int OP_IMPRESSION = 3;
    public static final int OP_REWARD = 4;
    public static final int OP_CLOSE_REQUEST = 5;

    private m0() {
    }

    public static DirichletRuntime a() {
        return DirichletRuntime.getInstance();
    }

    public static k0 a(DirichletRuntime runtime, JSONObject command, int opcode) {
        try {
            return new k0(new JSONObject(NativeCore.call(opcode, command.toString())));
        } catch (JSONException e) {
            return new k0(json("code", -1, "msg", e.getMessage()));
        }
    }

    /** Closes or abandons a load request. */
    public static void c(String requestId) {
        a(a(), json("request_id", requestId), OP_CLOSE_REQUEST);
    }

    /** Asks for a load command; the answer goes to the callback. */
    public static void b(JSONObject command, f0 callback) {
        k0 result = a(a(), command, OP_LOAD);
        if (result.a()) {
            callback.a(result.b);
        } else {
            callback.a(result.code, result.msg, result.b);
        }
    }

    /** Sends a request whose answer goes to the callback. */
    public static void b(int opcode, JSONObject command, l0 callback) {
        k0 result = a(a(), command, opcode);
        if (result.a()) {
            callback.a(result.b);
        } else {
            callback.a(result.code);
        }
    }

    /** Builds a JSON object from alternating keys and values. */
    public static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int index = 0; index < keyValues.length; index += 2) {
                json.put((String) keyValues[index], keyValues[index + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
