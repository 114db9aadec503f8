package com.tapsdk.tapad.group;

public final class DirichletAdLocation {
    public final double latitude;
    public final double longitude;
    public final double accuracy;

    public DirichletAdLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
