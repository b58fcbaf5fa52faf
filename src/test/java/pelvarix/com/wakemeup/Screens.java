/*
 * Stands in for the user and the device while Robolectric runs MainActivity on a paused main
 * looper. Each helper that acts ends with idle, so whatever the app or the map posted has run
 * before the test asserts. grantLocation goes before start when the activity should find the
 * permission already held.
 */
package pelvarix.com.wakemeup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pelvarix.com.wakemeup.main.MainActivity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user and the device would. */
public class Screens {

    /** Answers every Geocoder with ADDRESSES; Robolectric's own answers only one instance. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static, so every Geocoder and every test share it; start clears it before each run.
         */
        public static final List<Address> ADDRESSES = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and max.
            return ADDRESSES;
        }
    }

    public static MainActivity start() {
        AnsweringGeocoder.ADDRESSES.clear();
        // AsyncTask background work then runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Moves the main looper's clock 2 seconds on, running every task due by then; tasks
        // delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static GoogleMap map(MainActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // getMapAsync only posts the callback, so without this idle map[0] is still null.
        idle();
        return map[0];
    }

    /** Clicks the view that shows this text, as the layout wires it. */
    public static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is case-insensitive containment; the first match is clicked, and no match
        // throws at get(0).
        activity.getWindow().getDecorView().findViewsWithText(views, text, View
                .FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        idle();
    }

    public static void fix(double latitude, double longitude) {
        // GPS_PROVIDER, the only provider GeofencingClient listens to.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                LocationManager.class)).simulateLocation(location);
        idle();
    }

    /** Answers the app's pending permission request as the user and the device would. */
    public static void answerPermission(Activity activity, boolean granted) {
        // Granted first, so checks the app makes while handling the result already see it.
        if (granted) {
            grantLocation();
        }
        // getNextStartedActivity takes the recorded permission request off the queue, and
        // receiveResult answers it with the platform's permission-result extras, naming only this
        // one permission.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity
                .RESULT_OK, new Intent().putExtra("android.content.pm.extra"
                + ".REQUEST_PERMISSIONS_NAMES", new String[]{ACCESS_FINE_LOCATION}).putExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        idle();
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                ACCESS_FINE_LOCATION);
    }
}
