/*
 * Shows short toasts from a string resource or from literal text, using the application instance
 * as context so callers need no activity.
 */
package pelvarix.com.wakemeup.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import pelvarix.com.wakemeup.WakeMeUpApp;

/**
 * Simplest way to show toast using Toast class.
 *
 * Use: Toaster.showShortMsg(R.string.sample_msg)
 */
public class Toaster {

    public static void showShortMsg(@StringRes int msg) {
        Toast.makeText(WakeMeUpApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortMsg(String msg) {
        Toast.makeText(WakeMeUpApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

}
