/*
 * Screen for choosing assistance garages for the user's current car. A loader fetches garages near
 * the last reported location, and a text search replaces the list through SearchTask. Checking or
 * unchecking a row selects or deselects that garage locally and on the server, but only after two
 * gates: the user must have a stored phone number, and must own the car. The pending toggle is
 * kept in the mLast* fields so it can be replayed in onResume after the profile screen returns.
 * Dialog outcomes arrive as bus events in the @Subscribe methods.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.adapters.AllServicesAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.AssistanceGarageResponse;
import in.selbebex.selbebexApi.models.BaseAssistanceGarageResponse;
import in.selbebex.dagger.fragmentModules.BaseSearchableFragmentModule;
import in.selbebex.dialogs.BaseOkCancelDialog;
import in.selbebex.dialogs.BaseOneButtonDialog;
import in.selbebex.dialogs.CallServiceDialog;
import in.selbebex.dialogs.ChooseServiceDialog;
import in.selbebex.models.PositiveDialogAction;
import in.selbebex.models.serviceListeners.ChooseService;
import in.selbebex.models.serviceListeners.DismissDialogAction;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.ServiceDbHelper;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * As the adapter's ServiceListener, this fragment receives each row's checkbox changes and its
 * call and navigate actions.
 */
public class AddGarageFragment extends BaseSearchableFragment implements AllServicesAdapter.ServiceListener {

    // Request code for the profile screen opened to fill in missing user data
    private static final int REQUEST_FILL_USER_DATA = 1;

    protected int getScreenTitleResId() {
        return R.string.service_choose;
    }

    public static AddGarageFragment newInstance() {
        return new AddGarageFragment();
    }

