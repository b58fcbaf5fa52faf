/*
 * Robolectric tests that drive MainActivity through the helpers in Screens, with AnsweringGeocoder
 * replacing the geocoder so lookups answer with addresses a test has queued. Favourites are
 * checked through WakeMeUpRepository, which reads the same preferences the activity writes.
 * Dialogs are found by their fragment tags, and idle() is called after clicks and long-presses
 * before anything is checked.
 */
package pelvarix.com.wakemeup;

import android.app.Dialog;
import android.location.Address;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pelvarix.com.wakemeup.data.WakeUpLocation;
import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;
import pelvarix.com.wakemeup.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelvarix.com.wakemeup.Screens.click;
import static pelvarix.com.wakemeup.Screens.idle;
import static pelvarix.com.wakemeup.Screens.map;
import static pelvarix.com.wakemeup.Screens.start;

/** Saving a favourite under a name, removing it, and picking one from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.AnsweringGeocoder.class)
public class FavoritesTest {

    /**
     * Set by tickAMarkedSpot or by the tests that start the activity themselves; nameDialog looks
     * its fragment up here.
     */
    private MainActivity activity;
    /**
     * The favourite box, kept so tests can check its tick after the dialog has closed.
     */
    private CheckBox favorite;

    /** Marks a spot the geocoder knows, then ticks the box; returns the name dialog. */
    private Dialog tickAMarkedSpot() {
        activity = start();
        Address address = new Address(Locale.US);
        address.setFeatureName("Central Station");
        address.setLocality("Springfield");
        // Queued before the long-press, whose lookup supplies both the name pre-filled in the
        // dialog and the city stored with the favourite.
        Screens.AnsweringGeocoder.ADDRESSES.add(address);
        map(activity).longPress(new LatLng(52.5, 13.4));
        idle();
        favorite = activity.findViewById(R.id.mFavorite);
        // Ticking the box opens the name dialog rather than saving at once.
        favorite.performClick();
        idle();
        return nameDialog();
    }

    private Dialog nameDialog() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("locatioName");
        // Null once the fragment is dismissed and removed, which cancelUnticksTheBox relies on.
        return dialog == null ? null : dialog.getDialog();
    }

    private static Map<String, WakeUpLocation> favorites() {
        return WakeMeUpRepository.getInstance().getFavoriteList();
    }

    @Test
    public void okSavesTheSpotUnderTheTypedNameButNotUnderAnEmptyOne() {
        Dialog dialog = tickAMarkedSpot();
        EditText name = dialog.findViewById(R.id.etLocation);
        // The dialog comes pre-filled with the geocoder's feature name.
        assertEquals("Central Station", name.getText().toString());

        name.setText("");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        // An empty name is refused with a toast, the dialog stays open and nothing is stored.
        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(favorites().isEmpty());

        name.setText("Home");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("Marked as favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(favorite.isChecked());
        // Stored under the typed name, not the pre-filled one, with the address's city, the
        // long-pressed point and the bar's default radius of 150.
        WakeUpLocation home = favorites().get("Home");
        assertEquals("Springfield", home.getCity());
        assertEquals(52.5, home.getLatitude(), 0);
        assertEquals(150, home.getRadius());
    }

    @Test
    public void cancelUnticksTheBox() {
        // Cancelling dismisses the dialog and unticks the box, so the box and the store stay in
        // step.
        tickAMarkedSpot().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(favorite.isChecked());
        assertNull(nameDialog());
    }

    @Test
    public void untickingRemovesTheFavourite() {
        // OK without editing saves under the pre-filled name.
        tickAMarkedSpot().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(favorites().containsKey("Central Station"));
        // Unticking removes the entry straight away: the store is checked with no dialog and no
        // idle in between.
        favorite.performClick();
        assertTrue(favorites().isEmpty());
    }

    @Test
    public void theListShowsTheFavouritesAndATapMarksOne() {
        WakeUpLocation home = new WakeUpLocation();
        home.setLocationName("Home");
        home.setCity("Springfield");
        home.setLatitude(7);
        home.setLongitude(8);
        home.setRadius(600);
        WakeUpLocation office = new WakeUpLocation();
        office.setLocationName("Office");
        // Saved before the activity starts, in the order the list is expected to show them.
        WakeMeUpRepository.getInstance().saveFavoriteList(home);
        WakeMeUpRepository.getInstance().saveFavoriteList(office);
        activity = start();
        GoogleMap map = map(activity);
        List<Runnable> lookups = new ArrayList<>();
        // AsyncTasks started from here on are only queued in lookups, so the test decides when
        // each one runs.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        map.longPress(new LatLng(1, 2));

        click(activity, "Favorites");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Fav");
        // Rows are read from the dialog's list in saving order, Home first.
        RecyclerView list = dialog.getDialog().findViewById(R.id.list_favorite);
        assertEquals("Home", row(list, 0, R.id.txtLocationName));
        assertEquals("Springfield", row(list, 0, R.id.txtLocality));
        assertEquals("Office", row(list, 1, R.id.txtLocationName));
        // Office was saved without a city, and its row shows the text City instead.
        assertEquals("City", row(list, 1, R.id.txtLocality));

        list.getChildAt(0).performClick();
        idle();
        // Runs the earliest queued task, the lookup the long-press at (1, 2) started, only after
        // Home was picked. The label must still read Home, so a lookup finishing late does not
        // overwrite the newer choice.
        lookups.get(0).run();
        idle();
        // Picking a row closes the list, ticks the box, sets the bar to the favourite's 600 and
        // marks its point at latitude 7.
        assertFalse(dialog.isAdded());
        assertTrue(((CheckBox) activity.findViewById(R.id.mFavorite)).isChecked());
        assertEquals(600, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        assertEquals(7, map.markers.get(0).getPosition().latitude, 0);
        assertEquals("Home", ((TextView) activity.findViewById(R.id.txtSelectedLocation))
                .getText().toString());
    }

    private static String row(RecyclerView list, int position, int id) {
        // Reads an attached child view, so position must fall within the rows currently laid out.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void anEmptyListIsHidden() {
        activity = start();
        click(activity, "Favorites");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Fav");
        // With no favourites, the list is GONE rather than shown empty.
        assertEquals(RecyclerView.GONE, dialog.getDialog().findViewById(R.id.list_favorite)
                .getVisibility());
    }
}
