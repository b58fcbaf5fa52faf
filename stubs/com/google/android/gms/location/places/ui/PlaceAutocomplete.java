// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Reads the picker's result Intent: the picked place as EXTRA_NAME, EXTRA_LATITUDE and
 * EXTRA_LONGITUDE, or, with RESULT_ERROR, the reason as EXTRA_STATUS.
 */
public class PlaceAutocomplete {

    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";
    public static final String EXTRA_STATUS = "status";

    public static Place getPlace(Context context, Intent intent) {
        // Missing coordinates give 0 and a missing name gives null; the real method unparcels a
        // whole Place from the Intent.
        return new Place(intent.getStringExtra(EXTRA_NAME), new LatLng(intent.getDoubleExtra
                (EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent.getStringExtra(EXTRA_STATUS));
    }
}
