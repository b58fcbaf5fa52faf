// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain area in place of the map; nothing is drawn on it. */
public class SupportMapFragment extends Fragment {

    private GoogleMap mGoogleMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mGoogleMap = new GoogleMap(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        return view;
    }

    /** Like the real map, hands the map over on the main thread once the caller has returned. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Passes null if the fragment was never attached; the real one holds the callback
                // until its map exists.
                callback.onMapReady(mGoogleMap);
            }
        });
    }
}
