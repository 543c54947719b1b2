// A plain stand-in for the maps library's GoogleMap: keeps the markers, polylines, camera and listeners set on it; draws no map.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map's state. An opened info window is the adapter's view, put in the middle of the
 * fragment's frame; clicking it calls the info window click listener.
 */
public final class GoogleMap {

    /**
     * Supplies the view of a marker's info window.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MAX_ZOOM = 21f;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Polyline> mPolylines = new ArrayList<Polyline>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private boolean mMyLocationEnabled;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMapLoadedCallback mOnMapLoadedCallback;
    private boolean mLoaded;
    private ViewGroup mFrame;
    private View mInfoWindow;

    GoogleMap() {
    }

    void attach(ViewGroup frame) {
        mFrame = frame;
    }

    void onLoaded() {
        mLoaded = true;
        if (mOnMapLoadedCallback != null) {
            mOnMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Removes all markers and polylines and closes the info window.
     */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        hideInfoWindow();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Called once the map is loaded; at once if it already is.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    /**
     * Moves the camera at once. A bounds move zooms to fit the frame's size, or fully in before
     * the frame is laid out.
     */
    public void animateCamera(CameraUpdate update) {
        if (update.mPosition != null) {
            mCameraPosition = update.mPosition;
            return;
        }
        LatLngBounds bounds = update.mBounds;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        int side = mFrame == null ? 0
                : Math.min(mFrame.getWidth(), mFrame.getHeight()) - 2 * update.mPadding;
        // At zoom z the world is 256 * 2^z pixels wide; pick the zoom at which the box's larger
        // span fills the side.
        double span = Math.max(latSpan, lngSpan);
        float zoom = span > 0 && side > 0
                ? (float) Math.min(MAX_ZOOM, Math.log(side * 360 / (256 * span)) / Math.log(2))
                : MAX_ZOOM;
        mCameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).zoom(zoom).build();
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * Opens the marker's info window, from the adapter; used by {@link Marker#showInfoWindow()}.
     */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (mInfoWindowAdapter == null || mFrame == null) {
            return;
        }
        View window = mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mFrame.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mInfoWindow = window;
    }

    private void hideInfoWindow() {
        if (mInfoWindow != null) {
            mFrame.removeView(mInfoWindow);
            mInfoWindow = null;
        }
    }
}
