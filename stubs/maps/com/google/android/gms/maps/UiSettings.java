// A plain stand-in for the maps library's UiSettings: keeps the flags set.
package com.google.android.gms.maps;

/**
 * The map's on-screen controls.
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
