/*
 * Settings screen that loads preferences from an XML resource into a fragment that fills the whole
 * activity, and keeps the radius seek bar's summary showing the stored value. The fragment
 * registers itself as a shared-preference listener in onCreate and unregisters in onDestroy, so
 * summary updates run only while it exists. The summary is built the same way at creation and on
 * each change to SEEKBAR_VALUE; for example, a stored 300 gives the radius title followed by "
 * 300m".
 */
package pelvarix.com.wakemeup.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import pelvarix.com.wakemeup.R;
import pelvarix.com.wakemeup.WakeMeUpApp;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces android.R.id.content, so the preference list fills the activity without a
        // layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        private SeekBarPreference _seekBarPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.app_peference);
            // This key must match the one in the preference XML and the one read back below.
            _seekBarPref = (SeekBarPreference)findPreference("SEEKBAR_VALUE");
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // With nothing stored the radius is 150, as on the main screen.
            int radius = PreferenceManager.getDefaultSharedPreferences(WakeMeUpApp.getInstance()).getInt("SEEKBAR_VALUE", SeekBarPreference.DEFAULT_RADIUS);
            _seekBarPref.setSummary(getString(R.string.pref_title_radius) + " " + radius + "m");
        }

        @Override
        public void onDestroy() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if(key.equals("enable_vibrate")){

            }else if(key.equals("SEEKBAR_VALUE")){
                // getString needs the fragment to be attached to an activity, so the summary is
                // rebuilt only when it is.
                if(isAdded()){
                    int radius = PreferenceManager.getDefaultSharedPreferences(WakeMeUpApp.getInstance()).getInt("SEEKBAR_VALUE", SeekBarPreference.DEFAULT_RADIUS);
                    _seekBarPref.setSummary(getString(R.string.pref_title_radius) + " " + radius + "m");
                }
            }
        }
    }

}
