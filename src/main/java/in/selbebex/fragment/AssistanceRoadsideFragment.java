/*
 * Lists the roadside services selected for the user's current car and keeps them in step with the
 * server. Two loaders run side by side. The database loader feeds a cursor to the list adapter.
 * The API loader fetches the selection into the local database, then restarts the database loader
 * so the list shows the new rows. Deselecting from the context menu runs a background task that
 * deletes the service locally and on the server, then reloads the list the same way. While
 * resumed, the fragment handles toolbar add actions, and the last location it received goes into
 * GPS text messages.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.Api;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.RoadsideAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.RoadsideResponse;
import in.selbebex.dialogs.CallDialog;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.Result;
import in.selbebex.tools.RoadsideDbHelper;
import in.selbebex.tools.UserPreferences;

/**
 * Выбранные ассистансы.
 */
public class AssistanceRoadsideFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        OnToolbarActionListener, RoadsideAdapter.ActionListener {

    /**
     * The two ids must differ, because each loader has its own callbacks in this fragment's
     * LoaderManager.
     */
    private static final int DATABASE_LOADER = 0;
    private static final int API_LOADER = 1;

    private SelbebexApi mApi;
    private RoadsideAdapter mAdapter;
    private UserPreferences mUserPreferences;
    private RoadsideDbHelper mRoadsideHelper;

    /**
     * Set by updateLocation. Both stay 0.0 until a location arrives, and sendGps sends whatever is
     * stored.
     */
    private double mLatitude;
    private double mLongitude;

    @InjectView(R.id.roadside_list) ListView mList;
    @InjectView(R.id.synchronize_layout) RelativeLayout mSynchronizeLayout;
    @InjectView(R.id.empty_roadsides) View mEmptyRoadsides;

    /**
     * Callbacks for the API sync loader. Its result carries no data, so they only hide the
     * progress view and trigger the database reload.
     */
    private LoaderManager.LoaderCallbacks<Result<Void>> mLoader = new LoaderManager.LoaderCallbacks<Result<Void>>() {
        @Override
        public Loader<Result<Void>> onCreateLoader(int id, Bundle args) {
            FragmentActivity activity = getActivity();
            UserPreferences preferences = new UserPreferences(activity);
            // The car id is read when the loader is created, not on each load.
            int carId = preferences.getUserCurrentCarId();
            return new DataLoader(activity, mApi, carId);
        }

        @Override
        public void onLoadFinished(Loader<Result<Void>> loader, Result<Void> result) {
            // The result is not inspected. Even after a failed request, the progress layout is
            // hidden and the local rows are reloaded.
            mSynchronizeLayout.setVisibility(View.GONE);
            restartDatabaseLoader();
        }

        @Override
        public void onLoaderReset(Loader<Result<Void>> loader) {
        }
    };

