package com.tapsdk.tapad.group;

import java.util.List;

/**
 * A parsed load command: its request id and the candidate routes.
 */
public final class x_2 {
    public final String a;
    public final List<v_2> b;

    public x_2(String a, List<v_2> b) {
        this.a = a;
        this.b = b;
    }
}
