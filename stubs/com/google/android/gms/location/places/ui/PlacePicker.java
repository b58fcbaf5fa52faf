// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class PlacePicker {

    public static class IntentBuilder {

        /** The picker app's Intent; it answers as PlaceAutocomplete reads it back. */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException,
                GooglePlayServicesNotAvailableException {
            // Never throws; the real builder does when Play services is unusable.
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }
}
