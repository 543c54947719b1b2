/*
 * Lists the current car's selected garages from a local database and keeps that database in step
 * with the API. Two loaders share the fragment's LoaderManager. A cursor loader built by
 * ServiceDbHelper feeds the adapter. An API loader fetches the selected garages, stores them and
 * then asks the cursor loader to query again. Row actions from the adapter open dialogs or start
 * background tasks, and bus events carrying a service id start tasks that call the API, change the
 * database and trigger the same requery. onViewCreated must have set up the helper and the adapter
 * before onResume starts the loaders.
 */
package in.selbebex.fragment.services;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;
import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.ServiceAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.GarageResponse;
import in.selbebex.dialogs.AutoServiceReportDialog;
import in.selbebex.dialogs.BaseOkCancelDialog;
import in.selbebex.dialogs.BaseOneButtonDialog;
import in.selbebex.dialogs.CallServiceDialog;
import in.selbebex.dialogs.ManualServiceReportDialog;
import in.selbebex.dialogs.RemoveServiceDialog;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.models.PositiveDialogAction;
import in.selbebex.models.RefreshPromotions;
import in.selbebex.models.RefreshServices;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.models.serviceListeners.RemoveService;
import in.selbebex.models.serviceListeners.SendManualReport;
import in.selbebex.models.serviceListeners.TurnAutoReport;
import in.selbebex.tasks.ReportTask;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.ServiceDbHelper;
import in.selbebex.tools.UserPreferences;

import javax.annotation.Nonnull;

