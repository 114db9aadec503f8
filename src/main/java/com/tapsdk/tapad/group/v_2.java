package com.tapsdk.tapad.group;

/**
 * One route of a load plan: its key, placement, network, publisher settings and ad format.
 */
public final class v_2 {
    public final int a;
    public final String b;
    public final AdNetworkType c;
    public final String d;
    public final DirichletAdType l;

    public v_2(int a, String b, AdNetworkType c, String d, DirichletAdType l) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.l = l;
    }
}
