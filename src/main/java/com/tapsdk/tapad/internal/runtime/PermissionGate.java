/*
 * Holds process-wide flags that each canUse method returns directly, with no other check.
 */
package com.tapsdk.tapad.internal.runtime;

/**
 * Process-wide permission gate, ANDed with the configured flags. Each gate is open until the
 * process closes it.
 */
public final class PermissionGate {
    /**
     * Volatile, so a change made on one thread is seen by checks on any other.
     */
    public static volatile boolean oaid = true;
    public static volatile boolean location = true;
    public static volatile boolean installList = true;
    public static volatile boolean androidId = true;
    public static volatile boolean sensor = true;
    public static volatile boolean bssid = true;
    public static volatile boolean ssid = true;

    private PermissionGate() {
    }

    /**
     * Each check returns its field as is, so writing the public field is what opens or closes a
     * gate.
     */
    public static boolean canUseOaid() {
        return oaid;
    }

    public static boolean canUseLocation() {
        return location;
    }

    public static boolean canGetInstallList() {
        return installList;
    }

    public static boolean canUseAndroidId() {
        return androidId;
    }

    public static boolean canUseSensor() {
        return sensor;
    }

    public static boolean canUseBssid() {
        return bssid;
    }

    public static boolean canUseSsid() {
        return ssid;
    }
}
