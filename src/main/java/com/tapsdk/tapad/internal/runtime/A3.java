package com.tapsdk.tapad.internal.runtime;

/**
 * Default body of l0.a(int): a bare status code becomes a JSON result with that code.
 */
public final class A3 {
    private A3() {
    }

    public static void a(l0 self, int code) {
        self.a(m0.json("code", code, "msg", "runtime status " + code));
    }
}
