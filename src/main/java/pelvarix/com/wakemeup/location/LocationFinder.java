/*
 * connectAndRequestLocation checks the permission, then that GPS is on, and only then registers
 * this object for updates, which reach the listener through onLocationChanged. When it asks for
 * the permission from an Activity, that Activity must forward its onRequestPermissionsResult call
 * here, and a grant reruns the whole check. Updates continue until stopLocationUpdates is called.
 */
package pelvarix.com.wakemeup.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Hands on the device's GPS fixes until stopped. From an Activity it asks for the location
 * permission when it is missing; from any other context a missing permission, like a disabled
 * GPS, is reported as a failure.
 */
public class LocationFinder implements LocationListener {

    /**
     * Lets onRequestPermissionsResult tell this request apart from other permission requests the
     * Activity makes.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 201;
    private final Context mContext;
    private final OnNewLocationFoundListener mOnNewLocationFoundListener;
    private final LocationManager mLocationManager;

    public LocationFinder(Context context, OnNewLocationFoundListener onNewLocationFoundListener) {
        mContext = context;
        mOnNewLocationFoundListener = onNewLocationFoundListener;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void connectAndRequestLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later at the Activity, so the listener hears nothing until that
            // answer is forwarded to onRequestPermissionsResult.
            if (mContext instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest
                        .permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                mOnNewLocationFoundListener.onFailedLocation();
            }
        } else if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mOnNewLocationFoundListener.onFailedLocation();
        } else {
            // Asks for at most one fix per second with no minimum distance, so fixes keep coming
            // even while the device stands still.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
    }

    public void stopLocationUpdates() {
        // Removes every update request registered with this object as listener.
        mLocationManager.removeUpdates(this);
    }

    /**
     * Nothing is started for a result here, so no result is ours to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result array means the request was interrupted, and it counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reruns the full check, so a grant while GPS is off still ends in
                // onFailedLocation.
                connectAndRequestLocation();
            } else {
                mOnNewLocationFoundListener.onFailedLocation();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mOnNewLocationFoundListener.onNewLocationFound(location);
    }

    // Abstract before API 29, so older devices need them.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface OnNewLocationFoundListener {
        void onNewLocationFound(Location location);

        void onFailedLocation();
    }
}
