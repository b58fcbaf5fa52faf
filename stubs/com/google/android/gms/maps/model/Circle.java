// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.maps.model;

public final class Circle {

    private double mRadius;

    public Circle(double radius) {
        mRadius = radius;
    }

    public double getRadius() {
        return mRadius;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }
}
