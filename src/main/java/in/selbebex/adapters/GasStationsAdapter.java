/*
 * Lists gas stations with their distance from the user. swapData stores the station holders
 * together with the user's coordinates as a Location. bindView builds a Location for each station,
 * measures its distance to the user and divides it into the chosen unit of length. It writes that
 * distance with one decimal next to the unit's short name, alongside the city and brand. Rows are
 * inflated once and reused through a holder kept in the view tag.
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

import in.selbebex.R;
import in.selbebex.selbebexApi.models.GasStationLocation;
import in.selbebex.selbebexApi.models.GasStationsResponse;
import in.selbebex.tools.UnitHelper;

import java.text.DecimalFormat;
import java.util.List;

public class GasStationsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private DecimalFormat mFormat;

    private UnitHelper mUnitHelper;

    private Location mUserLocation;

    /**
     * Package-visible list of response holders; each row shows the gasStationLocation held inside
     * one holder.
     */
    List<GasStationsResponse.GasStationHolder> mStations;

    public GasStationsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        // The pattern #0.0 keeps at least one integer digit and exactly one decimal, so 0.456
        // shows as "0.5" and 12 shows as "12.0".
        mFormat = new DecimalFormat("#0.0");

        mUnitHelper = new UnitHelper(context);
    }

    public void swapData(List<GasStationsResponse.GasStationHolder> stations, double currentUserLatitude, double currentUserLongitude) {
        mStations = stations;
        // This Location only holds coordinates for distanceTo, so its provider name is left empty.
        mUserLocation = new Location("");
        mUserLocation.setLatitude(currentUserLatitude);
        mUserLocation.setLongitude(currentUserLongitude);
        // The user location is set even when stations is null; a null list invalidates the view
        // and makes getCount zero.
        if (mStations != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mStations != null ? mStations.size() : 0;
    }

    @Override
    public GasStationLocation getItem(int position) {
        return mStations.get(position).gasStationLocation;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }

        bindView(convertView, position);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.gas_station_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);

        view.setTag(holder);

        return view;
    }

    private void bindView(View convertV, int position) {
        GasStationLocation station = getItem(position);
        ViewHolder holder = (ViewHolder) convertV.getTag();
        Location gasStationLocation = new Location("");
        gasStationLocation.setLatitude(station.latitude);
        gasStationLocation.setLongitude(station.longitude);
        String gasStationDistance = mFormat.format(getDistanceBetween(gasStationLocation));
        // The location line repeats the brand after the city, in the form "city, brand".
        holder.gasStationLocation.setText(String.format("%s, %s", station.city, station.gasStationBrandName));
        holder.gasStationBrandName.setText(station.gasStationBrandName);
        // The distance and unit are joined with a space, for example "2.3" followed by the unit's
        // short name.
        holder.gasStationDistance.setText(String.format("%s %s", gasStationDistance, mUnitHelper.getShortUnitOfLength()));
    }

    private float getDistanceBetween(Location gasLocation) {
        // distanceTo returns metres, turned into the chosen unit of length, so 2340 m becomes
        // 2.34 km and is shown as "2.3".
        float distance = mUserLocation.distanceTo(gasLocation) / mUnitHelper.getMetresOfUnitOfLength();
        return distance;
    }

    class ViewHolder {
        @InjectView(R.id.gas_station_location) TextView gasStationLocation;
        @InjectView(R.id.gas_station_brand_name) TextView gasStationBrandName;
        @InjectView(R.id.gas_station_distance) TextView gasStationDistance;
    }
}
