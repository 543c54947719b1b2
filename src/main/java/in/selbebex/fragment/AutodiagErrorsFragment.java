/*
 * Shows the stored fault codes of the user's current car in a list whose header is an ErrorSchema
 * with per-category counts and a connect circle. Two loaders share the work: the API loader
 * fetches the car's errors from the server into the local database and, when finished, restarts
 * the database loader. The database loader's cursor feeds the adapter, the category counts and the
 * empty-state views. The toolbar overflow action opens a popup whose call, navigate and report
 * entries open a GarageActionsDialog, which calls back into actionCall, actionNavigate or
 * actionReport. Bus events keep mIsConnected current, and it drives the connect circle, the empty
 * state and tryConnect.
 */
package in.selbebex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import in.selbebex.activities.StandardTutorialActivity;
import in.selbebex.adapters.ErrorAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.ErrorsResponse;
import in.selbebex.dialogs.ConnectDialog;
import in.selbebex.dialogs.GarageActionsDialog;
import in.selbebex.dialogs.GarageActionsDialog.GarageActionsListener;
import in.selbebex.models.ConnectEvent;
import in.selbebex.models.IsConnected;
import in.selbebex.models.ObdType;
import in.selbebex.models.communication.ConnectionFailed;
import in.selbebex.models.communication.ConnectionSuccess;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.tasks.ReportTask;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.AutodiagErrorHelper;
import in.selbebex.tools.ErrorsDbHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.Result;
import in.selbebex.tools.UserPreferences;
import in.selbebex.views.ErrorSchema;

import javax.inject.Inject;

/**
 * Fragment which displays fault codes for current car.
 */
