package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.adapter.AdapterLoader;

/**
 * A route with the loader created for it.
 */
public final class u_2 {
    public final v_2 a;
    public final AdapterLoader b;

    public u_2(v_2 a, AdapterLoader b) {
        this.a = a;
        this.b = b;
    }
}
