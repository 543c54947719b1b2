// A plain stand-in for the maps library's BitmapDescriptor: holds a marker image as a Bitmap or a drawable id.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker's image: either a bitmap or a drawable resource id.
 */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }
}
