// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng mCenter;
    private double mRadius;

    public Circle(LatLng center, double radius) {
        mCenter = center;
        mRadius = radius;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }
}