    public static AssistanceRoadsideFragment newInstance() {
        return new AssistanceRoadsideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mApi is set in onCreate so it is ready before onViewCreated starts the API loader, which
        // passes it to DataLoader.
        mApi = Api.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = Preconditions.checkNotNull(
                inflater.inflate(R.layout.assistance_roadsite_fragment, container, false));
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TypefaceHelper.typeface(getActivity());

        mRoadsideHelper = new RoadsideDbHelper(getActivity());
        mAdapter = new RoadsideAdapter(getActivity());
        mList.setAdapter(mAdapter);
        mAdapter.setActionListener(this);

        // initLoader reuses a loader that already exists under the same id, so recreating the view
        // does not start a second sync.
        getLoaderManager().initLoader(DATABASE_LOADER, null, this);
        getLoaderManager().initLoader(API_LOADER, null, mLoader);

        registerForContextMenu(mList);
        mUserPreferences = new UserPreferences(getActivity());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        int id = v.getId();
        if (id == R.id.roadside_list) {
            // Only one item exists (group 1, id 0), so onContextItemSelected does not check which
            // item was picked.
            menu.add(1, 0, 0,
                    getString(R.string.assistance_deselect_option));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int assistanceId = mAdapter.getAssistanceId(info.position);
        new DeselectTask(getActivity())
                .setParams(mApi, mUserPreferences.getUserCurrentCarId(), assistanceId)
                .setFragment(this)
                .execute();
        return true;
    }

    /**
     * Reruns the database query. The new cursor arrives in onLoadFinished and replaces the old one
     * in the adapter.
     */
    private void restartDatabaseLoader() {
        getLoaderManager().restartLoader(DATABASE_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mRoadsideHelper.getCurrentRoadsides();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
        // An empty cursor shows the empty-state view with its add button; one or more rows hide
        // it.
        mEmptyRoadsides.setVisibility(data.getCount() > 0 ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // Null and any tag other than TAG_ROADSIDE_ACTION are ignored.
        if (actionTag != null && actionTag.equals(AssistanceFragment.TAG_ROADSIDE_ACTION)) {
            startActivity(new Intent("in.selbebex.ACTION_ADD_ROADSIDE"));
        }
    }

    @Override
    public void callAction(String phoneNumber) {
        CallDialog.newInstance(phoneNumber).show(getChildFragmentManager(), null);
    }

    @Override
    public void sendGps(String phoneNumber) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with an sms: URI opens a message addressed to the number. sms_body pre-fills
        // the text with the stored coordinates, for example 0.0 and 0.0 if no location has arrived
        // yet.
        sendIntent.setData(Uri.parse("sms:" + phoneNumber));
        sendIntent.putExtra("sms_body",
                getString(R.string.assistance_gps_position, mLatitude, mLongitude));
        startActivity(sendIntent);
    }

    /**
     * Otto delivers Location events here only while this object is registered on the bus.
     */
    @Subscribe
    public void updateLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so toolbar clicks reach this page only while it
        // is resumed.
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.assistance_title;
    }

    public static class DeselectTask extends ProgressBarBackgroundTask<Void, AssistanceRoadsideFragment> {

        private SelbebexApi mApi;
        private int mCarId;
        private int mAssistanceId;
        private RoadsideDbHelper mHelper;

        public DeselectTask(Context context) {
            super(context);
            mHelper = new RoadsideDbHelper(context);
        }

        /**
         * Runs in the background. The local row is deleted first, then the deselect request is
         * sent and its result returned.
         */
        @Override
        public Void call() throws Exception {
            mHelper.deleteRoadside(mCarId, mAssistanceId);
            return mApi.assistance().deselectAssistance(mCarId, mAssistanceId).execute();
        }

        /**
         * Must be called before execute, because call reads the API, car id and assistance id set
         * here. It returns this so calls can be chained.
         */
        public DeselectTask setParams(SelbebexApi api, int carId, int assistanceId) {
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mAssistanceId = Preconditions.checkNotNull(assistanceId);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.assistance_deselect);
        }

        /**
         * On success the fragment reloads its list from the database, which no longer holds the
         * deleted row.
         */
        @Override
        protected void onShowFragmentSuccess(AssistanceRoadsideFragment fragment, Void value) {
            fragment.restartDatabaseLoader();
        }
    }

    /**
     * Loader that pulls one car's selected assistances from the server and writes them into the
     * local database. It returns nothing but completion.
     */
    private static class DataLoader extends ApiAsyncLoader<Void> {

        private SelbebexApi mApi;
        private int mCarId;
        private RoadsideDbHelper mRoadsideHelper;

        public DataLoader(Context context, SelbebexApi api, int carId) {
            super(context);
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mRoadsideHelper = new RoadsideDbHelper(context);
        }

        @Override
        protected Void loadFromApi() throws Exception {
            RoadsideResponse response = mApi.assistance().getSelected(mCarId).execute();
            // The local table is updated before the loader finishes, so the database reload
            // started in onLoadFinished already sees the new rows.
            mRoadsideHelper.updateRoadside(response.roadsideAssistances);
            return null;
        }
    }

    /**
     * Starts the same add-roadside intent as the toolbar action, here reached from the empty-state
     * button.
     */
    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        startActivity(new Intent("in.selbebex.ACTION_ADD_ROADSIDE"));
    }

}
