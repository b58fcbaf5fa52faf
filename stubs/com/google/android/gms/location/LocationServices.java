// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
