/*
 * Intent action strings for geofence arrival and departure, each qualified by the app's package
 * name.
 */
package pelvarix.com.wakemeup.utils;

public class Constants {
    public static final String ACTION_ARRIVED = "pelvarix.com.wakemeup.geofence.ACTION_ARRIVED_RECEIVE_GEOFENCE";
    public static final String ACTION_LEFT = "pelvarix.com.wakemeup.geofence.ACTION_LEFT_RECEIVE_GEOFENCE";
}
