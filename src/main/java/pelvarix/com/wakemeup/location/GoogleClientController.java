/*
 * startMonitoringGeoFence turns one NamedFence into a Geofence, wraps it in a request and
 * registers it together with a broadcast PendingIntent. The intent's action tells GeofenceReceiver
 * which transition fired. The context comes from WakeMeUpApp, so that application must already be
 * created.
 */
package pelvarix.com.wakemeup.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import pelvarix.com.wakemeup.WakeMeUpApp;
import pelvarix.com.wakemeup.geofence.GeofenceReceiver;
import pelvarix.com.wakemeup.utils.Constants;

/**
 * Hands fences to Google Play services, which broadcasts to GeofenceReceiver when one is crossed.
 */
public class GoogleClientController {

    private static GoogleClientController sInstance;

    public static GoogleClientController getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleClientController();
        }
        return sInstance;
    }

    /**
     * Type 0 fires on arriving in the circle, any other type on leaving it.
     */
    public void startMonitoringGeoFence(NamedFence namedFence) {
        Context context = WakeMeUpApp.getInstance();
        boolean arrival = namedFence.getFenceType() == 0;
        // The fence key becomes the request id, so registering another fence with the same key
        // replaces the earlier one. The radius is in metres, and the fence never expires on its
        // own.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(namedFence.getFenceKey())
                .setCircularRegion(namedFence.getLatitude(), namedFence.getLongitude(),
                        namedFence.getRadius())
                .setLoiteringDelay(namedFence.getDwellingTime())
                .setTransitionTypes(arrival ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence
                        .GEOFENCE_TRANSITION_EXIT)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
        GeofencingRequest request = new GeofencingRequest.Builder().addGeofence(geofence).build();
        // Arrival and leaving use different actions, so they are distinct PendingIntents despite
        // the shared request code 0. A second fence of the same type reuses the existing
        // PendingIntent, and FLAG_UPDATE_CURRENT keeps its contents current.
        Intent intent = new Intent(context, GeofenceReceiver.class)
                .setAction(arrival ? Constants.ACTION_ARRIVED : Constants.ACTION_LEFT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent);
    }
}
