package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that reports when a touch on the map starts, so a scrolling parent can stop
 * taking the gesture and a drag pans the map.
 */
public class MyCarFragment extends SupportMapFragment {

    /**
     * Told when a touch on the map starts.
     */
    public interface OnMapTouchListener {
        void onTouch();
    }

    private OnMapTouchListener mListener;

    /**
     * The listener told when a touch on the map starts; null for none.
     */
    public void setListener(OnMapTouchListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(mapView);
        return wrapper;
    }

    /**
     * Passes every touch on to the map, telling the listener first when one starts.
     */
    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
                mListener.onTouch();
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
