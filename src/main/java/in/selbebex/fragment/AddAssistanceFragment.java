/*
 * Shows a searchable list of roadside assistances: once a location arrives over the event bus, a
 * loader fetches the ones near it, and a text query runs SearchTask, whose matches replace the
 * list. Tapping a row runs SelectTask, which stores on the server the assistance chosen for the
 * current car, copies the car's selected assistances into the local roadside table and finishes
 * the activity. The API, coordinates, list, progress view and preferences come from the
 * superclass, and the adapter exists only once onViewCreated has run.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import butterknife.OnItemClick;

import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import in.selbebex.R;
import in.selbebex.adapters.AllRoadsidesAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.AssistanceGarageResponse;
import in.selbebex.selbebexApi.models.BaseAssistanceGarageResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.RoadsideDbHelper;

import java.util.List;

/**
 * Lists roadside assistances near the current location, or the server's matches of a text search;
 * a tap selects one for the current car. Near-twin of {@link AddGarageFragment}.
 */
public class AddAssistanceFragment extends BaseSearchableFragment {

    protected int getScreenTitleResId() {
        return R.string.assistance_choose;
    }

    public static AddAssistanceFragment newInstance() {
        return new AddAssistanceFragment();
    }

    /**
     * Built anew with each view; swapAdapterData and onItemClick both read it.
     */
    private AllRoadsidesAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new AllRoadsidesAdapter(mActivity);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.assistance_no_roadsides_near);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.assistance_choose);
    }

    @Override
    protected String getHint() {
        return getString(R.string.assistance_search);
    }

    @Override
    protected void swapAdapterData(List<BaseAssistanceGarageResponse> data) {
        // Distances are measured from the last stored location.
        mAdapter.swapData(data, mLatitude, mLongitude);
    }

    @Override
    protected ApiAsyncLoader<AssistanceGarageResponse> getLoader() {
        // The coordinates are copied into the loader when it is built, so it queries with whatever
        // mLatitude and mLongitude hold at that moment.
        return new DataLoader(getActivity(), mApi, mLatitude, mLongitude);
    }

    /**
     * Reached through the ANRBus, on which BaseFragment registers the fragment only between
     * onResume and onPause.
     */
    @Subscribe
    public void updateLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mObtainingLocation.setVisibility(View.GONE);
        // The progress view hides on the first location; whether a load actually starts is left to
        // startLoaderIfNeeded.
        startLoaderIfNeeded();
    }

    @Override
    protected void search(String query) {
        // A null query makes setParams throw before anything runs; each search starts a separate
        // task.
        new SearchTask(getActivity()).setParams(mApi, query).setFragment(this).execute();
    }

    @OnItemClick(android.R.id.list)
    public void onItemClick(int position) {
        // SelectTask gets the tapped row's server id and the current car id from the preferences.
        BaseAssistanceGarageResponse roadside = mAdapter.getItem(position);
        new SelectTask(getActivity())
                .setParams(mApi, mUserPreferences.getUserCurrentCarId(), roadside.id)
                .setFragment(this)
                .execute();
    }

    /**
     * A static class holds no hidden reference to the fragment; it gets one through setFragment
     * and hands it the matches on success.
     */
    public static class SearchTask extends ProgressBarBackgroundTask<AssistanceGarageResponse, BaseSearchableFragment> {
        private SelbebexApi mApi;
        private String mQuery;

        public SearchTask(Context context) {
            super(context);
        }

        public SearchTask setParams(SelbebexApi api, String query) {
            mApi = Preconditions.checkNotNull(api);
            mQuery = Preconditions.checkNotNull(query);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.assistance_searching);
        }

        @Override
        protected void onShowFragmentSuccess(BaseSearchableFragment fragment, AssistanceGarageResponse value) {
            // The matches replace the list wholesale, also when there are none.
            fragment.swapAdapterData(value.getData());
        }

        @Override
        public AssistanceGarageResponse call() throws Exception {
            return mApi.assistance().searchAssistance(mQuery).execute();
        }
    }

    /**
     * Selects the roadside assistance for the car, refreshes the local table of the car's
     * assistances from the server, and closes the screen.
     */
    public static class SelectTask extends ProgressBarBackgroundTask<Void, AddAssistanceFragment> {
        private SelbebexApi mApi;
        private int mCarId;
        private int mAssistanceId;
        private RoadsideDbHelper mHelper;

        public SelectTask(Context context) {
            super(context);
            // The database helper is built from the context here, before any setParams call.
            mHelper = new RoadsideDbHelper(context);
        }

        public SelectTask setParams(SelbebexApi api, int carId, int assistanceId) {
            mApi = Preconditions.checkNotNull(api);
            mCarId = carId;
            mAssistanceId = assistanceId;
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.assistance_selecting);
        }

        @Override
        protected void onShowFragmentSuccess(AddAssistanceFragment fragment, Void value) {
            // Finishes the whole host activity, not only this fragment.
            fragment.getActivity().finish();
        }

        @Override
        public Void call() throws Exception {
            // The selection has to reach the server before getSelected is read, or the local table
            // would lack it.
            mApi.assistance().selectAssistance(mCarId, mAssistanceId).execute();
            // The roadside table holds the car's selected assistances, which the roadside list
            // and the assistance dialogs read.
            mHelper.updateRoadside(mApi.assistance().getSelected(mCarId).execute().roadsideAssistances);
            // Nothing is returned; success alone is what onShowFragmentSuccess acts on.
            return null;
        }
    }

    /**
     * Loads the assistances near one fixed point and does not follow later location updates.
     */
    private static class DataLoader extends ApiAsyncLoader<AssistanceGarageResponse> {

        private SelbebexApi mApi;
        private double mLatitude;
        private double mLongitude;

        public DataLoader(Context context, SelbebexApi api, double latitude, double longitude) {
            super(context);
            mApi = Preconditions.checkNotNull(api);
            mLatitude = latitude;
            mLongitude = longitude;
        }

        @Override
        protected AssistanceGarageResponse loadFromApi() throws Exception {
            return mApi.assistance().getAllNear(mLatitude, mLongitude).execute();
        }
    }
}
