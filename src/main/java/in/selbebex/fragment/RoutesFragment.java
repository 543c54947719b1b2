/*
 * Lists the current car's routes from the local database, one page at a time. A cursor loader from
 * RouteDbHelper feeds RoutesAdapter. The loader starts when a RoutesLoaded event arrives and
 * restarts when the car changes, after a delete, and when scrolling reaches the rows loaded so
 * far, with mCurrentPage telling getCurrentRoutes how much to load. A long press offers delete,
 * which RemoveRouteTask runs on the server and then in the local database before reloading.
 * Tapping a row opens its details only if the adapter reports that the route was sent.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.RoutesAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.models.communication.RoutesLoaded;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.RouteDbHelper;
import in.selbebex.tools.UserPreferences;

import javax.inject.Inject;

/**
 * Fragment with the user's routes list.
 *
 */
public class RoutesFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, AbsListView.OnScrollListener {

    /**
     * Used as both the group id and the item id of the only context menu entry.
     */
    private static final int ROUTE_DELETE = 1;
    private static final String CURRENT_PAGE = "current_page";
    public static final int ROUTES_PER_LOAD = 10;

    @InjectView(R.id.routes_list) ListView mList;
    @InjectView(R.id.empty_trips) View mEmptyRoutes;
    @InjectView(R.id.synchronize_layout) RelativeLayout mSynchronizeLayout;
    @InjectView(R.id.empty_footer) View mEmptyFooter;
    /**
     * Injected through the Dagger adapter and used here only for the OBD footer check;
     * mPreferences is built separately to read the car id.
     */
    @Inject UserPreferences mUserPreferences;

    private RoutesAdapter mAdapter;
    private SelbebexApi mApi;
    private UserPreferences mPreferences;
    private RouteDbHelper mRoutesHelper;
    private int mCurrentPage;

    /**
     * Row count at which onScroll asks for the next page; it grows by ROUTES_PER_LOAD each time.
     */
    private int mCurrentItems = ROUTES_PER_LOAD;

    private static final int DB_LOADER = 0;

    public static RoutesFragment newInstance() {
        return new RoutesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.my_routes_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        TypefaceHelper.typeface(activity);
        mRoutesHelper = new RouteDbHelper(activity);
        mAdapter = new RoutesAdapter(activity);
        mList.setAdapter(mAdapter);
        mList.setOnScrollListener(this);
        registerForContextMenu(mList);
        mPreferences = new UserPreferences(activity);
        // Reset for each new view; onViewStateRestored runs after this and may replace the page
        // with the saved value.
        mCurrentPage = 1;
        mCurrentItems = ROUTES_PER_LOAD;

        // hide the empty footer once the OBD device is configured
        mEmptyFooter.setVisibility(mUserPreferences.isObdConfigured() ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_PAGE, mCurrentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(CURRENT_PAGE);
        }
    }

    @Subscribe
    public void onRoutesLoaded(RoutesLoaded loaded) {
        // initLoader reuses an existing loader with this id, so repeated events do not reload; the
        // other triggers use restartLoader to force a reload.
        getLoaderManager().initLoader(DB_LOADER, null, this);        
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.routes_list) {
            menu.add(ROUTE_DELETE, ROUTE_DELETE, 0, getString(R.string.route_delete));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == ROUTE_DELETE) {
            // The long-pressed row's position is mapped to its route id through the adapter.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int routeId = mAdapter.getRouteId(info.position);
            RemoveRouteTask task = new RemoveRouteTask(getActivity());
            // The task keeps this fragment so that it can reload the list after a successful
            // delete.
            task.setParams(mApi, mPreferences.getUserCurrentCarId(), routeId)
                    .setFragment(this)
                    .execute();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void restartDatabaseLoader() {
        getLoaderManager().restartLoader(DB_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The query depends on mCurrentPage at creation time, so changing the page needs
        // restartLoader, not initLoader.
        return mRoutesHelper.getCurrentRoutes(mCurrentPage);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        mSynchronizeLayout.setVisibility(View.GONE);
        mAdapter.swapCursor(cursor);
        // The empty-trips view appears only when the cursor has no rows.
        mEmptyRoutes.setVisibility(cursor.getCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        // open obd device site
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://product.example/#download")));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the adapter's cursor before the loader releases it.
        mAdapter.swapCursor(null);
    }

    @OnItemClick(R.id.routes_list)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A route that was not sent shows a toast instead of opening its details.
        boolean isRouteSent = mAdapter.isRouteSent(position);
        if (isRouteSent) {
            MainFragmentActivity.fromActivity(getActivity()).showRouteDetails(mAdapter
                    .getRouteId(position));
        } else {
            Toast.makeText(getActivity(), getString(R.string.route_not_sent), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void carChanged(CarChanged changed) {
        getLoaderManager().restartLoader(DB_LOADER, null, this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.trip_title;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // not used
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with mCurrentItems at 10, first visible 3 and 7 visible, the sum is 10, so
        // the target becomes 20, the page becomes 2 and the loader restarts. The test needs an
        // exact match, so with fewer rows than the target it never fires.
        if ((firstVisibleItem+visibleItemCount) == mCurrentItems) {
            mCurrentItems = mCurrentItems + ROUTES_PER_LOAD;
            mCurrentPage++;
            getLoaderManager().restartLoader(DB_LOADER, null,this);
        }
    }

    public static class RemoveRouteTask extends ProgressBarBackgroundTask<Void, RoutesFragment> {

        private RouteDbHelper mHelper;
        private SelbebexApi mApi;
        private int mCarId;
        private int mRouteId;

        public RemoveRouteTask(Context context) {
            super(context);
            this.mHelper = new RouteDbHelper(context);
        }

        /**
         * Must be called before execute, because call uses the API and both ids.
         */
        public RemoveRouteTask setParams(SelbebexApi api, int carId, int routeId) {
            this.mApi = Preconditions.checkNotNull(api);
            this.mCarId = Preconditions.checkNotNull(carId);
            this.mRouteId = Preconditions.checkNotNull(routeId);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.route_deleting);
        }

        @Override
        protected void onShowFragmentSuccess(RoutesFragment fragment, Void value) {
            // Reloads the cursor so the deleted route leaves the list.
            fragment.restartDatabaseLoader();
        }

        @Override
        public Void call() throws Exception {
            // The server delete runs first; if execute throws, call stops before the local row is
            // removed.
            mApi.routes()
                    .deleteRouteById(this.mCarId, this.mRouteId)
                    .execute();
            mHelper.deleteRoute(this.mCarId, this.mRouteId);
            return null;
        }
    }

}
