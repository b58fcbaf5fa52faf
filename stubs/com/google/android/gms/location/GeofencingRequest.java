// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {

    final List<Geofence> geofences = new ArrayList<>();

    public static final class Builder {

        private final GeofencingRequest mRequest = new GeofencingRequest();

        public Builder addGeofence(Geofence geofence) {
            mRequest.geofences.add(geofence);
            return this;
        }

        /**
         * Builds even with no fence; the real build throws then.
         */
        public GeofencingRequest build() {
            return mRequest;
        }
    }
}
