/*
 * Runs on the main thread for each broadcast. Any action other than ACTION_ARRIVED, including
 * ACTION_LEFT, starts nothing.
 */
package pelvarix.com.wakemeup.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelvarix.com.wakemeup.utils.Constants;
import pelvarix.com.wakemeup.wakescreen.WakeScreenService;

/**
 * Receives the fence broadcasts of GoogleClientController; arriving starts the wake screen.
 */
public class GeofenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constants.ACTION_ARRIVED.equals(intent.getAction())) {
            // The service gets a fresh intent with no extras, so nothing about the fence that
            // fired is passed on.
            context.startService(new Intent(context, WakeScreenService.class));
        }
    }
}
