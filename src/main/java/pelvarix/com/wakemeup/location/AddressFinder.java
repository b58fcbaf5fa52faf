/*
 * Used as new AddressFinder(context, listener).execute(point): doInBackground runs
 * AppUtils.getAddress on a worker thread, and onPostExecute passes the result back. Only the first
 * point given to execute is looked up.
 */
package pelvarix.com.wakemeup.location;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;

import pelvarix.com.wakemeup.utils.AppUtils;

/**
 * Looks up the address of a point off the main thread and hands it to the listener on the main
 * thread; a failed lookup or no match hands on null.
 */
public class AddressFinder extends AsyncTask<LatLng, Void, Address> {

    private final Context mContext;
    private final OnAddressFindListener mOnAddressFindListener;

    public AddressFinder(Context context, OnAddressFindListener onAddressFindListener) {
        // The application context is kept, so a task that outlives its Activity does not hold on
        // to that Activity.
        mContext = context.getApplicationContext();
        mOnAddressFindListener = onAddressFindListener;
    }

    @Override
    protected Address doInBackground(LatLng... latLngs) {
        try {
            return AppUtils.getAddress(mContext, latLngs[0].latitude, latLngs[0].longitude);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Address address) {
        mOnAddressFindListener.onAddressFound(address);
    }

    public interface OnAddressFindListener {
        void onAddressFound(Address address);
    }
}
