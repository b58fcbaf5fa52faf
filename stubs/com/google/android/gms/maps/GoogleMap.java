// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what it is given, where a test can read it back, and lets a test play a long-press with
 * longPress; nothing is drawn.
 */
public final class GoogleMap {

    private final Context mContext;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    private CameraPosition mCameraPosition;
    private OnMapLongClickListener mOnMapLongClickListener;

    GoogleMap(Context context) {
        mContext = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options.getRadius());
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once, where the real map animates and reports positions along the way.
        mCameraPosition = update.cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        // Null until animateCamera runs, where the real map always has a position.
        return mCameraPosition;
    }

    /** Draws no location dot, but refuses it without a location permission, as the real one. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs a location permission");
        }
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void longPress(LatLng latLng) {
        if (mOnMapLongClickListener != null) {
            mOnMapLongClickListener.onMapLongClick(latLng);
        }
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }
}
