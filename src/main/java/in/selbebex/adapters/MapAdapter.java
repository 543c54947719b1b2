/*
 * Gives every marker on a map the same info window: one view inflated at construction, showing the
 * single location string passed to the constructor. Since getInfoWindow always returns that view,
 * the map does not ask getInfoContents.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.common.base.Preconditions;

import in.selbebex.R;

public class MapAdapter implements GoogleMap.InfoWindowAdapter{

        private View mView;
        private ViewHolder mHolder;
        private String mLocation;

        public MapAdapter(Context context, String location) {
            mView = Preconditions.checkNotNull(LayoutInflater.from(context).inflate(R.layout.map_info_window, null));
            mHolder = new ViewHolder();
            // A null location fails here with a NullPointerException rather than at display time.
            mLocation = Preconditions.checkNotNull(location);
            ButterKnife.inject(mHolder, mView);
        }

        @Override
        public View getInfoWindow(Marker marker) {

            // The marker argument is ignored; the text is rewritten on each call but is always the
            // same string.
            mHolder.pointLocation.setText(mLocation);

            return mView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        class ViewHolder {
            @InjectView(R.id.point_location)
            TextView pointLocation;
        }
    }