public class ServicesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, OnToolbarActionListener,
        ServiceAdapter.ActionListener {

  /**
   * Loader ids within this fragment's LoaderManager. They must differ, because initLoader with an
   * id already in use returns the existing loader.
   */
  private static final int DATABASE_LOADER = 0;
  private static final int API_LOADER = 1;

  public static ServicesFragment newInstance() {
    return new ServicesFragment();
  }

  // Syncs the selected garages from the API into the database, then reloads the list.
  private LoaderManager.LoaderCallbacks<in.selbebex.tools.Result<Void>> mLoader =
      new LoaderManager.LoaderCallbacks<in.selbebex.tools.Result<Void>>() {
        // The car id is read each time a loader is created, so a restartLoader after carChanged
        // syncs the newly selected car rather than the previous one.
        @Override public Loader<in.selbebex.tools.Result<Void>> onCreateLoader(int id, Bundle args) {
          FragmentActivity activity = getActivity();
          UserPreferences preferences = new UserPreferences(activity);
          int userCurrentCarId = preferences.getUserCurrentCarId();
          return new DataLoader(activity, mApi, userCurrentCarId);
        }

        @Override
        public void onLoadFinished(Loader<in.selbebex.tools.Result<Void>> loader, in.selbebex.tools.Result<Void> data) {
          // The Result is not looked at, so the sync banner is hidden and the list is requeried
          // whether the request succeeded or threw.
          mSynchronizeLayout.setVisibility(View.GONE);
          restartDatabaseLoader();
        }

        @Override public void onLoaderReset(Loader<in.selbebex.tools.Result<Void>> loader) {
        }
      };

  @InjectView(R.id.services_list) ListView mList;
  @InjectView(R.id.synchronize_layout) RelativeLayout mSynchronizeLayout;
  @InjectView(R.id.empty_services) ViewGroup mEmptyServices;

  private ServiceAdapter mAdapter;
  private UserPreferences mUserPreferences;
  private ServiceDbHelper mHelper;
  private SelbebexApi mApi;
  private CarHelper mCarHelper;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mApi is set here, before onResume creates the API loader that passes it to DataLoader, whose
    // constructor rejects null.
    mApi = Api.getInstance();
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // checkNotNull turns a null inflation result into an immediate NullPointerException.
    return Preconditions.checkNotNull(inflater.inflate(R.layout.services_fragment, container, false));
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentActivity activity = getActivity();
    TypefaceHelper.typeface(activity);
    mHelper = new ServiceDbHelper(activity);
    registerForContextMenu(mList);
    mUserPreferences = new UserPreferences(activity);
    // The empty state stays hidden until the first cursor arrives, so it does not show before the
    // database has been read.
    mEmptyServices.setVisibility(View.GONE);
    mCarHelper = new CarHelper(activity);

    // setActionListener routes the adapter's row callbacks, such as removeService and callAction,
    // to this fragment.
    mAdapter = new ServiceAdapter(activity);
    mList.setAdapter(mAdapter);
    mAdapter.setActionListener(this);
    setUpToolbar();
  }

  private void setUpToolbar() {
    MainFragmentActivity fragmentActivity = MainFragmentActivity.fromActivity(getActivity());
    fragmentActivity.setToolbar(getString(R.string.service_title));
  }

  @Override public void removeService(int garageId) {
    // Only the car owner may remove a garage. Anyone else gets a one-button error dialog, and the
    // method returns without opening the removal dialog.
    if (mCarHelper.isCarOwner() == false) {
      String title = getString(R.string.error_title);
      String description = getString(R.string.error_owner_only);
      BaseOneButtonDialog.newInstance(title, description).show(getChildFragmentManager(), null);
      return;
    }

    String title = getString(R.string.service_remove_dialog_title);
    String description = getString(R.string.service_remove_dialog_desc);
    RemoveServiceDialog.newInstance(title, description, garageId)
        .show(getChildFragmentManager(), null);
  }

  private boolean checkIfUserDataIsFilled() {
    // Both fields only have to be non-null, so an empty string counts as filled. When either one
    // is null, an OK/Cancel dialog is shown and false is returned. onPositiveActionClick handles a
    // PositiveDialogAction event by opening the profile screen.
    if (mUserPreferences.getUserPhoneNumber() != null && mUserPreferences.getUserSurname() != null) {
      return true;
    }

    String title = getString(R.string.fill_user_data_title);
    String description = getString(R.string.fill_user_data_description);
    BaseOkCancelDialog.newInstance(title, description).show(getChildFragmentManager(), null);
    return false;
  }

  @Override public void callAction(String phoneNumber) {
    // Only a confirmation dialog is shown here; this method dials nothing.
    String title = getString(R.string.service_call_with, phoneNumber);
    CallServiceDialog.newInstance(title, phoneNumber)
        .show(getChildFragmentManager(), null);
  }

  @Override public void navigateAction(String latitude, String longitude) {
    Uri geoUri = Constants.getLatLngMapUri(latitude, longitude);
    // If no installed app handles the geo Uri, startActivity throws ActivityNotFoundException.
    Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoUri);
    startActivity(mapIntent);
  }

  @Override public void sendRapportAction(int garageId, boolean active) {
    // An active garage gets its own title and no description, while an inactive one gets a
    // different title plus an explanation. Unlike the automatic toggle, this path checks neither
    // ownership nor user data.
    String title = active ? getString(R.string.service_send_dialog_manual_active) :
        getString(R.string.service_send_dialog_manual_inactive_title);
    String description =
        active ? null : getString(R.string.service_send_dialog_manual_inactive_description);
    ManualServiceReportDialog.newInstance(title, description, garageId)
        .show(getChildFragmentManager(), null);
  }

  @Override public void onAutoCheckChange(int garageId, boolean check, boolean active) {
    // checkIfUserDataIsFilled runs first and may show its dialog. The owner check is reached only
    // when the data is filled, and a non-owner gets no dialog at all.
    if (checkIfUserDataIsFilled() && mCarHelper.isCarOwner()) {
      // Turning automatic reports on needs confirmation in a dialog. Turning them off calls the
      // API at once with false, with no dialog.
      if (check) {
        String title = active ? getString(R.string.service_send_dialog_auto_active) :
            getString(R.string.service_send_dialog_auto_inactive_title);
        String description =
            active ? null : getString(R.string.service_send_dialog_auto_inactive_description);
        AutoServiceReportDialog.newInstance(title, description, garageId)
            .show(getChildFragmentManager(), null);
      } else {
        AutoSendingStatusTask autoSendingStatusTask = new AutoSendingStatusTask(getActivity());
        autoSendingStatusTask.setParams(mApi, mUserPreferences.getUserCurrentCarId(), garageId,
            false).setFragment(this)
            .executeParallel();
      }
    }
  }

  @Subscribe public void onRemoveService(RemoveService remove) {
    DeselectTask deselectTask = new DeselectTask(getActivity());
    // The current car id is read when the event arrives.
    deselectTask.setParams(mApi, mUserPreferences.getUserCurrentCarId(), remove.serviceId()).
        setFragment(this).execute();
  }

  @Subscribe public void onManualReport(SendManualReport report) {
    ReportTask reportTask = new ReportTask(getActivity());
    reportTask.setParams(mApi, mUserPreferences.getUserCurrentCarId(),
        report.serviceId()).setFragment(this)
        .executeParallel();
  }

  @Subscribe public void onTurnAutoReport(TurnAutoReport report) {
    AutoSendingStatusTask autoSendingStatusTask = new AutoSendingStatusTask(getActivity());
    // Enabling sends true; the same task with false is used when the box is cleared in
    // onAutoCheckChange.
    autoSendingStatusTask.setParams(mApi,
            mUserPreferences.getUserCurrentCarId(), report.serviceId(), true)
            .setFragment(this).executeParallel();
  }

  /**
   * getLoader returns null before initLoader has run in onResume, so this must only be called once
   * the database loader exists.
   */
  private void restartDatabaseLoader() {
    // The running cursor loader queries again after local changes. A restartLoader here could be
    // lost: the support library drops a restart queued behind one whose query has just finished.
    getLoaderManager().getLoader(DATABASE_LOADER).onContentChanged();
  }

  private void refreshPromotions() {
    // Posted after a garage is removed, so any RefreshPromotions subscriber can reload.
    ANRBus.getInstance().post(new RefreshPromotions());
  }

  @OnClick(R.id.empty_add) public void onEmptyAddClick() {
    startActivity(new Intent("in.selbebex.ACTION_ADD_GARAGE"));
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return mHelper.getCurrentGarages();
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // The loader owns the cursor, so the previous one is swapped out rather than closed here. With
    // zero rows the empty state shows, for example after the last garage has been removed.
    mAdapter.swapCursor(data);
    mEmptyServices.setVisibility((data.getCount() > 0) ? View.GONE : View.VISIBLE);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
  }

  @Override public void onToolbarActionClick(String tag) {
    // Only the services primary action tag is handled; null and any other tag are ignored.
    if (tag != null && tag.equals("tag_services_primary_action")) {
      startActivity(new Intent("in.selbebex.ACTION_ADD_GARAGE"));
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Unregistering in onPause pairs with registering in onResume, so toolbar clicks reach this
    // fragment only while it is resumed.
    MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
  }

  @Override public void onResume() {
    super.onResume();
    // initLoader reuses a loader that already exists. Coming back to the front queries the API
    // again, as the loader starts again; carChanged and onServicesRefresh force a new sync too.
    getLoaderManager().initLoader(DATABASE_LOADER, null, this);
    getLoaderManager().initLoader(API_LOADER, null, mLoader);
    MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
  }

  @Override protected int getScreenTitleResId() {
    return R.string.service_title;
  }

  @Subscribe public void carChanged(CarChanged car) {
    // restartLoader drops any running sync and creates a new DataLoader, which reads the car id
    // that is now current.
    getLoaderManager().restartLoader(API_LOADER, null, mLoader);
  }

  @Subscribe public void onServicesRefresh(RefreshServices services) {
    getLoaderManager().restartLoader(API_LOADER, null, mLoader);
  }

  @Subscribe public void onPositiveActionClick(PositiveDialogAction action) {
    startActivity(new Intent("in.selbebex.ACTION_PROFILE").putExtra("extra_fill_data", true));
  }

  /**
   * Sets automatic report sharing for one garage and car through the API, then mirrors the flag in
   * the local database and requeries the list. setParams must be called before the task runs,
   * since call uses the fields it sets.
   */
  public static class AutoSendingStatusTask extends ProgressBarBackgroundTask<Void, ServicesFragment> {

    private ServiceDbHelper mServiceHelper;
    private int mCarId;
    private int mGarageId;
    private boolean mErrorReportsSharing;
    private @Nonnull SelbebexApi mApi;

    public AutoSendingStatusTask(Context context) {
      super(context);
      mServiceHelper = new ServiceDbHelper(context);
    }

    public AutoSendingStatusTask setParams(@Nonnull SelbebexApi api, int carId, int garageId,
        boolean errorReportsSharing) {
      this.mApi = Preconditions.checkNotNull(api);
      this.mCarId = Preconditions.checkNotNull(carId);
      this.mGarageId = Preconditions.checkNotNull(garageId);
      this.mErrorReportsSharing = errorReportsSharing;
      return this;
    }

    @Override protected String getMessage(Resources resources) {
      return resources.getString(R.string.service_sending_status);
    }

    @Override protected void onShowFragmentSuccess(ServicesFragment fragment, Void result) {
      // The local flag changes only after call returns without throwing, so a failed request
      // leaves the database as it was.
      mServiceHelper.updateAutoSendingStatus(mGarageId, mErrorReportsSharing);
      fragment.restartDatabaseLoader();
    }

    @Override protected void onShowFragmentError(Exception e, ServicesFragment fragment) {
      super.onShowFragmentError(e, fragment);
    }

    @Override public Void call() throws Exception {
      // The same addGarage request serves both directions; mErrorReportsSharing carries whether
      // sharing is turned on or off.
      return mApi.garage().addGarage(mCarId, mGarageId, mErrorReportsSharing).execute();
    }
  }

  /**
   * Removes a garage from the car through the API and then from the local database, then requeries
   * the list and asks promotions to refresh.
   */
  public static class DeselectTask extends ProgressBarBackgroundTask<Void, ServicesFragment> {

    private ServiceDbHelper mHelper;
    private SelbebexApi mApi;
    private int mCarId;
    private int mGarageId;

    public DeselectTask(Context context) {
      super(context);
      mHelper = new ServiceDbHelper(context);
    }

    public DeselectTask setParams(SelbebexApi api, int carId, int garageId) {
      this.mApi = Preconditions.checkNotNull(api);
      this.mCarId = Preconditions.checkNotNull(carId);
      this.mGarageId = Preconditions.checkNotNull(garageId);
      return this;
    }

    @Override protected String getMessage(Resources resources) {
      return resources.getString(R.string.service_removing);
    }

    @Override protected void onShowFragmentSuccess(ServicesFragment fragment, Void result) {
      // Unlike in AutoSendingStatusTask, the database change has already happened in call, so
      // success only requeries and posts the promotions refresh.
      fragment.restartDatabaseLoader();
      fragment.refreshPromotions();
    }

    @Override public Void call() throws Exception {
      // The local row is deleted only after the API call, so it stays if removeGarage throws.
      Void result = mApi.garage().removeGarage(mCarId, mGarageId).execute();
      mHelper.deleteGarage(mCarId, mGarageId);
      return result;
    }
  }

  /**
   * Loads nothing for display. loadFromApi fetches the car's selected garages and writes them
   * through updateGarages, and the cursor loader then shows them.
   */
  private static class DataLoader extends ApiAsyncLoader<Void> {

    private SelbebexApi mApi;
    private int mCarId;
    private ServiceDbHelper mServiceDbHelper;

    public DataLoader(Context context, SelbebexApi api, int carId) {
      super(context);
      mApi = Preconditions.checkNotNull(api);
      mCarId = Preconditions.checkNotNull(carId);
      mServiceDbHelper = new ServiceDbHelper(context);
    }

    @Override protected Void loadFromApi() throws Exception {
      GarageResponse response = mApi.garage().getSelected(mCarId).execute();
      // If the request throws, updateGarages is never reached and the database keeps its previous
      // rows.
      mServiceDbHelper.updateGarages(response.garages);
      return null;
    }
  }
}
