// A plain stand-in for the maps library's Polyline: a line on a GoogleMap, holding its options.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A line added to a map.
 */
public final class Polyline {

    private final PolylineOptions mOptions;

    public Polyline(PolylineOptions options) {
        mOptions = options;
    }

    public List<LatLng> getPoints() {
        return mOptions.getPoints();
    }
}
