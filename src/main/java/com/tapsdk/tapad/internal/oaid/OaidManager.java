package com.tapsdk.tapad.internal.oaid;

/**
 * Supplies the advertising OAID. This build reads no device OAID service, so it is empty.
 */
public final class OaidManager {
    public static final OaidManager instance = new OaidManager();

    public String getOaid() {
        return "";
    }
}
