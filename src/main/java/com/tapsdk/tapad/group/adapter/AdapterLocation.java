package com.tapsdk.tapad.group.adapter;

public final class AdapterLocation {
    public final double latitude;
    public final double longitude;
    public final double accuracy;

    public AdapterLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
