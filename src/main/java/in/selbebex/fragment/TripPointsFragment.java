/*
 * Lists the user's saved places fetched from the Selbebex API and lets the user open or delete
 * one. The parent ProgressApiLoaderFragment drives the main loader. onCreateMainLoader supplies a
 * DataLoader that calls showPlaces, and isScreenEmpty tells the parent when a result counts as
 * empty. onLoadMainFinished fills the PlacesAdapter and shows or hides the empty placeholder. A
 * long press offers delete, which runs RemovePlaceTask with the place id and forces a reload on
 * success. Tapping a row asks the host activity to show the point's details.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.PlacesAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Place;
import in.selbebex.selbebexApi.models.PlacesResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.Result;

import java.util.List;

public class TripPointsFragment extends ProgressApiLoaderFragment<Result<PlacesResponse>>
        implements OnToolbarActionListener {
    /**
     * Item id of the delete entry, added in onCreateContextMenu and matched in
     * onContextItemSelected.
     */
    private static final int TRIP_DELETE = 0;

    @InjectView(android.R.id.list) ListView mList;
    @InjectView(R.id.empty_favourite) View mEmptyFavourite;

    private PlacesAdapter mAdapter;
    /**
     * Set in onCreate and shared by the data loader and every remove task.
     */
    private SelbebexApi mApi;
    public static TripPointsFragment newInstance() {
        return new TripPointsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.trip_points_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        mAdapter = new PlacesAdapter(getActivity());
        mList.setAdapter(mAdapter);

        // Lets a long press on a list row open the menu built in onCreateContextMenu.
        registerForContextMenu(mList);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        if (v.getId() == android.R.id.list) {
            // Group 1, item id TRIP_DELETE, order 0.
            menu.add(1, TRIP_DELETE, 0, getString(R.string.points_delete_point));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == TRIP_DELETE) {
            // The menu was registered on the ListView, so its info holds the pressed row's
            // position, which indexes the adapter.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            Place place = mAdapter.getItem(info.position);
            RemovePlaceTask task = new RemovePlaceTask(getActivity());
            // The place id is sent to the API. The fragment reference lets the task reload the
            // list after the removal succeeds.
            task.setParams(mApi, place.id).setFragment(this).execute();
            handled = true;
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // A null tag is ignored instead of throwing.
        if (actionTag != null && actionTag.equals("tag_points_action")) {
            startActivity(new Intent("in.selbebex.ACTION_ADD_POINT"));
        }
    }

    @Override
    protected boolean isScreenEmpty(Result<PlacesResponse> result) {
        // A failed result, or a successful one with no places, counts as empty; e.g. success with
        // 0 places returns true.
        return !result.isSuccess() || result.getResult().myPlaces.size() <= 0;
    }

    @Override
    protected Loader<Result<PlacesResponse>> onCreateMainLoader(Bundle bundle) {
        return new DataLoader(getActivity(), mApi);
    }

    @Override
    protected void onLoadMainFinished(Result<PlacesResponse> result) {
        super.onLoadMainFinished(result);
        // A failed result leaves the adapter and the placeholder as they were.
        if (result.isSuccess()) {
            List<Place> myPlaces = result.getResult().myPlaces;
            mAdapter.swapData(myPlaces);
            mEmptyFavourite.setVisibility(myPlaces.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onLoadMainReset() {}

    @OnItemClick(android.R.id.list)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Place data = mAdapter.getItem(position);
        // The place's address is passed as the location text shown on the details screen.
        MainFragmentActivity.fromActivity(getActivity()).showPointDetails(
                data.name, data.address, data.latitude, data.longitude);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.trip_title;
    }

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        startActivity(new Intent("in.selbebex.ACTION_ADD_POINT"));
    }

    /**
     * Static, so it holds no reference to the fragment. Each load runs the showPlaces request
     * through execute and returns its response.
     */
    private static class DataLoader extends ApiAsyncLoader<PlacesResponse> {
        private SelbebexApi mApi;
        public DataLoader(Context context, SelbebexApi api) {
            super(context);
            mApi = Preconditions.checkNotNull(api);
        }

        @Override
        protected PlacesResponse loadFromApi() throws Exception {
            return mApi.places().showPlaces().execute();
        }
    }

    /**
     * setParams must be called before execute, because call() uses the stored API and id.
     */
    public static class RemovePlaceTask extends ProgressBarBackgroundTask<Void, TripPointsFragment> {
        private SelbebexApi mApi;
        private int mId;

        public RemovePlaceTask(Context context) {
            super(context);
        }

        public RemovePlaceTask setParams(SelbebexApi api, int id) {
            mApi = Preconditions.checkNotNull(api);
            mId = Preconditions.checkNotNull(id);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.points_deleting_point);
        }

        @Override
        protected void onShowFragmentSuccess(TripPointsFragment params, Void response) {
            // Reloads the list so the removed place disappears.
            params.forceReload(null);
        }

        @Override
        public Void call() throws Exception {
            // Sends the removal request for the stored id; the task's result type is Void.
            return mApi.places().removePlace(mId).execute();
        }
    }
}
