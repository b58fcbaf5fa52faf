// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.maps.model;

/** Keeps the target; the stand-in draws nothing, so zoom and bearing go unused. */
public final class CameraPosition {

    public final LatLng target;

    CameraPosition(LatLng target) {
        this.target = target;
    }

    public static final class Builder {

        private LatLng mTarget;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public CameraPosition build() {
            // Accepts a null target; the real CameraPosition refuses one.
            return new CameraPosition(mTarget);
        }
    }
}
