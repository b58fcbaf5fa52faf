/*
 * Each call reads the stored JSON afresh and each change rewrites the whole map, so nothing is
 * cached between calls. saveFavoriteList and deleteLocation are read-modify-write cycles over
 * getFavoriteList and saveFavorites. The singleton holds only a Gson instance and reaches the
 * preferences through WakeMeUpApp, so WakeMeUpApp.onCreate must have run first.
 */
package pelvarix.com.wakemeup.data.source;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pelvarix.com.wakemeup.WakeMeUpApp;
import pelvarix.com.wakemeup.data.WakeUpLocation;
import pelvarix.com.wakemeup.location.NamedFence;

/**
 * Keeps the favourites, keyed by name in the order they were saved, and the current fence in the
 * app's preferences as JSON, so both outlive the process.
 */
public class WakeMeUpRepository {

    private static final String KEY_FAVORITES = "FAVORITES";
    private static final String KEY_CURRENT_FENCE = "CURRENT_FENCE";
    private static WakeMeUpRepository sInstance;
    private final Gson mGson = new Gson();

    public static WakeMeUpRepository getInstance() {
        if (sInstance == null) {
            sInstance = new WakeMeUpRepository();
        }
        return sInstance;
    }

    // Read on every call, so the instance never holds on to another application's preferences.
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(WakeMeUpApp.getInstance());
    }

    public LinkedHashMap<String, WakeUpLocation> getFavoriteList() {
        // With nothing stored, the default "{}" parses to an empty map, so callers get a map
        // rather than null. Gson fills a LinkedHashMap, which keeps the stored key order, the
        // order of first saving.
        return mGson.fromJson(getPreferences().getString(KEY_FAVORITES, "{}"),
                new TypeToken<LinkedHashMap<String, WakeUpLocation>>() {}.getType());
    }

    /**
     * Adds the location, or replaces the one saved under the same name.
     */
    public void saveFavoriteList(WakeUpLocation wakeUpLocation) {
        LinkedHashMap<String, WakeUpLocation> favorites = getFavoriteList();
        // A name already present keeps its place in the order and only gets the new value.
        favorites.put(wakeUpLocation.getLocationName(), wakeUpLocation);
        saveFavorites(favorites);
    }

    public void deleteLocation(String locationName) {
        LinkedHashMap<String, WakeUpLocation> favorites = getFavoriteList();
        // Removing a name that is not there still rewrites the unchanged map.
        favorites.remove(locationName);
        saveFavorites(favorites);
    }

    private void saveFavorites(LinkedHashMap<String, WakeUpLocation> favorites) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getFavoriteList straight afterwards already sees the change.
        getPreferences().edit().putString(KEY_FAVORITES, mGson.toJson(favorites)).apply();
    }

    public void saveCurrentFence(NamedFence namedFence) {
        // Only one fence is kept: each save overwrites the previous one under the same key.
        getPreferences().edit().putString(KEY_CURRENT_FENCE, mGson.toJson(namedFence)).apply();
    }

    /**
     * The fence last handed to saveCurrentFence, or null when there is none.
     */
    public NamedFence getNamedFence() {
        return mGson.fromJson(getPreferences().getString(KEY_CURRENT_FENCE, null), NamedFence
                .class);
    }
}
