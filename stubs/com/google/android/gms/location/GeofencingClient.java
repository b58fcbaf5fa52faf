// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Does the device's part plainly: watches the platform's GPS fixes and sends a fence's
 * PendingIntent when a fix crosses its circle in a direction the fence watches for.
 */
public class GeofencingClient {

    private final LocationManager mLocationManager;

    GeofencingClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void addGeofences(GeofencingRequest request, final PendingIntent pendingIntent) {
        for (final Geofence geofence : request.geofences) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                    new LocationListener() {
                        private boolean mInside;

                        @Override
                        public void onLocationChanged(Location location) {
                            float[] distance = new float[1];
                            Location.distanceBetween(location.getLatitude(), location
                                    .getLongitude(), geofence.latitude, geofence.longitude,
                                    distance);
                            boolean inside = distance[0] <= geofence.radius;
                            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER
                                    : Geofence.GEOFENCE_TRANSITION_EXIT;
                            if (inside != mInside && (geofence.transitionTypes & transition) != 0) {
                                try {
                                    // Sent without a fill-in Intent, where the real service adds
                                    // the extras GeofencingEvent.fromIntent reads, such as the
                                    // transition and the triggering fences.
                                    pendingIntent.send();
                                } catch (PendingIntent.CanceledException ignored) {
                                    // A cancelled PendingIntent ends nothing else.
                                }
                            }
                            mInside = inside;
                        }
                    }, Looper.getMainLooper());
        }
    }
}
