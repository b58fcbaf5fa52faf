/*
 * Drives the wake-up path: a long-press and btnWakeMe save a fence, GPS fixes through
 * GeofencingClient start WakeScreenService once one lands inside it, and the service's overlay
 * vibrates, shows the distance and stops on a swipe. The last test saves its fence straight into
 * the WakeMeUpRepository singleton instead.
 */
package pelvarix.com.wakemeup;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;
import pelvarix.com.wakemeup.location.NamedFence;
import pelvarix.com.wakemeup.main.MainActivity;
import pelvarix.com.wakemeup.wakescreen.WakeScreenService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvarix.com.wakemeup.Screens.fix;
import static pelvarix.com.wakemeup.Screens.idle;

/** Wake me up, reaching the fence, and the wake screen. */
@RunWith(RobolectricTestRunner.class)
public class WakeUpTest {

    /**
     * Grants location before start so the activity finds it held, then drops a pin through the
     * map's long-press.
     */
    private MainActivity wakeMeUpAt(double latitude, double longitude) {
        Screens.grantLocation();
        MainActivity activity = Screens.start();
        Screens.map(activity).longPress(new LatLng(latitude, longitude));
        idle();
        // No idle follows, so tasks the click delayed are still queued when the caller looks.
        activity.findViewById(R.id.btnWakeMe).performClick();
        return activity;
    }

    @Test
    public void wakeMeUpSavesTheFenceAndShowsDone() {
        View done = wakeMeUpAt(52.5, 13.4).findViewById(R.id.done);
        assertEquals(View.VISIBLE, done.getVisibility());
        NamedFence fence = WakeMeUpRepository.getInstance().getNamedFence();
        assertEquals("Location_Reached", fence.getFenceKey());
        assertEquals(52.5, fence.getLatitude(), 0);
        assertEquals(13.4, fence.getLongitude(), 0);
        // Preferences are fresh for each test, so no saved radius applies here.
        assertEquals(150, fence.getRadius());
        // Runs the delayed task that hides done.
        idle();
        assertEquals(View.GONE, done.getVisibility());
    }

    @Test
    public void aFixInsideTheFenceStartsTheWakeScreen() {
        wakeMeUpAt(52.5, 13.4);
        // 0.02 degrees of latitude is about 2.2 km, outside a 150 m fence; GeofencingClient sends
        // nothing for a first fix outside.
        fix(52.52, 13.4);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // 0.0005 degrees is about 56 m, so this fix crosses into the fence.
        fix(52.5005, 13.4);
        assertEquals(WakeScreenService.class.getName(), shadowOf(RuntimeEnvironment
                .getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theWakeScreenVibratesShowsTheDistanceAndASwipeEndsIt() {
        NamedFence fence = new NamedFence();
        fence.setLatitude(0);
        fence.setLongitude(0);
        WakeMeUpRepository.getInstance().saveCurrentFence(fence);
        Screens.grantLocation();
        Context app = RuntimeEnvironment.getApplication();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // With vibration off, a create and destroy must leave no pattern; removing the key
        // afterwards restores the default, which vibrates.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_vibrate",
                false).commit();
        Robolectric.buildService(WakeScreenService.class).create().destroy();
        assertNull(shadowOf(vibrator).getPattern());
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("enable_vibrate").commit();
        ServiceController<WakeScreenService> service = Robolectric.buildService(
                WakeScreenService.class).create();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(app
                .getSystemService(WindowManager.class));
        List<View> views = windows.getViews();
        // The service adds exactly one overlay view through the WindowManager.
        assertEquals(1, views.size());
        assertArrayEquals(new long[]{2000, 3000, 4000, 5000}, shadowOf(vibrator).getPattern());

        // 0.0135 degrees of latitude from the fence at 0,0 is about 1.49 km, shown as 1.5 km.
        fix(0.0135, 0);
        // The added view wraps the screen layout; its first child holds txtDistance.
        View screen = ((ViewGroup) views.get(0)).getChildAt(0);
        assertEquals("1.5 km", ((TextView) screen.findViewById(R.id.txtDistance)).getText()
                .toString());

        long now = SystemClock.uptimeMillis();
        // Each pair is action then y: DOWN at 10, MOVE at 150, UP at 300, with x fixed at 100,
        // making a 290-pixel downward swipe over 100 ms.
        for (float[] point : Arrays.asList(new float[]{0, 10}, new float[]{2, 150},
                new float[]{1, 300})) {
            // Event times come to now plus 3, 50 and 100 ms.
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + (long) point[1] / 3,
                    (int) point[0], point[1], 100, 0));
        }
        // The swipe makes the service stop itself, which Robolectric records as a stopped service.
        assertEquals(WakeScreenService.class.getName(), shadowOf((android.app.Application) app)
                .getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(windows.getViews().isEmpty());
        assertTrue(shadowOf(vibrator).isCancelled());
    }
}
