// A plain stand-in for the maps library's MapsInitializer: nothing to set up, since no map renderer exists here.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Readies the maps classes; the stand-in needs nothing.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
