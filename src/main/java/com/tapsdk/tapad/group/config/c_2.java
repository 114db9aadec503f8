package com.tapsdk.tapad.group.config;

/**
 * A network's configuration: a is the Java package of its adapter classes.
 */
public final class c_2 {
    public final String a;

    public c_2(String a) {
        this.a = a;
    }
}
