// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.location;

public final class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;

    private Geofence(Builder builder) {
        latitude = builder.mLatitude;
        longitude = builder.mLongitude;
        radius = builder.mRadius;
        transitionTypes = builder.mTransitionTypes;
    }

    public static final class Builder {

        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mTransitionTypes;

        /** Names the fence for its removal, which the app never asks for. */
        public Builder setRequestId(String requestId) {
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        /** Only dwelling transitions wait; entering and leaving fire at once. */
        public Builder setLoiteringDelay(int loiteringDelayMs) {
            return this;
        }

        /** Fences stay until the process ends, as with NEVER_EXPIRE. */
        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        /**
         * Checks nothing, where the real build throws IllegalArgumentException when the request
         * id, region, transition types or expiration was never set.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
