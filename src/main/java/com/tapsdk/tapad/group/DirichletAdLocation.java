/*
 * Adds no state to TapAdLocation; it is the type returned by
 * DirichletAdCustomController.getDirichletAdLocation.
 */
package com.tapsdk.tapad.group;

import com.tapsdk.tapad.TapAdLocation;

public final class DirichletAdLocation extends TapAdLocation {
    public DirichletAdLocation(double latitude, double longitude, double accuracy) {
        super(latitude, longitude, accuracy);
    }
}
