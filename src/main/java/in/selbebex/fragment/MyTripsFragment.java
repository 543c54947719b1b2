/*
 * Runs the trips screen: a tabbed pager whose current page decides which action icon the shared
 * toolbar shows, plus a background sync started when the fragment is created. The sync loader
 * first uploads every route stored locally as unsent, then fetches all routes for the current car
 * and hands them to the local database helper. When the load finishes, the loader is destroyed and
 * a RoutesLoaded event is posted on ANRBus whatever the result, so other views can refresh.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.ANRBus;
import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.TripPagerAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.AddressResponse;
import in.selbebex.selbebexApi.models.GoogleResult;
import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RouteResponse;
import in.selbebex.selbebexApi.models.RoutesResponse;
import in.selbebex.models.communication.RoutesLoaded;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.Result;
import in.selbebex.tools.RouteDbHelper;
import in.selbebex.tools.TabPageIndicator;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.util.List;

public class MyTripsFragment extends BaseFragment {

  private static final int API_LOADER = 1;
  public static final String TAG_POINTS_ACTION = "tag_points_action";
  public static final String TAG_CALENDAR_ACTION = "tag_calendar_action";
  @InjectView(R.id.my_trips_view_pager_tabs) TabPageIndicator mUiViewPagerTabs;
  @InjectView(R.id.my_trips_view_pager_content) ViewPager mUiViewPager;
  private FragmentPagerAdapter mAdapter;
  private SelbebexApi mApi;
  private Resources mResources;
  private MainFragmentActivity mActivity;

  /**
   * These callbacks serve every loader started under API_LOADER. The car id is read fresh from
   * preferences each time a loader is created.
   */
  private LoaderManager.LoaderCallbacks<Result<Void>> mLoader =
      new LoaderManager.LoaderCallbacks<Result<Void>>() {
        @Override public Loader<Result<Void>> onCreateLoader(int id, Bundle args) {
          Context context = getActivity();
          UserPreferences preferences = new UserPreferences(context);
          int carid = preferences.getUserCurrentCarId();
          return new DataLoader(context, mApi, carid);
        }

        @Override
        public void onLoadFinished(Loader<Result<Void>> loader, Result<Void> responseResult) {
          // Destroying the loader here keeps the finished result from being delivered again to
          // these callbacks.
          getLoaderManager().destroyLoader(API_LOADER);
          // The result is not inspected, so the event is also posted after a failed sync.
          ANRBus.getInstance().post(new RoutesLoaded());
        }

        @Override public void onLoaderReset(Loader<Result<Void>> loader) {
        }
      };

  public static MyTripsFragment newInstance() {
    return new MyTripsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_trips, container, false);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TypefaceHelper.typeface(getActivity());
    mActivity = MainFragmentActivity.fromActivity(getActivity());
    mResources = getResources();
    mActivity.setToolbar(getString(R.string.trip_title));

    mAdapter = new TripPagerAdapter(getChildFragmentManager(), getResources());
    mUiViewPager.setAdapter(mAdapter);
    mUiViewPagerTabs.setViewPager(mUiViewPager);

    // set view pager actions and listeners
    setToolbarActions(0);
    // Later page changes reapply the toolbar icons. The call just above covers the first page,
    // which is shown without a selection event.
    mUiViewPagerTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        setToolbarActions(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void setToolbarActions(int position) {
    // Page 1 shows an add icon tagged TAG_POINTS_ACTION and page 2 shows a calendar icon tagged
    // TAG_CALENDAR_ACTION. Page 0 passes null for both icons, and any other position leaves the
    // toolbar as it was.
    switch (position){
      case 0:
        mActivity.setToolbarPrimaryIcon(null, null);
        mActivity.setToolbarSecondaryIcon(null, null);
        break;
      case 1:
        mActivity.setToolbarPrimaryIcon(
            mResources.getDrawable(R.drawable.ic_ab_add), TAG_POINTS_ACTION);
        mActivity.setToolbarSecondaryIcon(null, null);
        break;
      case 2:
        mActivity.setToolbarPrimaryIcon(
            mResources.getDrawable(R.drawable.ic_ab_calendar), TAG_CALENDAR_ACTION);
        mActivity.setToolbarSecondaryIcon(null, null);
        break;
    }
  }

  @Override
  protected int getScreenTitleResId() {
    return R.string.trip_title;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mApi = Api.getInstance();
    // The sync starts with the fragment, not its view, and needs mApi set on the line before.
    // onDestroyView destroys the loader, which stops its callbacks.
    getLoaderManager().initLoader(API_LOADER, null, mLoader);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getLoaderManager().destroyLoader(API_LOADER);
  }

  private static class DataLoader extends ApiAsyncLoader<Void> {

    private int mCarId;
    private RouteDbHelper mHelper;
    private SelbebexApi mApi;
    private Gson mGson;

    public DataLoader(Context context, SelbebexApi api, int carId) {
      super(context);
      mApi = Preconditions.checkNotNull(api);
      mCarId = Preconditions.checkNotNull(carId);
      mHelper = new RouteDbHelper(context);
      mGson = new Gson();
    }

    /**
     * Each unsent route is sent in turn, then the server's route list for the car is passed to
     * updateRoutes, and the loader's value is always null. An exception from the list call, or any
     * exception sendRoute does not catch, ends the load, and the finally block still closes the
     * cursor.
     */
    @Override protected Void loadFromApi() throws Exception {

      // send unsynced routes
      Cursor cursor = mHelper.getUnsentRoutes();
      try {
        cursor.moveToFirst();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
        // runs.
        while (!cursor.isAfterLast()) {
          sendRoute(cursor);
          cursor.moveToNext();
        }
      } finally {
        cursor.close();
      }

      RoutesResponse response = mApi.routes().allRoutes(mCarId).execute();
      mHelper.updateRoutes(response.routes);
      return null;
    }

    /**
     * Builds a Route from one cursor row, marks the row through updateRouteSending, looks up
     * addresses for the first and last path points, and uploads the route under the loader's car
     * id. The unscaled column 5 value is the key for this row in all three update calls.
     */
    private void sendRoute(Cursor cursor) {
      Route route = new Route();
      long routeMms = cursor.getLong(5);
      // Both times use integer division by 1000, so 1699999 becomes 1699 and the remainder is
      // dropped.
      route.startTime = routeMms / 1000;
      route.endTime = cursor.getLong(6) / 1000;
      route.length = cursor.getInt(2);
      route.carId = cursor.getInt(8);

      String pathString = cursor.getString(7);
      // Gson reads untyped JSON numbers as Double, so a text like [[1.5,2.5],[3.0,4.0]] gives
      // lists of Double pairs for the lookups below.
      List<List<Double>> path = mGson.fromJson(pathString, List.class);
      route.pathFormatted = path;

      mHelper.updateRouteSending(routeMms, route);

      try {
        // An empty path makes path.get(0) throw an IndexOutOfBoundsException, which the catch
        // turns into a failure update.
        AddressResponse start =
            mApi.routes()
                .getRouteAddress(path.get(0).get(0), path.get(0).get(1))
                .execute();
        int lastIdx = path.size() - 1;
        AddressResponse end =
            mApi.routes()
                .getRouteAddress(
                    path.get(lastIdx).get(0), path.get(lastIdx).get(1))
                .execute();
        // If either lookup returns no result, both addresses stay unset and the route is still
        // uploaded.
        if (start.results.size() >= 1 && end.results.size() >= 1) {
          GoogleResult startAddress = start.results.get(0);
          GoogleResult endAddress = end.results.get(0);

          // If the cities match, both addresses get city, street and number; if they differ, each
          // gets only its city name. A null start city name throws here and ends in the failure
          // branch.
          if (startAddress.cityName.equals(endAddress.cityName)) {
            route.startAddress = String.format(
                "%s %s %s", startAddress.cityName, startAddress.streetName,
                startAddress.streetNumber);
            route.endAddress = String.format(
                "%s %s %s", endAddress.cityName, endAddress.streetName,
                endAddress.streetNumber);
          } else {
            route.startAddress = startAddress.cityName;
            route.endAddress = endAddress.cityName;
          }
        }
        RouteResponse routeResponse = mApi.routes().createRoute(mCarId, route).execute();
        mHelper.updateRoute(routeMms, routeResponse.route);
      } catch (IOException | RuntimeException e) {
        // Network errors and runtime errors, such as a missing point or field, are recorded as a
        // failure for this row and do not stop the other uploads.
        mHelper.updateRouteFailure(routeMms, route);
      }
    }
  }
}
