/*
 * Shows one saved point on a map. newInstance packs the point's name, location text and
 * coordinates into arguments, and onCreate reads them back. Once the view exists, the toolbar gets
 * a back icon titled with the name and a navigate icon. onActivityCreated places a LocalizatorMap
 * child fragment and runs the transaction at once, so onResume can take its GoogleMap. The first
 * resume centres the camera on the point, adds a marker and opens its info window. A toolbar
 * action opens a map view intent for the coordinates.
 */
package in.selbebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Preconditions;

import in.selbebex.Constants;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.MapAdapter;

public class TripPointDetailsFragment extends BaseFragment implements OnToolbarActionListener {
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_LOCATION = "extra_location";
    private static final String EXTRA_LATITUDE = "extra_latitude";
    private static final String EXTRA_LONGITUDE = "extra_longitude";

    private String mName;
    private String mLocation;
    private double mLatitude;
    private double mLongitude;

    private SupportMapFragment mMapFragment;
    /**
     * Stays null until the first onResume. Once set, later resumes skip placing the marker again.
     */
    private GoogleMap mMap;

    public static TripPointDetailsFragment newInstance(String name, String location,
                                                       double latitude, double longitude) {
        TripPointDetailsFragment fragment = new TripPointDetailsFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_NAME, name);
        args.putString(EXTRA_LOCATION, location);
        args.putDouble(EXTRA_LATITUDE, latitude);
        args.putDouble(EXTRA_LONGITUDE, longitude);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Throws NullPointerException if the name or location argument is missing.
        mName = Preconditions.checkNotNull(args.getString(EXTRA_NAME));
        mLocation = Preconditions.checkNotNull(args.getString(EXTRA_LOCATION));
        // getDouble returns a primitive, 0.0 when the key is absent, and the value is boxed for
        // the check.
        mLatitude = Preconditions.checkNotNull(args.getDouble(EXTRA_LATITUDE));
        mLongitude = Preconditions.checkNotNull(args.getDouble(EXTRA_LONGITUDE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.trip_point_details_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar();
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(mName);
        activity.setToolbarPrimaryIcon(getResources().getDrawable(R.drawable.i_navigate_icon), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mMapFragment = new LocalizatorMap();
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.map, mMapFragment).commit();
        // Runs the replace immediately, so the child map fragment is attached before onResume asks
        // it for the map.
        fm.executePendingTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
        // The map is fetched and the point placed only once per fragment instance, not on every
        // resume.
        if (mMap == null) {
            MapsInitializer.initialize(getActivity());
            mMap = mMapFragment.getMap();
            setPointLocation();
        }
    }

    /**
     * Sets point on map and shows its info
     */
    private void setPointLocation() {
        mMap.setInfoWindowAdapter(new MapAdapter(getActivity(), mLocation));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        // The camera and the marker both use the stored coordinates; zoom 16 gives a street-level
        // view.
        CameraPosition myPosition =
                new CameraPosition.Builder()
                        .target(new LatLng(mLatitude, mLongitude))
                        .zoom(16f).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition));
        MarkerOptions marker = new MarkerOptions()
                .position(new LatLng(mLatitude, mLongitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));
        // showInfoWindow opens the bubble that the MapAdapter set above fills with the location
        // text.
        Marker locationMarker = mMap.addMarker(marker);
        locationMarker.showInfoWindow();
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Constants.getLatLngMapUri(mLatitude, mLongitude)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_trip_point_details;
    }
}
