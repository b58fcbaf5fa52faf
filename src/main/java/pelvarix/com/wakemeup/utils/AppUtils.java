/*
 * Static helpers that convert dp to pixels, reverse-geocode a coordinate, measure the distance
 * between two locations and format a meter count for display.
 */
package pelvarix.com.wakemeup.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.TypedValue;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density; for example, 16 dp at a density of 2.0 gives 32 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Address getAddress(Context context, double latitude, double longitude)
            throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Asks for at most one match and returns null when none is found; an IOException from the
        // lookup reaches the caller.
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        Address address = null;
        if (addresses != null && addresses.size() > 0) {
            address = addresses.get(0);
        }
        return address;
    }

    public static float getDistance(Location locationA, Location locationB){
        // Location.distanceTo returns meters.
        return locationA.distanceTo(locationB);
    }

    public static String readableDistance(long distance) {
        String readableDistance = null;
        // Zero and negative values give "0" with no unit.
        if (distance <= 0) {
            readableDistance =  "0";
        }else{
            final String[] units = new String[] { "m", "km" };
            // Distances of 1000 km and more stay in km
            int digitGroups = Math.min((int) (Math.log10(distance) / Math.log10(1000)), units.length - 1);
            // The pattern keeps at most one decimal and groups thousands, so 1234 becomes "1.2 km"
            // and 2500000 becomes "2,500 km".
            readableDistance = new DecimalFormat("#,##0.#").format(distance / Math.pow(1000, digitGroups)) + " " + units[digitGroups];
        }

        return readableDistance;
    }

}
