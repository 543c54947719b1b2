// A plain stand-in for the maps library's SupportMapFragment: a support Fragment showing a plain View and keeping a GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows an empty frame in place of map tiles; info windows open inside it. The map counts as
 * loaded once the frame is attached to its window.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        mMap.attach(frame);
        frame.post(new Runnable() {
            @Override
            public void run() {
                mMap.onLoaded();
            }
        });
        return frame;
    }

    /**
     * The map of this fragment; the same object on every call.
     */
    public GoogleMap getMap() {
        return mMap;
    }
}
