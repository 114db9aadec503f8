/*
 * A TapAdLocation that adapters build from latitude, longitude and accuracy, passed through
 * unchanged.
 */
package com.tapsdk.tapad.group.adapter;

import com.tapsdk.tapad.TapAdLocation;

public final class AdapterLocation extends TapAdLocation {
    public AdapterLocation(double latitude, double longitude, double accuracy) {
        super(latitude, longitude, accuracy);
    }
}
