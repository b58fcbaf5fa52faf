/*
 * Robolectric tests of MainActivity's ways of marking a place. Each starts the activity through
 * Screens and drives one input: a long-press on the map, the radius bar, a Search result or the My
 * location button. Each then checks the label, marker, circle, camera or wake button. Search
 * results are fed back with ShadowActivity.receiveResult on the intent the activity started, and
 * geocoder answers are queued in AnsweringGeocoder before the action that looks them up.
 */
package pelvarix.com.wakemeup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;
import pelvarix.com.wakemeup.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvarix.com.wakemeup.Screens.answerPermission;
import static pelvarix.com.wakemeup.Screens.click;
import static pelvarix.com.wakemeup.Screens.idle;
import static pelvarix.com.wakemeup.Screens.map;
import static pelvarix.com.wakemeup.Screens.start;

/** The main screen, and marking a place by long-press, bar, search and location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.AnsweringGeocoder.class)
public class MarkingTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void barSweepsToTheSavedRadiusAndNeverRestsUnder100() {
        MainActivity activity = start();
        SeekBar bar = activity.findViewById(R.id.seekBar);
        // With no radius stored, the bar starts at 150 and its label shows the value in metres.
        assertEquals(150, bar.getProgress());
        assertEquals("150m", text(activity, R.id.text_seekbar));
        bar.setProgress(40);
        // Setting 40 from code reads back as 100, so the activity lifts values below 100 to 100.
        assertEquals(100, bar.getProgress());

        // commit() writes synchronously, so the second activity started next reads 300 from the
        // SEEKBAR_VALUE key.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("SEEKBAR_VALUE", 300).commit();
        assertEquals(300, ((SeekBar) start().findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void longPressMarksThePointUnderTheGeocodersName() {
        Address address = new Address(Locale.US);
        address.setFeatureName("Central Station");
        MainActivity activity = start();
        Screens.AnsweringGeocoder.ADDRESSES.add(address);
        GoogleMap map = map(activity);
        map.longPress(new LatLng(52.5, 13.4));
        idle();

        // The geocoder's feature name labels the point, the marker sits on it, and the circle
        // takes the default 150 radius.
        assertEquals("Central Station", text(activity, R.id.txtSelectedLocation));
        assertEquals(52.5, map.markers.get(0).getPosition().latitude, 0);
        assertEquals(150, map.circles.get(0).getRadius(), 0);
        // The camera centres on the point, and the wake button is visible and fully slid in at
        // translation 0.
        assertEquals(13.4, map.getCameraPosition().target.longitude, 0);
        View wakeButton = activity.findViewById(R.id.btnWakeMe);
        assertEquals(View.VISIBLE, wakeButton.getVisibility());
        assertEquals(0, wakeButton.getTranslationY(), 0);
    }

    @Test
    public void longPressWithoutAnAddressNamesTheCoordinates() {
        MainActivity activity = start();
        map(activity).longPress(new LatLng(1.5, 2.5));
        idle();
        // With no address queued, the label falls back to the coordinates as given, 1.5 and 2.5.
        assertEquals("Location 1.5, 2.5", text(activity, R.id.txtSelectedLocation));
    }

    @Test
    public void movingTheBarMovesTheLabelAndTheCircle() {
        MainActivity activity = start();
        GoogleMap map = map(activity);
        map.longPress(new LatLng(1, 2));
        idle();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(420);
        assertEquals("420m", text(activity, R.id.text_seekbar));
        assertEquals(420, map.circles.get(0).getRadius(), 0);
    }

    @Test
    public void searchMarksThePickedPlaceAndACancelBringsTheWakeButtonBack() {
        // The location permission is granted before the activity starts.
        Screens.grantLocation();
        MainActivity activity = start();
        Address address = new Address(Locale.US);
        address.setLocality("Kiel");
        Screens.AnsweringGeocoder.ADDRESSES.add(address);
        GoogleMap map = map(activity);
        ShadowActivity shadow = shadowOf(activity);
        click(activity, "Search");
        Intent picked = new Intent().putExtra(PlaceAutocomplete.EXTRA_NAME, "Ferry Pier")
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 3.0)
                .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, 4.0);
        // Delivered as the result of the activity that Search started, with the place's name and
        // coordinates in the extras.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, picked);
        idle();
        assertEquals("Ferry Pier", text(activity, R.id.txtSelectedLocation));
        assertEquals("Ferry Pier", map.markers.get(0).getTitle());
        assertEquals(4.0, map.markers.get(0).getPosition().longitude, 0);
        activity.findViewById(R.id.mFavorite).performClick();
        idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("locatioName"))
                .getDialog().findViewById(R.id.btn_ok).performClick();
        // The favourite is keyed by the picked place's name and takes the geocoder's locality,
        // Kiel, as its city.
        assertEquals("Kiel", WakeMeUpRepository.getInstance().getFavoriteList().get("Ferry Pier")
                .getCity());

        View wakeButton = activity.findViewById(R.id.btnWakeMe);
        click(activity, "Search");
        // Starting a search hides the wake button, and a cancelled result shows it again.
        assertEquals(View.GONE, wakeButton.getVisibility());
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.VISIBLE, wakeButton.getVisibility());

        click(activity, "Search");
        shadow.receiveResult(shadow.getNextStartedActivity(), PlaceAutocomplete.RESULT_ERROR,
                new Intent().putExtra(PlaceAutocomplete.EXTRA_STATUS, "No network"));
        // An error result's status text is logged under the Main tag, as the second entry there
        // during this test.
        assertEquals("No network", ShadowLog.getLogsForTag("Main").get(1).msg);
    }

    @Test
    public void myLocationAsksForThePermissionThenMarksTheFirstFix() {
        MainActivity activity = start();
        GoogleMap map = map(activity);
        // The permission is refused first, so the click below cannot start location updates yet.
        answerPermission(activity, false);
        map.longPress(new LatLng(1, 2));
        idle();
        click(activity, "My location");
        // Clicking My location removes the marker the long-press placed, and a progress dialog
        // waits for a fix.
        assertTrue(map.markers.isEmpty());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        answerPermission(activity, true);
        Screens.fix(10, 20);
        // Granting the permission and then delivering a fix closes the progress dialog and marks
        // that fix.
        assertFalse(progress.isShowing());
        assertEquals(10, map.markers.get(0).getPosition().latitude, 0);
        Screens.fix(30, 40);
        // A second fix neither adds a marker nor moves the first, so only the first fix after the
        // click is marked.
        assertEquals(1, map.markers.size());
        assertEquals(10, map.markers.get(0).getPosition().latitude, 0);
    }

    @Test
    public void aFixBeforeTheMapIsReadyIsMarkedOnceItIs() {
        Screens.grantLocation();
        // Only create() runs here, so the click and the first fix come before the map is ready.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.onMyLocationClick(null);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(10);
        activity.onNewLocationFound(location);
        Screens.fix(10, 20);
        // The marker must carry longitude 20 from the fix sent through Screens.fix, not the 0 of
        // the fix handed over directly before.
        assertEquals(20, map(activity).markers.get(0).getPosition().longitude, 0);
    }

    @Test
    public void aRefusedPermissionClosesTheProgressDialog() {
        MainActivity activity = start();
        answerPermission(activity, false);
        click(activity, "My location");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerPermission(activity, false);
        // A second refusal, after the click has shown the progress dialog, must close it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
