/*
 * Lists roadside assistance garages with name, address and straight-line distance from the user's
 * position. swapData must be called first, because it stores the garage list and the user's
 * coordinates together. Each row's distance is measured against that stored location at bind time.
 * Rows are inflated once, given the custom typeface, and cache their text views in a holder in the
 * view's tag. The distance is converted into UnitHelper's unit of length and printed with one
 * decimal and the short unit name.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.BaseAssistanceGarageResponse;
import in.selbebex.tools.UnitHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * All roadsides adapter
 */
public class AllRoadsidesAdapter extends BaseAdapter {
    /**
     * Provider name for the user's Location; it only labels the object and plays no part in the
     * distance.
     */
    private static final String USER_LOCATION = "user_location";

    private List<BaseAssistanceGarageResponse> mRoadsides;

    private LayoutInflater mInflater;
    private DecimalFormat mFormat;
    private Location mCurrentLocation;

    private UnitHelper mUnitHelper;

    public AllRoadsidesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // One decimal place with at least one integer digit, so 0.04 shows as "0.0" and 3 as
        // "3.0".
        mFormat = new DecimalFormat("#0.0");
        mUnitHelper = new UnitHelper(context);
    }

    /**
     * Swap roadsides
     *
     * @param roadsides new roadsides
     */
    public void swapData(List<BaseAssistanceGarageResponse> roadsides, double latitude, double longitude) {
        mRoadsides = roadsides;

        // A new Location is built on every swap, even when the list is null, so later binds
        // measure from the latest coordinates.
        mCurrentLocation = new Location(USER_LOCATION);
        mCurrentLocation.setLatitude(latitude);
        mCurrentLocation.setLongitude(longitude);

        if (mRoadsides != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mRoadsides != null ? mRoadsides.size() : 0;
    }

    @Override
    public BaseAssistanceGarageResponse getItem(int position) {
        return mRoadsides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The typeface is applied only to freshly inflated rows; recycled rows already carry
            // it.
            TypefaceHelper.typeface(convertView);
        }

        bindView(convertView, position);

        return convertView;
    }

    /**
     * Create new view
     *
     * @param parent parent view
     * @return inflated view
     */
    private View newView(ViewGroup parent) {
        final View convertView = mInflater.inflate(R.layout.all_roadsides_list_item, parent, false);

        final ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Bind view to content
     *
     * @param convertV view
     * @param position position
     */
    private void bindView(View convertV, int position) {
        final BaseAssistanceGarageResponse data = getItem(position);
        final ViewHolder holder = (ViewHolder) convertV.getTag();

        // The garage's coordinates go into a throwaway Location so that Location.distanceTo can
        // compute the distance over the earth's surface to the user.
        Location roadsideLocation = new Location("");
        roadsideLocation.setLatitude(data.latitude);
        roadsideLocation.setLongitude(data.longitude);
        float distance = getDistance(roadsideLocation);
        holder.assistanceTitle.setText(data.name);
        String distanceText = mFormat.format(distance);
        holder.assistanceDistance.setText(String.format("%s %s", distanceText, mUnitHelper.getShortUnitOfLength()));
        holder.assistanceAddress.setText(data.address);
    }

    /**
     * Relies on swapData having run, since mCurrentLocation is only set there.
     */
    private float getDistance(Location roadsideLocation) {
        // distanceTo gives meters, turned into the chosen unit of length, e.g. 2345 m becomes
        // 2.345 km, shown as "2.3".
        float distance = mCurrentLocation.distanceTo(roadsideLocation) / mUnitHelper.getMetresOfUnitOfLength();
        return distance;
    }

    /**
     * Holder for all roadsides list item
     */
    class ViewHolder {
        @InjectView(R.id.assistance_title)
        TextView assistanceTitle;
        @InjectView(R.id.assistance_distance)
        TextView assistanceDistance;
        @InjectView(R.id.assistance_address)
        TextView assistanceAddress;
        @InjectView(R.id.assistance_status)
        TextView assistanceStatus;

    }
}
