// A plain stand-in for the maps library's Marker: a marker on a GoogleMap, holding its options.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker added to a map. Equal only to itself.
 */
public final class Marker {

    private final MarkerOptions mOptions;
    private final GoogleMap mMap;

    public Marker(MarkerOptions options, GoogleMap map) {
        mOptions = options;
        mMap = map;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    /**
     * Opens this marker's info window on its map.
     */
    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }
}