public class AutodiagErrorsFragment extends BaseFragment implements
        LoaderCallbacks<Cursor>, OnToolbarActionListener, GarageActionsListener {

    /**
     * Loader id for database data.
     */
    private static final int DATABASE_LOADER = 0;
    /**
     * Loader id for API data.
     */
    private static final int API_LOADER = 1;

    /**
     * Context menu action id for error deletion.
     */
    private static final int DELETE_ERROR = 2;

    /**
     * Number of header views placed before the adapter rows, here only errorHeader. List positions
     * include it, so adapter row = list position minus this value; for example, list position 3 is
     * adapter row 2.
     */
    private static final int HEADERS_COUNT = 1;

    /**
     * Tag for garage dialog in child fragment manager.
     */
    private static final String TAG_GARAGE_DIALOG = "tag_garage_dialog";

    /**
     * Shared API client taken in onCreate, so it is set before onViewCreated starts the API
     * loader; it is also passed to the tasks.
     */
    private SelbebexApi mApi;
    private ErrorAdapter mAdapter;

    @InjectView(R.id.errors_list)
    ListView mList;
    @InjectView(R.id.empty_errors_no_obd)
    View mEmptyErrorsNoObd;
    @InjectView(R.id.empty_footer)
    View mEmptyFooter;

    @Inject
    UserPreferences mUserPreferences;

    /**
     * Schema with error categories and connect circle.
     */
    private ErrorSchema mErrorSchema;

    /**
     * Content of the options popup, inflated in onViewCreated before createPopupWindow and
     * setPopupListeners, which both read it.
     */
    private View mPopupLayout;
    private PopupWindow mOptionsPopup;
    private Resources mResources;
    private UserPreferences mPreferences;
    /**
     * Shown inside mFooterContainer only when there are no errors and the device is connected.
     */
    private View mErrorFooter;
    /**
     * Connection state set by bus events; false until an IsConnected or ConnectionSuccess event
     * sets it.
     */
    private boolean mIsConnected;

    /**
     * The list's only footer; it is emptied and refilled on every database load, so the no-errors
     * view can come and go without changing the list's footers.
     */
    private FrameLayout mFooterContainer;

    /**
     * Reloads adapter data from database.
     */
    private void restartDatabaseLoader() {
        // restartLoader drops the current database query and runs a new one, so rows written by
        // DataLoader or removed by DeleteTask appear; the new cursor arrives in onLoadFinished.
        getLoaderManager().restartLoader(DATABASE_LOADER, null, this);
    }

    public static AutodiagErrorsFragment newInstance() {
        return new AutodiagErrorsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.autodiag_errors_fragment, container,
                false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        mAdapter = new ErrorAdapter(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View errorHeader = inflater.inflate(R.layout.autodiag_errors_header,
                null);
        mErrorFooter = inflater.inflate(R.layout.empty_no_errors, null);

        mFooterContainer = (FrameLayout) inflater.inflate(R.layout
                .footer_container, null);

        // The schema must be found before the loaders start, because onLoadFinished writes the
        // category counts into it.
        mErrorSchema = ButterKnife.findById(errorHeader, R.id.error_schema);
        setConnectCircleListener();

        // Header and footer are added before setAdapter, which older platform ListView versions
        // require; the footer is added as not selectable.
        mList.addHeaderView(errorHeader);
        mList.addFooterView(mFooterContainer, null, false);
        mList.setAdapter(mAdapter);
        // Both loaders share this LoaderManager and are told apart by id: the database loader
        // reports to this fragment, the API loader to mLoader.
        getLoaderManager().initLoader(DATABASE_LOADER, null, this);
        getLoaderManager().initLoader(API_LOADER, null, mLoader);

        mPreferences = new UserPreferences(getActivity());

        // Lets a long press on a row open the archive menu built in onCreateContextMenu.
        registerForContextMenu(mList);

        // mResources must be set here, before createPopupWindow reads the transparent color from
        // it.
        mResources = getResources();
        mPopupLayout = inflater.inflate(R.layout.error_popup, null);
        createPopupWindow();
        setPopupListeners();
        TypefaceHelper.typeface(mPopupLayout);

        // After a recreation, the child fragment manager may hold a garage dialog restored under
        // the tag. Its listener is set only through setGarageActionsListener, so it is pointed
        // back at this fragment.
        GarageActionsDialog garageDialog = (GarageActionsDialog)
                getChildFragmentManager()
                        .findFragmentByTag(TAG_GARAGE_DIALOG);
        if (garageDialog != null) {
            garageDialog.setGarageActionsListener(this);
        }
    }

    private void setConnectCircleListener() {
        ImageView connectCircle = ButterKnife.findById(mErrorSchema, R.id.connect_circle);
        connectCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OBD types whose name contains bluetooth react to a tap; the dialog text
                // offers a disconnect when connected and a connect otherwise.
                if (mUserPreferences.getObdType().getName().contains("bluetooth")) {
                    if (mIsConnected) {
                        ConnectDialog.newInstance(getString(R.string.disconnect_message)).show(getChildFragmentManager(), null);
                    } else {
                        ConnectDialog.newInstance(getString(R.string.autodiag_connect_title)).show(getChildFragmentManager(), null);
                    }
                }
            }
        });
    }

    private void setPopupListeners() {
        TextView callService = (TextView) mPopupLayout.findViewById(R.id.call_service);
        TextView navigateService = (TextView) mPopupLayout.findViewById(R.id.navigate_service);
        TextView sendReport = (TextView) mPopupLayout.findViewById(R.id.report_service);

        callService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionsPopup.dismiss();
                showCallDialog();
            }
        });

        navigateService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionsPopup.dismiss();
                showNavigateDialog();
            }
        });

        sendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionsPopup.dismiss();
                showReportDialog();
            }
        });
    }

    private void showReportDialog() {
        GarageActionsDialog dialog = GarageActionsDialog
                .newInstance(2);
        dialog.setGarageActionsListener(this);
        dialog.show(getChildFragmentManager(), TAG_GARAGE_DIALOG);
    }

    private void showCallDialog() {
        GarageActionsDialog dialog = GarageActionsDialog
                .newInstance(0);
        dialog.setGarageActionsListener(AutodiagErrorsFragment.this);
        dialog.show(getChildFragmentManager(), TAG_GARAGE_DIALOG);
    }

    private void showNavigateDialog() {
        GarageActionsDialog dialog = GarageActionsDialog
                .newInstance(1);
        dialog.setGarageActionsListener(AutodiagErrorsFragment.this);
        dialog.show(getChildFragmentManager(), TAG_GARAGE_DIALOG);
    }

    private void createPopupWindow() {
        mOptionsPopup = new PopupWindow(getActivity());
        mOptionsPopup.setContentView(mPopupLayout);
        mOptionsPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mOptionsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and given a non-null transparent background, so the popup takes the back key
        // and closes on a touch outside it.
        mOptionsPopup.setFocusable(true);
        mOptionsPopup.setBackgroundDrawable(new ColorDrawable(mResources
                .getColor(android.R.color.transparent)));
    }

    @Override
    public void actionCall(String phoneNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer, using the number
        // chosen in the garage dialog.
        Intent callIntent = new Intent(Intent.ACTION_CALL).setData(Uri
                .parse("tel:" + phoneNumber));
        startActivity(callIntent);
    }

    @Override
    public void actionNavigate(String latitude, String longitude) {
        Uri geoUri = Constants.getLatLngMapUri(latitude, longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
        startActivity(intent);
    }

    @Override
    public void actionReport(int id) {
        // Sends the report with the chosen id for the current car; the task is also given this
        // fragment.
        new ReportTask(getActivity()).setParams(mApi, mPreferences
                .getUserCurrentCarId(), id).setFragment(this).execute();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        switch (v.getId()) {
            case R.id.errors_list:
                // Position 0 is the schema header, so the archive entry is offered only for error
                // rows.
                if (((AdapterView.AdapterContextMenuInfo) menuInfo).position >= HEADERS_COUNT) {
                    menu.add(1, DELETE_ERROR, 0, getString(R.string
                            .autodiag_archive_error));
                }
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case DELETE_ERROR:
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                // The menu position counts the header, so it is shifted to an adapter row before
                // the error id is read; for example, list position 1 is row 0.
                int errorId = mAdapter.getErrorId(info.position-HEADERS_COUNT);
                // The error is archived on the server first; DeleteTask removes the local row and
                // reloads the list only after that request.
                new DeleteTask(getActivity())
                        .setParams(mApi, mPreferences.getUserCurrentCarId(), errorId)
                        .setFragment(this)
                        .execute();
                break;

            default:
                isHandled = super.onContextItemSelected(item);
                break;
        }
        return isHandled;
    }

    /**
     * Callbacks of the API loader. Its result carries no data, so finishing only triggers a
     * database reload, and that reload shows what DataLoader wrote.
     */
    private LoaderCallbacks<Result<Void>> mLoader =
            new LoaderCallbacks<Result<Void>>() {

        @Override
        public Loader<Result<Void>> onCreateLoader(int id, Bundle args) {
            // The activity is passed rather than the fragment, and DataLoader is a static class,
            // so the loader holds no reference to this fragment.
            return new DataLoader(getActivity(), mApi);
        }

        @Override
        public void onLoadFinished(Loader<Result<Void>> loader,
                Result<Void> data) {
            restartDatabaseLoader();
        }

        @Override
        public void onLoaderReset(Loader<Result<Void>> loader) {
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ErrorsDbHelper helper = new ErrorsDbHelper(getActivity());
        return helper.getErrorsFromDb();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int dataCount = data.getCount();
        countErrorCategories(data);
        mAdapter.swapCursor(data);
        setEmptyVisibilities(dataCount);
    }

    /**
     * Chooses the empty state. With no rows and no connection, or with an OBD type whose name
     * contains none, the list is hidden and the no-OBD view is shown. With no rows while
     * connected, the list stays visible with the no-errors footer; for example, 0 rows on a
     * connected bluetooth type gives the footer. mEmptyFooter shows whenever OBD is not
     * configured, whatever the row count.
     */
    private void setEmptyVisibilities(int dataCount) {
        // The container is cleared first, so repeated loads never add mErrorFooter twice.
        mFooterContainer.removeAllViews();
        boolean isEmpty = (dataCount == 0 && !mIsConnected) || mUserPreferences.getObdType().getName().contains("none");
        mList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyErrorsNoObd.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (dataCount == 0 && mIsConnected) {
            mFooterContainer.addView(mErrorFooter);
        }
        mEmptyFooter.setVisibility(!mUserPreferences.isObdConfigured() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Nothing
    }

    /**
     * Reads per-category totals from the cursor and sets them on the schema's four category
     * indicators.
     */
    private void countErrorCategories(Cursor cursor) {
        AutodiagErrorHelper.ErrorsCount errorsCount = AutodiagErrorHelper.countErrorCategories(
                cursor);
        mErrorSchema.setPowerTrainErrors(errorsCount.powertrainErrors());
        mErrorSchema.setBodyErrors(errorsCount.bodyErrors());
        mErrorSchema.setChassisErrors(errorsCount.chassisErrors());
        mErrorSchema.setNetworkErrors(errorsCount.networkErrors());
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // Only the errors page's overflow tag opens the popup. It is placed at the top right of
        // the list, offset down by the autodiag_popup_top dimension.
        if (actionTag.equals(AutodiagFragment.TAG_ERRORS_PRIMARY_ACTION)) {
            mOptionsPopup
                    .showAtLocation(mList, Gravity.TOP | Gravity.RIGHT,
                            0, mResources.getDimensionPixelOffset(
                                    R.dimen.autodiag_popup_top));
        }
    }

    /**
     * Loader that fetches the current car's errors and stores them; it returns nothing, because
     * the database is where the result lives.
     */
    private static class DataLoader extends ApiAsyncLoader<Void> {

        private UserPreferences mPreferences;
        private SelbebexApi mApi;

        private ErrorsDbHelper mErrorHelper;

        public DataLoader(Context context, SelbebexApi api) {
            super(context);
            mPreferences = new UserPreferences(context);
            mApi = Preconditions.checkNotNull(api);
            mErrorHelper = new ErrorsDbHelper(context);
        }

        @Override
        protected Void loadFromApi() throws Exception {
            // The response is complete once execute returns; updateErrorsInDb then stores its
            // error reports, which the database loader reads after the restart in onLoadFinished.
            ErrorsResponse response = mApi.errors().getErrors(mPreferences
                    .getUserCurrentCarId()).execute();
            mErrorHelper.updateErrorsInDb(response.errorReports);
            return null;
        }
    }

    /**
     * Archives one error on the server in call, then deletes it from the local database and
     * reloads the fragment's list. setParams must be called before execute, since call reads the
     * API client, car id and error id that it sets.
     */
    public static class DeleteTask extends
            ProgressBarBackgroundTask<Void, AutodiagErrorsFragment> {

        private int mCarId;
        private int mErrorId;
        private SelbebexApi mApi;

        private ErrorsDbHelper mHelper;

        public DeleteTask(Context context) {
            super(context);
            mHelper = new ErrorsDbHelper(context);
        }

        public DeleteTask setParams(SelbebexApi api, int carId, int errorId) {
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mErrorId = Preconditions.checkNotNull(errorId);
            return this;
        }

        @Override
        protected String getMessage(Resources res) {
            return res.getString(R.string.deleting);
        }

        @Override
        protected void onShowFragmentSuccess(AutodiagErrorsFragment fragment,
                Void data) {
            // Runs after the archive request and removes the row from the database; the reload
            // then drops it from the list.
            mHelper.deleteError(mCarId, mErrorId);
            fragment.restartDatabaseLoader();
        }

        @Override
        public Void call() throws Exception {
            return mApi.errors().archiveError(mCarId, mErrorId).execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toolbar listener is registered only while the fragment is resumed, so toolbar clicks
        // reach this page only while it is in front.
        MainFragmentActivity.fromActivity(getActivity())
                .unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity())
                .registerToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.autodiag_title;
    }

    @Subscribe
    public void connectionStatus(IsConnected connected) {
        // A gsm-type OBD always counts as connected; any other type uses the stored connected
        // flag. The event's own content is not read.
        mIsConnected = mUserPreferences.getObdType().getName().contains("gsm") || mUserPreferences.isObdConnected();
        mErrorSchema.setConnectionStatus(mIsConnected);
    }

    @Subscribe
    public void tryConnect(ConnectEvent connect) {
        // When not connected, opens the tutorial to set up a connection; when connected, posts
        // Disconnect on the bus.
        if (!mIsConnected) {
            Intent intent = new Intent(getActivity(), StandardTutorialActivity.class);
            startActivity(intent);
        } else {
            ANRBus.getInstance().post(new Disconnect());
        }
    }

    @Subscribe
    public void onConnection(ConnectionSuccess success) {
        // Success and failure events change the state only for the BLUETOOTH_CONNECTED type; other
        // types keep what connectionStatus set.
        if (ObdType.BLUETOOTH_CONNECTED.equals(mUserPreferences.getObdType())) {
            mIsConnected = true;
            mErrorSchema.setConnectionStatus(true);
        }
    }

    @Subscribe
    public void onDisconnection(ConnectionFailed fails) {
        if (ObdType.BLUETOOTH_CONNECTED.equals(mUserPreferences.getObdType())) {
            mIsConnected = false;
            mErrorSchema.setConnectionStatus(false);
        }
    }

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        // Opens the download page in a browser from the no-OBD empty view.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://carapp.example/#download")));
    }
}
