package com.tapsdk.tapad;

/**
 * A location: latitude, longitude and accuracy. The public and adapter location types are this same
 * value.
 */
public class TapAdLocation {
    public final double latitude;
    public final double longitude;
    public final double accuracy;

    public TapAdLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
