/*
 * Holds final references to an untyped list of entries and a raw byte payload.
 */
package com.tapsdk.tapad.group;

import java.util.List;

public final class ResultPayload {
    public final List entries;
    public final byte[] payload;

    public ResultPayload(List entries, byte[] payload) {
        this.entries = entries;
        this.payload = payload;
    }
}
