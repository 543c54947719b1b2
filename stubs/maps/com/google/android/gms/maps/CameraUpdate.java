// A plain stand-in for the maps library's CameraUpdate: a camera move to a position or onto a box.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: either to a {@link CameraPosition} or onto a {@link LatLngBounds} with padding.
 */
public final class CameraUpdate {

    final CameraPosition mPosition;
    final LatLngBounds mBounds;
    final int mPadding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        mPosition = position;
        mBounds = bounds;
        mPadding = padding;
    }
}