    private ServiceDbHelper mServiceDbHelper;
    private AllServicesAdapter mAdapter;
    /**
     * The three mLast* fields hold the latest row toggle. They are written on every
     * onServiceCheckedChange call before any gate, so the toggle can be replayed after the profile
     * screen, or its checkbox unchecked on a dismiss event.
     */
    private CheckBox mLastCheckedView;
    private BaseAssistanceGarageResponse mLastGarage;
    private boolean mLastIsChecked;
    private CarHelper mCarHelper;
    /**
     * Set in onActivityResult and consumed in onResume. The replay may show a dialog fragment, so
     * it runs once the fragment is resumed rather than while results are still being delivered.
     */
    private boolean mShouldToggle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCarHelper = new CarHelper(mActivity);
        mServiceDbHelper = new ServiceDbHelper(mActivity);
        mAdapter = new AllServicesAdapter(mActivity, this);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected String getEmptyText()
    {
        return getString(R.string.service_no_garages_near);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.service_choose);
    }

    @Override
    protected String getHint() {
        return getString(R.string.service_search);
    }

    @Override
    protected void swapAdapterData(List<BaseAssistanceGarageResponse> data) {
        mAdapter.swapData(data);
    }

    @Override
    protected ApiAsyncLoader<AssistanceGarageResponse> getLoader() {
        // The loader captures the coordinates and the current car id when it is created, so later
        // location changes reach the request only through a new loader.
        return new DataLoader(getActivity(), mApi, mLatitude, mLongitude, mUserPreferences.getUserCurrentCarId());
    }

    @Subscribe
    public void updateLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mObtainingLocation.setVisibility(View.GONE);
        // The coordinates go into the base-class fields that getLoader reads, and
        // startLoaderIfNeeded then decides in the base class whether to load.
        startLoaderIfNeeded();
    }

    @Override
    protected void search(String query) {
        SearchTask searchTask = new SearchTask(getActivity());
        // A new task is built for every query; on success it swaps the adapter data for the search
        // results instead of restarting the loader.
        searchTask.setParams(mApi, query, mUserPreferences.getUserCurrentCarId()).setFragment(this).execute();
    }

    @Override
    public void onServiceCheckedChange(CheckBox view, boolean isChecked, BaseAssistanceGarageResponse garage) {
        mLastCheckedView = view;
        mLastGarage = garage;
        mLastIsChecked = isChecked;
        // Missing user data is checked before ownership. When either gate stops the toggle,
        // nothing is stored locally and nothing is sent to the server.
        if (!isUserDataFilled()) {
            // PositiveDialogAction events are handled by onPositiveActionClick, which opens the
            // profile screen.
            BaseOkCancelDialog.newInstance(getString(R.string.fill_user_data_title),
                    getString(R.string.fill_user_data_description)).show(getChildFragmentManager(), null);
        } else if (!mCarHelper.isCarOwner()) {
            BaseOneButtonDialog.newInstance(getString(R.string.error_title), getString(R.string.error_owner_only))
                    .show(getChildFragmentManager(), null);
        } else {
            if (isChecked) {
                // A garage with servicemen gets the active title and no description; one without
                // gets the inactive title plus its description.
                String title = garage.hasServicemen ? getString(R.string.service_choose_dialog_active)
                        : getString(R.string.service_choose_dialog_inactive_title);
                String description = garage.hasServicemen ? null : getString(R.string.service_choose_dialog_inactive_description);
                // The garage is saved locally before the dialog is shown. The server selection
                // happens later, in onChooseService, when a ChooseService event arrives.
                mServiceDbHelper.addSingleGarage(garage);
                ChooseServiceDialog.newInstance(title, description, garage.id).show(getChildFragmentManager(), null);
            } else {
                // Unchecking removes the local entry and starts the server removal at once, with
                // no confirmation dialog.
                mServiceDbHelper.removeSingleGarage(garage);
                DeselectTask selectTask = new DeselectTask(mActivity);
                selectTask.setParams(mApi, mUserPreferences.getUserCurrentCarId(), garage.id).setFragment(this).executeParallel();
            }
        }
    }

    @Override
    public void callAction(String phoneNumber)
    {
        CallServiceDialog.newInstance(getString(R.string.service_call_with, phoneNumber), phoneNumber).show(getChildFragmentManager(), null);
    }

    @Override
    public void navigateAction(String latitude, String longitude)
    {
        Intent closestIntent = new Intent(android.content.Intent.ACTION_VIEW, Constants.getLatLngMapUri(latitude, longitude));
        startActivity(closestIntent);
    }

    private boolean isUserDataFilled() {
        // Only the phone number is checked: any non-null value counts as filled, and no other
        // profile field is looked at.
        return mUserPreferences.getUserPhoneNumber() != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILL_USER_DATA:
                // Whether to replay depends on the stored phone number and on a pending toggle,
                // not on resultCode.
                if (isUserDataFilled() && mLastCheckedView != null && mLastGarage != null) {
                    mShouldToggle = true;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShouldToggle) {
            // Replays the pending check or uncheck. The flag is cleared after the call, so each return from
            // the profile screen replays at most once.
            onServiceCheckedChange(mLastCheckedView, mLastIsChecked, mLastGarage);
            mShouldToggle = false;
        }
    }


    @Subscribe
    public void onChooseService(ChooseService chooseService) {
        SelectTask selectTask = new SelectTask(mActivity);
        // The task takes the service id and the auto-sending flag from the event. On success it
        // restarts the loader and clears any active search.
        selectTask.setParams(mApi, mUserPreferences.getUserCurrentCarId(), chooseService.serviceId(), chooseService.setAutoSending()).setFragment(this).executeParallel();
    }

    @Subscribe
    public void onPositiveActionClick(PositiveDialogAction positive) {
        // The profile screen opens through an implicit action with extra_fill_data set to true;
        // its result comes back to onActivityResult under REQUEST_FILL_USER_DATA.
        startActivityForResult(new Intent("in.selbebex.ACTION_PROFILE").putExtra("extra_fill_data", true), REQUEST_FILL_USER_DATA);
    }

    @Subscribe
    public void onDismissActionClick(DismissDialogAction dismiss) {
        if (mLastCheckedView != null) {
            // The last toggled row's checkbox is unchecked on any dismiss event, whether that
            // toggle was a check or an uncheck.
            mLastCheckedView.setChecked(false);
        }
    }

    /**
     * Searches garages by text for one car through the API. getMessage supplies the progress text,
     * and on success the results replace the fragment's list data. The task is typed to
     * BaseSearchableFragment, so it needs only swapAdapterData from its fragment.
     */
    public static class SearchTask extends ProgressBarBackgroundTask<AssistanceGarageResponse, BaseSearchableFragment>
    {
        private SelbebexApi mApi;
        private String mQuery;
        private int mCarId;

        public SearchTask(Context context)
        {
            super(context);
        }

        public SearchTask setParams(SelbebexApi api, String query, int carId)
        {
            mApi = Preconditions.checkNotNull(api);
            mQuery = Preconditions.checkNotNull(query);
            mCarId = Preconditions.checkNotNull(carId);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.service_searching);
        }

        @Override
        protected void onShowFragmentSuccess(BaseSearchableFragment fragment, AssistanceGarageResponse value) {
            fragment.swapAdapterData(value.getData());
        }

        @Override
        public AssistanceGarageResponse call() throws Exception {
            return mApi.garage().searchGarage(mQuery, mCarId).execute();
        }
    }

    /**
     * Adds the garage to the car on the server and passes whether error reports are shared with
     * it. On success the list reloads and any active search is cleared, so the new selection
     * shows.
     */
    public static class SelectTask extends ProgressBarBackgroundTask<Void, AddGarageFragment>
    {
        private SelbebexApi mApi;
        private int mCarId;
        private int mGarageId;
        private boolean mErrorReportsSharing;

        public SelectTask(Context context)
        {
            super(context);
        }

        public SelectTask setParams(@Nonnull SelbebexApi api, int carId, int garageId, boolean errorReportsSharing)
        {
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mGarageId = Preconditions.checkNotNull(garageId);
            mErrorReportsSharing = errorReportsSharing;
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.service_selecting);
        }

        @Override
        protected void onShowFragmentSuccess(AddGarageFragment fragment, Void value) {
            fragment.restartLoader();
            fragment.clearSearchIfActive();
        }

        @Override
        public Void call() throws Exception
        {
            return mApi.garage().addGarage(mCarId, mGarageId, mErrorReportsSharing).execute();
        }
    }

    /**
     * Removes a garage from the car in the local database and then on the server. The task builds
     * its own ServiceDbHelper from the context it is given.
     */
    public static class DeselectTask extends ProgressBarBackgroundTask<Void, AddGarageFragment>
    {
        private SelbebexApi mApi;
        private ServiceDbHelper mHelper;
        private int mCarId;
        private int mGarageId;

        public DeselectTask(Context context)
        {
            super(context);
            mHelper = new ServiceDbHelper(context);
        }

        public DeselectTask setParams(SelbebexApi api, int carId, int garageId)
        {
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mGarageId = Preconditions.checkNotNull(garageId);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.service_removing);
        }

        @Override
        protected void onShowFragmentSuccess(AddGarageFragment fragment, Void value) {
            fragment.restartLoader();
        }

        @Override
        public Void call() throws Exception
        {
            // The local delete runs before the server request, so the row is already gone if that
            // request then throws.
            mHelper.deleteGarage(mCarId,mGarageId);
            return mApi.garage().removeGarage(mCarId,mGarageId).execute();
        }
    }

    /**
     * Fetches garages near fixed coordinates for one car; all of its inputs are set only in the
     * constructor.
     */
    private static class DataLoader extends ApiAsyncLoader<AssistanceGarageResponse> {

        private SelbebexApi mApi;
        private double mLatitude;
        private double mLongitude;
        private int mCarId;

        public DataLoader(Context context, SelbebexApi api, double latitude, double longitude, int carId) {
            super(context);
            mApi = Preconditions.checkNotNull(api);
            mLatitude = Preconditions.checkNotNull(latitude);
            mLongitude = Preconditions.checkNotNull(longitude);
            mCarId = Preconditions.checkNotNull(carId);
        }

        @Override
        protected AssistanceGarageResponse loadFromApi() throws Exception {
            return mApi.garage().getAllNear(mLatitude, mLongitude, mCarId).execute();
        }
    }

    @Override
    protected List<Object> getModules() {
        List<Object> modules = super.getModules();
        // Extends the base module list with a BaseSearchableFragmentModule built on this fragment.
        modules.add(new BaseSearchableFragmentModule(this));
        return modules;
    }

}
