/*
 * Supplies the info window for car markers on a Google map. The constructor inflates one window
 * view and binds its widgets into a holder. swapData installs the marker-to-car map, and each
 * getInfoWindow call looks up the marker's car and refills that same view before returning it.
 * Because getInfoWindow always returns a view, the map uses it as the whole window and does not
 * ask getInfoContents.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.Car;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class InfoAdapter implements GoogleMap.InfoWindowAdapter {

    private View mView;
    private ViewHolder mHolder;
    /**
     * Set only by swapData, and it must be non-null before the map asks for a window.
     */
    private Map<Marker, Car> mMarkers;
    private Resources mResources;
    private SimpleDateFormat mDateFormat;
    /**
     * Id of the car drawn with the light bubble; every other car gets the dark one.
     */
    private int mCarId;


    public InfoAdapter(Context context, int mCarId) {
        // Inflated without a parent; checkNotNull turns a null inflate into an immediate
        // NullPointerException.
        mView = Preconditions.checkNotNull(LayoutInflater.from(context).inflate(R.layout.localizator_info, null));
        mHolder = new ViewHolder();
        ButterKnife.inject(mHolder, mView);
        mDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        mResources = context.getResources();
        this.mCarId = mCarId;
    }

    public void swapData(Map<Marker, Car> markers) {
        mMarkers = markers;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A marker missing from the map leaves the view showing whatever was last bound.
        Car car = mMarkers.get(marker);
        if (car != null) {
            // The cast happens before the multiply, so seconds become milliseconds in long
            // arithmetic: 90 gives 90000. Zero means the car has no location timestamp, so the
            // date row is hidden.
            long lnglatUpdatedAt = (long) car.lnglatUpdatedAt * 1000;
            if (lnglatUpdatedAt != 0) {
                mHolder.carDate.setText(mResources.getString(R.string.localizator_date,
                        parseDate(lnglatUpdatedAt)));
                mHolder.carDate.setVisibility(View.VISIBLE);
            } else {
                mHolder.carDate.setVisibility(View.GONE);
            }
            // Compares the car's id with the one given to the constructor to choose the light or
            // dark bubble.
            mHolder.bubbleLayout.setBackground(car.id == mCarId
                    ? mResources.getDrawable(R.drawable.bubble_final)
                    : mResources.getDrawable(R.drawable.bubble_final_dark));
            mHolder.carName.setText(car.carBrand);
            mHolder.carDescription.setText(car.carVersion);
            mHolder.carLocation.setText(car.geoCodedAddress);
        }
        return mView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Formats epoch milliseconds with the pattern set in the constructor, in the default locale.
     */
    private String parseDate(long date) {
        Date dayDate = new Date(date);
        return mDateFormat.format(dayDate);
    }

    class ViewHolder {
        @InjectView(R.id.bubble_layout)
        LinearLayout bubbleLayout;
        @InjectView(R.id.car_name)
        TextView carName;
        @InjectView(R.id.car_description)
        TextView carDescription;
        @InjectView(R.id.car_location)
        TextView carLocation;
        @InjectView(R.id.car_date)
        TextView carDate;
    }
}
