/*
 * Checks that the Settings button launches SettingsActivity, that the radius preference's summary
 * and saved value follow its slider, and the cases AppUtils.readableDistance formats. Robolectric
 * gives each test fresh preferences, so a value saved in one test never reaches another.
 */
package pelvarix.com.wakemeup;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelvarix.com.wakemeup.main.MainActivity;
import pelvarix.com.wakemeup.preference.SettingsActivity;
import pelvarix.com.wakemeup.utils.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings, and the helpers' rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theSettingsButtonOpensTheSettings() {
        MainActivity activity = Screens.start();
        Screens.click(activity, "Settings");
        // Only the recorded launch Intent is checked; SettingsActivity is never created.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity()
                .getComponent().getClassName());
    }

    @Test
    public void theRadiusSummaryFollowsTheSliderWhichIsSaved() {
        // commit writes synchronously, so the activity built next reads 300 while it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("SEEKBAR_VALUE", 300).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup()
                .get();
        Screens.idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        Preference radius = fragment.findPreference("SEEKBAR_VALUE");
        assertEquals("Radius 300m", radius.getSummary());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Second row of the preference list, then that row's second child; reordering the
        // preferences or changing the row layout breaks this lookup.
        SeekBar slider = (SeekBar) ((ViewGroup) list.getChildAt(1)).getChildAt(1);
        assertEquals(300, slider.getProgress());
        // setProgress reports fromUser as false, so this passes only if the app updates the
        // summary and saves no matter where the change came from.
        slider.setProgress(450);
        assertEquals("Radius 450m", radius.getSummary());
        assertEquals(450, PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                "SEEKBAR_VALUE", 0));
    }

    @Test
    public void readableDistanceGivesMetresThenKilometres() {
        // Zero and negative distances give a bare 0; below 1000 the unit is metres, and from 1000
        // up it is kilometres, as 1.5 km and 2,500 km show.
        assertEquals("0", AppUtils.readableDistance(0));
        assertEquals("0", AppUtils.readableDistance(-5));
        assertEquals("999 m", AppUtils.readableDistance(999));
        assertEquals("1.5 km", AppUtils.readableDistance(1500));
        assertEquals("2,500 km", AppUtils.readableDistance(2500000));
    }
}
