/*
 * Lists gas stations near the device and lets the user narrow them by brand. Loading waits for a
 * Location event on the Otto bus: updateLocation stores the coordinates and starts the loader
 * once. The loader fetches stations for those coordinates, and onLoadMainFinished records brands
 * and stations and pushes a filtered list to the adapter. The toolbar filter icon opens a brand
 * picker whose result comes back through onActivityResult and refilters the list. The selected
 * brands survive recreation through the saved state.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.api.client.util.Lists;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.GasStationsAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.GasStationLocation;
import in.selbebex.selbebexApi.models.GasStationsResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.Result;

import java.util.ArrayList;
import java.util.List;

public class GasStationsFragment
        extends ProgressApiLoaderFragment<Result<GasStationsResponse>>
        implements OnToolbarActionListener {

    /**
     * Saved-state key under which the selected brand names are kept.
     */
    private static final String EXTRA_SELECTED_STATIONS = "extra_selected_stations";

    private static final int DATA_LOADER = 0;

    private static final int REQUEST_FILTER = 1;


    @InjectView(R.id.gas_stations_list) ListView mList;
    @InjectView(R.id.obtaining_location) TextView mObtainingLocation;

    private GasStationsAdapter mAdapter;
    private SelbebexApi mApi;
    /**
     * Full unfiltered station list from the last successful load; it is null until then, which is
     * how onActivityResult knows whether there is anything to refilter.
     */
    private List<GasStationsResponse.GasStationHolder> mStations;
    /**
     * Every brand from the last successful response; while it is empty, the filter icon shows a
     * toast instead of opening the picker.
     */
    private ArrayList<String> mBrands;
    /**
     * Brand names to show; an empty list means no filter and is widened to all brands in
     * filterData.
     */
    private ArrayList<String> mSelectedBrands;
    private double mLatitude;
    private double mLongitude;
    /**
     * Guards startLoaderIfNeeded so later location events do not start the loader again.
     */
    private boolean mLoaderStarted;


    public static GasStationsFragment newInstance() {
        return new GasStationsFragment();
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.gas_stations_fragment,
                container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mApi = Api.getInstance();
        // Both lists start empty here; onViewStateRestored runs after onViewCreated and can
        // replace mSelectedBrands with the saved selection.
        mBrands = Lists.newArrayList();
        mSelectedBrands = Lists.newArrayList();
        mAdapter = new GasStationsAdapter(getActivity());
        mList.setAdapter(mAdapter);

        setUpToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_SELECTED_STATIONS, mSelectedBrands);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            mSelectedBrands = savedInstanceState.getStringArrayList(EXTRA_SELECTED_STATIONS);
        }
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(getString(R.string.station_choose_destination));
        activity.setToolbarPrimaryIcon(
                getResources().getDrawable(R.drawable.ic_ab_filter), null);
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // Before a successful load, or when the response lists no brands, there is nothing to pick
        // from, so a toast is shown instead.
        if(mBrands.size() > 0) {
            startActivityForResult(
                    new Intent("in.selbebex.ACTION_FILTER_STATIONS")
                            .putStringArrayListExtra("extra_brands", mBrands)
                            .putStringArrayListExtra(
                                    "extra_selected_brands", mSelectedBrands),
                    REQUEST_FILTER);
        } else {
            Toast.makeText(getActivity(), R.string.stations_no_stations, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the brands selected on the filter screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            mSelectedBrands = data.getStringArrayListExtra("extra_selected_brands");
            // When stations have not loaded yet, the new selection is only stored, and
            // onLoadMainFinished applies it through its own call to filterData.
            if(mStations != null) {
                filterData();
            }
        } else { // pass it through
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void filterData() {
        // An empty selection means show everything, so the list is filled with every brand. With
        // brands [A, B] and nothing selected, both become selected and all stations pass. The
        // picker also receives this full list as preselected next time.
        if(mSelectedBrands.size() == 0) {
            mSelectedBrands.addAll(mBrands);
        }
        Predicate<GasStationsResponse.GasStationHolder> matchesQuery =
                new Predicate<GasStationsResponse.GasStationHolder>() {
                    @Override
                    public boolean apply(GasStationsResponse.GasStationHolder type) {
                        // A station is kept only when its brand name appears exactly in
                        // mSelectedBrands, so with selection [A] a station of brand B is left out.
                        return mSelectedBrands.contains(type.gasStationLocation.gasStationBrandName);
                    }
                };
        List<GasStationsResponse.GasStationHolder> filteredStations
                = Lists.newArrayList(Iterables.filter(mStations, matchesQuery));
        // The adapter gets the latest coordinates along with the filtered list on every refilter.
        mAdapter.swapData(filteredStations, mLatitude, mLongitude);
    }

    /**
     * Called when the location is obtained.
     */
    @Subscribe
    public void updateLocation(Location event) {
        mLatitude = event.getLatitude();
        mLongitude = event.getLongitude();
        // Hides the waiting text once any location has arrived; further events only refresh the
        // coordinates used by the next filterData call.
        mObtainingLocation.setVisibility(View.GONE);
        startLoaderIfNeeded();
    }

    private void startLoaderIfNeeded() {
        if(!mLoaderStarted) {
            mLoaderStarted = true;
            getLoaderManager().initLoader(DATA_LOADER, null, this);
        }
    }

    @Override
    protected boolean initLoaderAtStart() {
        // Loading is started by startLoaderIfNeeded instead, once updateLocation has supplied
        // coordinates.
        return false;
    }

    @Override
    protected boolean isScreenEmpty(Result<GasStationsResponse> result) {
        // A failed result and a response with zero stations both count as an empty screen.
        return !result.isSuccess() || result.getResult().gasStationLocations.size() <= 0;
    }

    @Override
    protected Loader<Result<GasStationsResponse>> onCreateMainLoader(Bundle bundle) {
        // The loader copies the coordinates current at creation, which are those of the first
        // location received.
        return new DataLoader(getActivity(), mApi, mLatitude, mLongitude);
    }

    @Override
    protected void onLoadMainFinished(Result<GasStationsResponse> data) {
        super.onLoadMainFinished(data);
        // On failure nothing here changes, so earlier stations and brands stay in place.
        if(data.isSuccess()) {
            GasStationsResponse response = data.getResult();
            List<String> gasStationBrands = response.gasStationBrands;
            mStations = response.gasStationLocations;
            // Clearing and refilling keeps the same list object that onToolbarActionClick hands to
            // the picker.
            mBrands.clear();
            mBrands.addAll(gasStationBrands);
            filterData();
        }
    }

    @Override
    protected void onLoadMainReset() {

    }

    @OnItemClick(R.id.gas_stations_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's filtered list, not mStations.
        GasStationLocation location = mAdapter.getItem(position);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Constants.getLatLngMapUri(location.latitude, location.longitude)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toolbar listener is registered only while the fragment is resumed, so filter clicks
        // reach it only when it is in front.
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }


    @Override
    protected int getScreenTitleResId() {
        return R.string.station_choose_destination;
    }

    /**
     * Holds the API client and the coordinates fixed at construction. loadFromApi performs the
     * near-stations request and waits for its response through execute.
     */
    private static class DataLoader extends ApiAsyncLoader<GasStationsResponse> {
        private SelbebexApi mApi;
        private double mLatitude;
        private double mLongitude;

        public DataLoader(Context context, SelbebexApi api, double latitude, double longitude) {
            super(context);
            mApi = Preconditions.checkNotNull(api);
            mLatitude = Preconditions.checkNotNull(latitude);
            mLongitude = Preconditions.checkNotNull(longitude);
        }

        @Override
        protected GasStationsResponse loadFromApi() throws Exception {
            return mApi.gasStations()
                    .getNearStations(mLatitude, mLongitude)
                    .execute();
        }
    }


}
