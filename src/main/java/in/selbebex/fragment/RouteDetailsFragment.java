/*
 * Shows one route of the user's current car. It loads the route through the API, fills in the
 * header, date, duration, distance and cost, and draws the path with start and end pins on an
 * embedded map. The route arrives from DataLoader through onLoadMainFinished, but the map is only
 * fetched in onResume. The shared fields mRoute and mMap let whichever of the two sees both values
 * draw the polyline. The toolbar's primary action opens a map view at the route's last point, and
 * the fragment listens to the toolbar only between onResume and onPause.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RouteResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.Result;
import in.selbebex.tools.TextHelper;
import in.selbebex.tools.UnitHelper;
import in.selbebex.tools.UserPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class RouteDetailsFragment extends ProgressApiLoaderFragment<Result<RouteResponse>>
        implements OnToolbarActionListener {

    /**
     * Bundle key through which newInstance hands the route id to onCreate.
     */
    private static final String EXTRA_ROUTE_ID = "extra_route_id";

    /**
     * Set by the view injector after inflation; the map touch listener tells this scroll view to
     * stop intercepting events.
     */
    @InjectView(R.id.map_scrollview) ScrollView mMapScollview;
    @InjectView(R.id.route_header) TextView mRouteHeader;
    @InjectView(R.id.route_date) TextView mRouteDate;
    @InjectView(R.id.route_distance) TextView mRouteDistance;
    @InjectView(R.id.route_time) TextView mRouteTime;
    @InjectView(R.id.route_cost) TextView mRouteCost;

    private SelbebexApi mApi;
    private UserPreferences mPreferences;
    private MyCarFragment mMapFragment;
    private DateHelper mDateHelper;
    /**
     * Stays null until onResume fetches it from mMapFragment, so the load callback checks it
     * before drawing.
     */
    private GoogleMap mMap;
    private UnitHelper mUnitHelper;
    /**
     * Null until a successful load; onResume and the toolbar action both check for null before
     * using it.
     */
    private Route mRoute;
    private int mRouteId;



    /**
     * The route id goes into the fragment arguments rather than a field, so it is still there when
     * the fragment is recreated.
     */
    public static RouteDetailsFragment newInstance(int routeId) {
        RouteDetailsFragment fragment = new RouteDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ROUTE_ID, routeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; with no int stored under the key, getInt yields
        // 0.
        mRouteId = Preconditions.checkNotNull(getArguments().getInt(EXTRA_ROUTE_ID));
        mPreferences = new UserPreferences(getActivity());
        mApi = Api.getInstance();

    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.route_details_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        TypefaceHelper.typeface(activity);
        mUnitHelper = new UnitHelper(activity);
        mDateHelper = new DateHelper(activity);
        // Needs the activity, which is available by now, because setUpToolbar casts it to
        // MainFragmentActivity.
        setUpToolbar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here so that mMapFragment exists before onResume asks it for its map.
        mMapFragment = new MyCarFragment();
        mMapFragment.setListener(new MyCarFragment.OnMapTouchListener() {
            @Override
            public void onTouch() {
                // While the map is being touched, the outer scroll view leaves the gesture to the
                // map, so panning the map does not scroll the page.
                mMapScollview.requestDisallowInterceptTouchEvent(true);
            }
        });
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.map, mMapFragment).commit();
        // Runs the replace at once rather than later, so the child map fragment is attached before
        // onResume reads its map.
        fm.executePendingTransactions();
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(getString(R.string.route_details_title));
        activity.setToolbarPrimaryIcon(getResources().getDrawable(R.drawable.i_navigate_icon), null);
    }

    @Override
    protected boolean isScreenEmpty(Result<RouteResponse> result) {
        // Reports no result as empty.
        return false;
    }

    @Override
    protected Loader<Result<RouteResponse>> onCreateMainLoader(Bundle bundle) {
        // Reads the current car id when the loader is created and pairs it with the route id from
        // the arguments.
        return new DataLoader(getActivity()
                , mApi
                , mPreferences.getUserCurrentCarId()
                , mRouteId);
    }

    @Override
    protected void onLoadMainFinished(Result<RouteResponse> result) {
        super.onLoadMainFinished(result);
        // On a failed result this method sets no text and draws nothing.
        if (result.isSuccess()) {
            this.mRoute = result.getResult().route;
            populateRouteData(mRoute);
            // If the map is not there yet, onResume draws the stored route once it gets the map.
            if (mMap != null) {
                drawPolylineOnMap(mRoute);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so toolbar clicks reach this fragment only
        // while it is resumed.
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
        // The map is fetched only once. Before that, MapsInitializer prepares the Maps classes so
        // that BitmapDescriptorFactory can build the pin icons.
        if (mMap == null) {
            MapsInitializer.initialize(getActivity());
            mMap = mMapFragment.getMap();
            if (mRoute != null) {
                drawPolylineOnMap(mRoute);
            }
        }
    }

    /**
     * Without polyline points, no markers are added and the camera is not moved. With
     * a single point, both markers sit on the same spot.
     */
    private void drawPolylineOnMap(Route route) {
        PolylineOptions polyline = new PolylineOptions().color(getResources().getColor(R.color.selbebex_green));
        List<LatLng> polylinePoints = route.polylinePoints;
        // The whole path is added before the empty check, so an empty list still adds an empty
        // polyline.
        polyline.addAll(polylinePoints);
        mMap.addPolyline(polyline);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        if (polylinePoints.isEmpty()) {
            return;
        }
        LatLng startLatLng = polylinePoints.get(0);
        Marker startMarker = showStartMarker(startLatLng);
        Marker endMarker = showEndMarker(polylinePoints.get(polylinePoints.size() - 1));
        // The camera frame covers only the start and end pins, not every polyline point.
        final LatLngBounds bounds = new LatLngBounds.Builder().include(startMarker.getPosition()).include(endMarker.getPosition()).build();
        final int boundsPadding = getResources().getDimensionPixelOffset(R.dimen.routes_bounds);
        // newLatLngBounds with padding needs the map to be laid out first, so the camera move
        // waits for the map-loaded callback.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding));
            }
        });

    }

    private Marker showStartMarker(LatLng position) {
        return mMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_a)));
    }

    private Marker showEndMarker(LatLng position) {
        return mMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_b)));
    }

    private void populateRouteData(Route route) {
        DecimalFormat formater = new DecimalFormat("#0.0");
        // Divides by 1000 before formatting; for example, a length of 12345 gives 12.345, which
        // "#0.0" turns into 12.3, and 500 gives 0.5.
        final float distanceInKm = (float)route.length / 1000;
        mRouteHeader.setText(TextHelper.makeBoldDestination(route.startAddress, route.endAddress));
        mRouteDate.setText(mDateHelper.parseDate(route.getStartTime()));
        mRouteTime.setText(mDateHelper.getRouteTimeBetweenDates(route.getStartTime(), route.getEndTime()));
        mRouteDistance.setText(String.valueOf(String.format("%s %s"
                , formater.format(distanceInKm)
                , mUnitHelper.getShortUnitOfLength())));
        // With no price, the cost view keeps the visibility it has in the layout.
        if (route.routePrice != null) {
            mRouteCost.setText(route.routePrice);
            mRouteCost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadMainReset() {

    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // Needs a loaded route with at least one pathFormatted entry; actionTag is not checked, so
        // every toolbar action does the same thing.
        if (this.mRoute != null && this.mRoute.pathFormatted != null && this.mRoute.pathFormatted.size() > 0) {
            List<Double> lastPoints = this.mRoute.pathFormatted.get(this.mRoute.pathFormatted.size() - 1);
            // Passes the first two numbers of the last path entry, in order, to build the map Uri.
            startActivity(new Intent(Intent.ACTION_VIEW, Constants.getLatLngMapUri(lastPoints.get(0), lastPoints.get(1))));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.route_details_title;
    }

    /**
     * Static, so the loader keeps no reference to the fragment; it only keeps the API client and
     * the two ids.
     */
    private static class DataLoader extends ApiAsyncLoader<RouteResponse> {

        private SelbebexApi mApi;
        private int mCarId;
        private int mRouteId;

        public DataLoader(Context context, SelbebexApi api, int carId, int routeId) {
            super(context);
            this.mApi = Preconditions.checkNotNull(api);
            this.mCarId = Preconditions.checkNotNull(carId);
            this.mRouteId = Preconditions.checkNotNull(routeId);
        }

        @Override
        protected RouteResponse loadFromApi() throws Exception {
            // Calls execute, which blocks until the response for this car and route arrives or an
            // exception is thrown.
            return this.mApi.routes().getRouteById(this.mCarId, this.mRouteId).execute();
        }
    }
}
