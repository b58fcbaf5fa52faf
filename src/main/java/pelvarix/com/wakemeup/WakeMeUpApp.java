/*
 * Exposes the running Application through a static getter, so singletons without a Context of
 * their own can reach one.
 */
package pelvarix.com.wakemeup;

import android.app.Application;

public class WakeMeUpApp extends Application {

    private static WakeMeUpApp sInstance;

    /**
     * The running application, set in onCreate before any component starts.
     */
    public static WakeMeUpApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
