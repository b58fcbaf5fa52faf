/*
 * Shows a full-screen wake-up overlay when the service is created, vibrates if the setting allows,
 * and keeps the overlay's distance text updated from location fixes. onCreate builds the overlay
 * inside a window-level container, attaches it through the WindowManager, and only then asks the
 * LocationFinder for fixes. Fixes arrive in onNewLocationFound and are measured against the fence
 * read from the repository. A swipe on the overlay stops the service, and onDestroy then cancels
 * vibration, stops location updates and removes the window.
 */
package pelvarix.com.wakemeup.wakescreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvarix.com.wakemeup.R;
import pelvarix.com.wakemeup.WakeMeUpApp;
import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;
import pelvarix.com.wakemeup.location.LocationFinder;
import pelvarix.com.wakemeup.location.NamedFence;
import pelvarix.com.wakemeup.utils.AppUtils;
import pelvarix.com.wakemeup.utils.OnSwipeTouchListener;
import pelvarix.com.wakemeup.widgets.Slide;

/**
 * An unbound, non-sticky service whose lifetime matches the overlay's: created means shown,
 * destroyed means removed.
 */
public class WakeScreenService extends Service implements LocationFinder.OnNewLocationFoundListener{

    private DummyView mDummyView;
    private WindowManager mWindowManager;
    private TextView txtDistance;
    private Vibrator vibrator;
    private NamedFence mNamedFence;

    private LocationFinder locationFinder;

    @Override
    public void onCreate() {
        super.onCreate();
        vibratePhone();
        // The fence is read only once, so a null fence leaves the distance text unchanged for the
        // whole lifetime of the service.
        mNamedFence = WakeMeUpRepository.getInstance().getNamedFence();
        // Passing this as the listener routes every fix and failure to the callbacks below.
        locationFinder = new LocationFinder(this, this);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mDummyView = new DummyView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        params.gravity = Gravity.CENTER;

        mDummyView.setLayoutParams(params);

        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Inflated with a null root, so the layout parameters it ends up with are the viewParams
        // set further down.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wakescreen, null, false);

        TextView txtWakeUpNow = view.findViewById(R.id.txtWakeUpNow);
        txtDistance = view.findViewById(R.id.txtDistance);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_fadein_fadeout);
        txtWakeUpNow.setAnimation(animation);
        animation.start();

        Slide slide = view.findViewById(R.id.slideToDismiss);
        slide.setBackgroundColor(Color.BLACK);
        slide.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
        String message = getString(R.string.msg_swipe_to_dismiss);
        slide.setText(message);

        // swiping either way stops the service, which removes the wake screen

        view.setOnTouchListener(new OnSwipeTouchListener(this){
            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                // The intent names this class, so stopService ends this same instance.
                Intent intent = new Intent(WakeScreenService.this, WakeScreenService.class);
                stopService(intent);
            }

            @Override
            public void onSwipeLeft() {
                // Delegating means both directions run one shared dismiss path.
                onSwipeRight();
            }
        });

        view.setLayoutParams(viewParams);

        // full-screen overlay shown above the lock screen, turning the screen on

        WindowManager.LayoutParams winParams = new  WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
        );
        // onDestroy removes mDummyView without checking, so it relies on this addView having
        // succeeded.
        mWindowManager.addView(mDummyView, winParams);
        mDummyView.addView(view);

        // Requested last, so the first fix finds txtDistance already assigned.
        locationFinder.connectAndRequestLocation();
    }

    private void vibratePhone() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WakeMeUpApp.getInstance());
        // Defaults to true when the preference has never been stored.
        boolean doVibrate = prefs.getBoolean("enable_vibrate", true);
        // Android reads the pattern as alternating off and on durations, starting with off: wait 2
        // s, vibrate 3 s, wait 4 s, vibrate 5 s.
        long[] timings = {2000, 3000, 4000,5000};
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        if (doVibrate) {
            // A repeat index of -1 plays the pattern once instead of looping.
            vibrator.vibrate(timings, -1);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // The intent is ignored because all setup happens in onCreate, which runs once per
        // instance, so repeated starts do not rebuild the overlay. After the service is killed,
        // the system does not recreate it.
        return START_NOT_STICKY;
    }


    @Override
    public void onNewLocationFound(Location newLocation) {
        // Each reference is checked because a fix may arrive with no fence loaded or with a null
        // location.
        if(newLocation != null && txtDistance != null && mNamedFence != null){
            Location locationB = new Location("LocationB");
            locationB.setLatitude(mNamedFence.getLatitude());
            locationB.setLongitude(mNamedFence.getLongitude());
            float distance = AppUtils.getDistance(newLocation, locationB);
            // The cast drops the fraction, so a distance of 1234.9 is shown as 1234.
            txtDistance.setText(AppUtils.readableDistance((long) distance));
        }
    }
    @Override
    public void onFailedLocation() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vibrator is assigned even when vibration is disabled, so this call never sees null after
        // onCreate.
        vibrator.cancel();
        locationFinder.stopLocationUpdates();
        mWindowManager.removeView(mDummyView);
    }


    /**
     * Root container attached directly to the window, so the overlay's key handling lives here.
     */
    private class DummyView extends LinearLayout {


        public DummyView(Context context) {
            super(context);
        }

        public DummyView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DummyView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Returning true marks the back key as handled, so it cannot dismiss the overlay.
            // Every other key follows normal dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                //this is to disable back button in our case
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }
}
