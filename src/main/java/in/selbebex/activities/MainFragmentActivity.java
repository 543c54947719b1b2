/*
 * Hosts the app's main screen: a navigation drawer, a custom toolbar and a content area whose
 * screens FragmentController swaps. onCreate binds the views, reads user preferences and Bluetooth
 * state, may show NoBluetoothDialog, paints the connection row and calls prepare. prepare wires
 * the drawer toggle, opens screen 10 on a fresh start, and posts StartSearchingIntent and
 * GetStatusConnection onto the ANRBus. Connection events come back through Otto subscriber
 * methods, which repaint the drawer's connection row and update mIsConnected. connector reads that
 * flag to choose between connecting, disconnecting and opening the device screen. Fragments drive
 * the toolbar through the setToolbar methods and receive icon clicks through registered
 * OnToolbarActionListener instances.
 */
package in.selbebex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import in.selbebex.rx.ResponseOrError;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;
import in.selbebex.SelbebexApplication;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.selbebexApi.models.CarUpdateRequest;
import in.selbebex.controllers.FragmentController;
import in.selbebex.dialogs.NoBluetoothDialog;
import in.selbebex.fragment.AboutFragment;
import in.selbebex.fragment.CostDetailsFragment;
import in.selbebex.fragment.CostPartsFragment;
import in.selbebex.fragment.CrashAlertContactsFragment;
import in.selbebex.fragment.GasStationsFragment;
import in.selbebex.fragment.MyDeviceFragment;
import in.selbebex.fragment.RouteDetailsFragment;
import in.selbebex.fragment.TripPointDetailsFragment;
import in.selbebex.gcm.GcmHelper;
import in.selbebex.models.ObdType;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.models.communication.Connecting;
import in.selbebex.models.communication.ConnectionFailed;
import in.selbebex.models.communication.ConnectionSuccess;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.models.communication.GetStatusConnection;
import in.selbebex.models.communication.GpsEnabled;
import in.selbebex.models.communication.NoGpsEnabled;
import in.selbebex.models.communication.ServiceWork;
import in.selbebex.models.communication.StartSearchingIntent;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.tools.ConnectionAnalyticsHelper;
import in.selbebex.tools.UserPreferences;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * MainFragment
 * This create fragments when necessary, adds screens, so on.
 */

public class MainFragmentActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult matches. onCarClick uses CAR_PROFILE, and the
     * location-settings prompt uses GPS_REQUEST.
     */
    private static final int CAR_PROFILE = 0;
    private static final int GPS_REQUEST = 1;
    /**
     * A RESULT_OK reply carrying this code finishes the activity.
     */
    static private final short REQUEST_SEARCH = 345;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mUiDrawerLayout;
    @InjectView(R.id.left_drawer_layout)
    RelativeLayout mUiDrawerMenuLayout;
    @InjectView(R.id.menu_car_name)
    TextView mUiCarName;
    @InjectView(R.id.menu_car_description)
    TextView mUiCarDescription;
    @InjectView(R.id.menu_connection_status)
    TextView mUiConnectionStatus;
    @InjectView(R.id.menu_connection_action)
    TextView mUiConnectionAction;
    @InjectView(R.id.menu_connection_layout)
    RelativeLayout mUiConnectionLayout;

    @InjectView(R.id.toolbar)
    View mToolbar;
    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mToolbarPrimaryIcon;
    @InjectView(R.id.toolbar_secondary_icon)
    ImageView mToolbarSecondaryIcon;

    @InjectView(R.id.feedback_rating_bar)
    RatingBar mFeedbackRating;

    @InjectView(R.id.toolbar_home)
    ImageView mToolbarHome;
    @InjectView(R.id.menu_debug_options)
    TextView mMenuDebugOptions;

    @Inject
    SelbebexService mSelbebexService;
    @Inject
    GcmHelper mGcmHelper;
    /**
     * Created in onCreate; every screen switch, the drawer-close handler and toggleDrawer go
     * through it.
     */
    private FragmentController mFragmentController;
    private ActionBarDrawerToggle mDrawerToggle;
    private SelbebexApplication mApplication;
    /**
     * Kept so that prepare, which runs inside onCreate, can tell a fresh start (null) from a
     * recreation.
     */
    private Bundle mSavedInstanceState;
    private UserPreferences mUserPreferences;
    private ConnectionAnalyticsHelper mAnalyticsHelper;
    /**
     * Stays false when the device has no Bluetooth adapter, which the NoBluetoothDialog check then
     * treats the same as Bluetooth being off.
     */
    private boolean mIsBluetoothOn;
    /**
     * Becomes true only in onConnection for a Bluetooth OBD type; every other status path sets it
     * to false. connector reads it to pick its action.
     */
    private boolean mIsConnected;
    private Resources mResources;
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and the notification
     * order is unspecified.
     */
    private Set<OnToolbarActionListener> mListeners = new HashSet<>();
    /**
     * True while the toolbar shows the back icon; toggleDrawer then pops a fragment instead of
     * moving the drawer.
     */
    private boolean mIsBack;
    private Tracker mTracker;
    /**
     * Any preference key change reruns the header and the none/GSM status painting. The Bluetooth
     * state of the row is repainted only by bus events. Registered in prepare and removed in
     * onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mUserPreferencesListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            setHeader();
            setNoneStatus();
            setGsmStatus();
        }
    };

    /**
     * Turns each ServiceWork event into a StartSearchingIntent post. sw is never read, which is
     * why prepare can call this with null.
     */
    @Subscribe
    public void startSearch(ServiceWork sw) {
        postProgress(new StartSearchingIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the @InjectView fields and @OnClick methods through
        // MainFragmentActivity$$ViewInjector. Every later step that touches a view, such as
        // setNoneStatus, setGsmStatus and setHeader in prepare, depends on this running first.
        ButterKnife.inject(this);

        // mGcmHelper is dereferenced without a check, so it must already be injected at this
        // point.
        mGcmHelper.registerGcmIfNeeded();
        mFragmentController = new FragmentController(this);
        mApplication = SelbebexApplication.fromApplication(getApplication());
        TypefaceHelper.typeface(this);
        // Must be stored before prepare runs, since prepare decides from it whether to open the
        // initial screen.
        mSavedInstanceState = savedInstanceState;
        mApplication.setModeActivitySearchDevice(false);
        mUserPreferences = new UserPreferences(this);
        checkBluetoothLocally();

        mAnalyticsHelper = new ConnectionAnalyticsHelper(this);
        mTracker = ((SelbebexApplication) getApplication()).getTracker();
        // Example: Bluetooth is off or absent, the OBD type is BLUETOOTH_CONNECTED or
        // BLUETOOTH_DISCONNECTED, and auto trip is enabled. A fresh start then shows the dialog,
        // while a recreation with saved state skips it.
        if (!mIsBluetoothOn && isObdTypeBluetooth() && mUserPreferences.isAutoTrip()) {
            if (savedInstanceState == null) {
                NoBluetoothDialog noBluetoothDialog = NoBluetoothDialog.newInstance();
                noBluetoothDialog.show(getSupportFragmentManager(), null);
            }
        }

        // Both calls run. Each one paints the connection row only if the OBD type name contains
        // its keyword, so none and GSM devices show a status before any bus event arrives.
        setNoneStatus();
        setGsmStatus();

        prepare();
    }

    private boolean isObdTypeBluetooth() {
        // Only the two Bluetooth enum values return true, and any other ObdType returns false.
        // getObdType must not return null here.
        ObdType obdType = mUserPreferences.getObdType();
        return obdType.equals(ObdType.BLUETOOTH_DISCONNECTED) || obdType.equals(ObdType.BLUETOOTH_CONNECTED);
    }

    /**
     * Sets up the drawer toggle and opens screen 10, the same one showDashboard opens, when there
     * is no saved state. It then asks the bus to start searching and to report connection status,
     * fills the header and starts listening for preference changes. It must run after the views
     * are bound and after mFragmentController, mUserPreferences and mSavedInstanceState are set.
     */
    void prepare() {
        mUiDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        mDrawerToggle = new ActionBarDrawerToggle(this, mUiDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // A screen chosen while the drawer was open is applied only once the drawer has
                // closed. Without a pending fragment, closing the drawer changes no screen.
                if (mFragmentController.getPendingFragment() != null) {
                    mFragmentController.setFragment(mFragmentController.getPendingFragment());
                    mFragmentController.replaceFragmentOnStack();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mUiDrawerLayout.setDrawerListener(mDrawerToggle);
        if (mSavedInstanceState == null) {
            // Skipped on recreation, so the screens already restored from saved state are not
            // replaced.
            mFragmentController.showFragment(10);
        }
        // startSearch never reads its argument, so passing null simply posts StartSearchingIntent.
        startSearch(null);
        postProgress(new GetStatusConnection());

        // Cached for the setToolbar methods, which read colors from it, so those methods must not
        // run before prepare.
        mResources = getResources();

        setHeader();
        mUserPreferences.registerOnSharedPreferenceChangeListener(mUserPreferencesListener);
    }

    private void checkBluetoothLocally() {
        // getDefaultAdapter returns null on devices without Bluetooth; mIsBluetoothOn then keeps
        // its false default.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            mIsBluetoothOn = adapter.isEnabled();
        }
    }

    /**
     * Shows the car name and version from preferences. The preference listener also reruns it on
     * any change.
     */
    private void setHeader() {
        mUiCarName.setText(mUserPreferences.getCarName());
        mUiCarDescription.setText(mUserPreferences.getCarVersion());
    }

    @Override
    protected void onResumeFragments() {
        // Together with onResume, each resume posts GetStatusConnection twice.
        postProgress(new GetStatusConnection());
        super.onResumeFragments();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Each call also posts GetStatusConnection, so a caller that only wants the layout still
     * triggers a status request. getDrawerMenuLayout does the same.
     */
    public DrawerLayout getDrawerLayout() {
        postProgress(new GetStatusConnection());
        return mUiDrawerLayout;
    }

    public RelativeLayout getDrawerMenuLayout() {
        postProgress(new GetStatusConnection());
        return mUiDrawerMenuLayout;
    }

    /**
     * Each numbered menu handler passes a screen number to FragmentController.showFragment. The
     * numbers are FragmentController's own; the activity only chooses which one to pass.
     */
    @OnClick(R.id.menu_debug_options)
    public void showDebugOptions() {
        mFragmentController.showFragment(50);
    }

    @OnClick(R.id.menu_autodiagnostics)
    public void showAutoDiagnostic() {
        mFragmentController.showFragment(0);
    }

    @OnClick(R.id.menu_maintenance_cost)
    void showMaintenanceCost() {
        mFragmentController.showFragment(2);
    }

    @OnClick(R.id.menu_manufacturer_recommendation)
    void showRecommendation() {
        mFragmentController.showFragment(5);
    }

    @OnClick(R.id.menu_find_service)
    public void showFindService() {
        mFragmentController.showFragment(6);
    }

    @OnClick(R.id.menu_car_location)
    public void showCarLocation() {
        mFragmentController.showFragment(7);
    }

    /**
     * showRoutes passes the same number 8, so both methods open the same screen.
     */
    @OnClick(R.id.menu_my_routes)
    public void showMyRouter() {
        mFragmentController.showFragment(8);
    }

    @OnClick(R.id.menu_settings)
    public void showSettings() {
        mFragmentController.showFragment(11);
    }

    @OnClick(R.id.menu_action_dashboard)
    public void showDashboard() {
        mFragmentController.showFragment(10);
    }

    @OnClick(R.id.feedback_layout)
    public void onFeedbackClick() {
        // The rating bar's float value is sent under extra_feedback_rating to whatever activity
        // handles the in.selbebex.ACTION_FEEDBACK action.
        final float rating = mFeedbackRating.getRating();
        startActivity(new Intent("in.selbebex.ACTION_FEEDBACK")
                .putExtra("extra_feedback_rating", rating));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // At most one branch runs. GPS_REQUEST posts GpsEnabled whatever the result code, while
        // the other two codes react only to RESULT_OK.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == CAR_PROFILE && resultCode == Activity.RESULT_OK) {
            carChangedEvent();
        } else if (requestCode == GPS_REQUEST) {
            postProgress(new GpsEnabled());
        }
        // Every result reaches the current fragment, including this activity's own request codes
        // and the REQUEST_SEARCH case that has just called finish. getFragment must not return
        // null here.
        mFragmentController.getFragment().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tells ANRBus subscribers that the car changed. onActivityResult calls it when the car
     * profile screen returns RESULT_OK.
     */
    public void carChangedEvent() {
        ANRBus.getInstance().post(new CarChanged());
    }

    @Override
    protected void onResume() {
        super.onResume();
        postProgress(new GetStatusConnection());
        // Reset on every resume, as in onCreate, so returning from another screen always leaves
        // setModeActivitySearchDevice at false.
        mApplication.setModeActivitySearchDevice(false);
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    @Subscribe
    public void onConnecting(Connecting connecting) {
        // The three connection handlers repaint only for OBD types whose name contains
        // "bluetooth". For other types, the row painted by setNoneStatus or setGsmStatus is left
        // as it is. Each handler sets the status text, icon, action text and background together.
        if (mUserPreferences.getObdType().getName().contains("bluetooth")) {
            mIsConnected = false;
            mUiConnectionStatus.setText(R.string.navigation_drawer_connecting);
            mUiConnectionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sidemenu_not_connected_icon, 0, 0, 0);
            mUiConnectionAction.setText(getString(R.string.navigation_drawer_connecting_action));
            mUiConnectionLayout.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_disconnected));
        }
    }

    @Subscribe
    public void onConnection(ConnectionSuccess success) {
        if (mUserPreferences.getObdType().getName().contains("bluetooth")) {
            // The only place mIsConnected becomes true, which makes connector offer a disconnect
            // instead of a connect.
            mIsConnected = true;
            mUiConnectionStatus.setText(getString(R.string.navigation_drawer_connected));
            mUiConnectionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sidemenu_connected_icon, 0, 0, 0);
            mUiConnectionAction.setText(getString(R.string.navigation_drawer_disconnect));
            mUiConnectionLayout.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_connected));
        }
    }

    @Subscribe
    public void onDisconnection(ConnectionFailed fails) {
        if (mUserPreferences.getObdType().getName().contains("bluetooth")) {
            mIsConnected = false;
            mUiConnectionStatus.setText(getString(R.string.navigation_drawer_disconnected));
            mUiConnectionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sidemenu_not_connected_icon, 0, 0, 0);
            mUiConnectionAction.setText(getString(R.string.navigation_drawer_connect));
            mUiConnectionLayout.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_disconnected));
        }
    }

    private void setNoneStatus() {
        // Acts only for an OBD type whose name contains "none": it shows the no-device text and
        // the connect-device action on the disconnected color.
        if (mUserPreferences.getObdType().getName().contains("none")) {
            mIsConnected = false;
            mUiConnectionStatus.setText(getString(R.string.navigation_drawer_device_none));
            mUiConnectionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sidemenu_not_connected_icon, 0, 0, 0);
            mUiConnectionAction.setText(getString(R.string.navigation_drawer_device_none_connect));
            mUiConnectionLayout.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_disconnected));
        }
    }

    private void setGsmStatus() {
        // For a GSM type the row reads as connected, with the connected color, while mIsConnected
        // stays false. connector handles GSM by its own name check rather than through this flag.
        if (mUserPreferences.getObdType().getName().contains("gsm")) {
            mIsConnected = false;
            mUiConnectionStatus.setText(getString(R.string.navigation_drawer_connected));
            mUiConnectionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sidemenu_connected_icon, 0, 0, 0);
            mUiConnectionAction.setText(getString(R.string.navigation_drawer_connected_action));
            mUiConnectionLayout.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_connected));
        }
    }

    @OnClick(R.id.menu_connection_action)
    void connector() {
        // The drawer closes before any branch runs, whichever of the dialog, the new screen or the
        // chooser activity follows.
        mUiDrawerLayout.closeDrawers();
        if (mIsConnected || mUserPreferences.getObdType().getName().contains("gsm")) {
            if (mUserPreferences.getObdType().getName().contains("bluetooth")) {
                disconnect(false);
            } else {
                showMyDevice();
            }
        } else {
            connect();
        }
    }

    void connect() {
        // Opens whatever activity handles in.selbebex.ACTION_CHOOSE_OBD; no result is awaited.
        startActivity(new Intent("in.selbebex.ACTION_CHOOSE_OBD"));
    }

    /**
     * The manual-disconnect analytics event is logged as soon as the dialog appears, before the
     * user confirms. The server request runs only when hardDisconnect is true; otherwise OK only
     * disconnects the adapter.
     */
    public void disconnect(final boolean hardDisconnect) {
        mAnalyticsHelper
                .createAutoConnectionAnalyticsEvent(mTracker, null, ConnectionAnalyticsHelper.CONNECTION_KIND.MANUAL_DISCONNECT);
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog_Selbebex))
                .setTitle(getString(R.string.disconnect_title))
                .setMessage(getString(R.string.disconnect_message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With hardDisconnect, the server is asked to set the current car's OBD to
                        // "none" before anything happens locally. connector passes false, so its
                        // OK goes to the else branch.
                        if (hardDisconnect) {
                            // One request, shared by the success and the error subscriptions
                            final Observable<ResponseOrError<Object>> observable = mSelbebexService
                                    .selectBluetoothObd(mUserPreferences.getUserCurrentCarId(), new CarUpdateRequest("none"))
                                    .subscribeOn(Schedulers.io())
                                    .compose(MainFragmentActivity.this.<Object>lifecycleMainObservable().bindLifecycle())
                                    .compose(ResponseOrError.toResponseOrErrorObservable());
                            // Success path: the Disconnect post, the switch to the dashboard
                            // screen and clearing the stored OBD id run only after a successful
                            // response, in that order.
                            observable
                                    .compose(MainFragmentActivity.this.<ResponseOrError<Object>>lifecycleMainObservable().bindLifecycle())
                                    .compose(ResponseOrError.onlySuccess())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object aVoid) {
                                            postProgress(new Disconnect());
                                            showDashboard();
                                            mUserPreferences.edit().setObdId(null).commit();
                                        }
                                    });
                            // Error path: the filter drops null values, so only a real error shows
                            // the toast, and nothing local is changed.
                            observable
                                    .compose(MainFragmentActivity.this.<ResponseOrError<Object>>lifecycleMainObservable().bindLifecycle())
                                    .compose(ResponseOrError.onlyError())
                                    .filter(new Func1<Throwable, Boolean>() {
                                        @Override
                                        public Boolean call(Throwable errorOrNull) {
                                            return errorOrNull != null;
                                        }
                                    })
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object object) {
                                            Toast.makeText(MainFragmentActivity.this,
                                                    MainFragmentActivity.this.getResources().getString(R.string.error_internal_issue),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            // Soft disconnect: only the bus event is posted, and the server and
                            // the stored OBD id are untouched.
                            postProgress(new Disconnect());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }


    @Subscribe
    public void noGpsProviderEnabled(NoGpsEnabled notEnabled) {
        // Shown for each NoGpsEnabled event. OK opens the system location settings under
        // GPS_REQUEST, and the return from there posts GpsEnabled in onActivityResult.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog_Selbebex))
                .setTitle(R.string.gps_disabled)
                .setMessage(R.string.gps_disabled_description)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Posts any event object to the ANRBus singleton. Every bus post in this class goes through
     * here except the one in carChangedEvent.
     */
    void postProgress(Object o) {
        ANRBus.getInstance().post(o);
    }

    @OnClick(R.id.car_layout)
    public void onCarClick() {
        // A RESULT_OK from this screen leads to carChangedEvent through onActivityResult.
        startActivityForResult(new Intent("in.selbebex.ACTION_CAR_PROFILE"), CAR_PROFILE);
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        toggleDrawer();
    }

    /**
     * Does the same as the home button: it pops the back stack in back mode and otherwise toggles
     * the drawer.
     */
    public void onToolbarBackClick() {
        toggleDrawer();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onToolbarPrimaryIconClick() {
        // Every registered listener receives the action tag stored by setToolbarPrimaryIcon. The
        // tag is null if that setter has never run.
        for (OnToolbarActionListener l : mListeners) {
            l.onToolbarActionClick((String) mToolbarPrimaryIcon.getTag());
        }
    }

    @OnClick(R.id.toolbar_secondary_icon)
    public void onToolbarSecondaryIconClick() {
        for (OnToolbarActionListener l : mListeners) {
            l.onToolbarActionClick((String) mToolbarSecondaryIcon.getTag());
        }
    }

    /**
     * Back mode is checked first, so while mIsBack is true the home button never opens the drawer.
     */
    private void toggleDrawer() {
        if (mIsBack) {
            mFragmentController.popFragment();
        } else if (mUiDrawerLayout.isDrawerOpen(mUiDrawerMenuLayout)) {
            mUiDrawerLayout.closeDrawer(mUiDrawerMenuLayout);
        } else {
            mUiDrawerLayout.openDrawer(mUiDrawerMenuLayout);
        }
    }

    public static MainFragmentActivity fromActivity(FragmentActivity activity) {
        // A plain cast, so it throws ClassCastException for any other FragmentActivity.
        return (MainFragmentActivity) activity;
    }

    /**
     * Puts the toolbar into back mode with a fully opaque title and the green background.
     * setToolbar does the same but uses the menu icon and clears back mode.
     */
    public void setToolbarWithBackIcon(CharSequence title) {
        mIsBack = true;
        mToolbarTitle.setText(title);
        setToolbarAlpha(1f);
        mToolbarHome.setImageResource(R.drawable.ic_ab_back);
        mToolbar.setBackgroundColor(mResources.getColor(R.color.register_green));
    }

    public void setToolbar(CharSequence title) {
        mIsBack = false;
        mToolbarTitle.setText(title);
        setToolbarAlpha(1f);
        mToolbarHome.setImageResource(R.drawable.ic_ab_menu);
        mToolbar.setBackgroundColor(mResources.getColor(R.color.register_green));
    }

    /**
     * Changes only the title's alpha and leaves the toolbar background as it is.
     */
    public void setToolbarAlpha(float alpha) {
        mToolbarTitle.setAlpha(alpha);
    }

    public void setToolbarPrimaryIcon(Drawable icon, String actionTag) {
        // A null icon hides the view but still stores actionTag, which onToolbarPrimaryIconClick
        // later hands to listeners. setToolbarSecondaryIcon follows the same rule.
        if (icon == null) {
            mToolbarPrimaryIcon.setVisibility(View.GONE);
        } else {
            mToolbarPrimaryIcon.setVisibility(View.VISIBLE);
        }
        mToolbarPrimaryIcon.setImageDrawable(icon);
        mToolbarPrimaryIcon.setTag(actionTag);
    }

    public void setToolbarSecondaryIcon(Drawable icon, String actionTag) {
        if (icon == null) {
            mToolbarSecondaryIcon.setVisibility(View.GONE);
        } else {
            mToolbarSecondaryIcon.setVisibility(View.VISIBLE);
        }
        mToolbarSecondaryIcon.setImageDrawable(icon);
        mToolbarSecondaryIcon.setTag(actionTag);
    }

    /**
     * The set keeps each listener until unregisterToolbarListener removes it, so every registered
     * listener stays reachable from this activity until then.
     */
    public void registerToolbarListener(OnToolbarActionListener listener) {
        mListeners.add(listener);
    }

    public void unregisterToolbarListener(OnToolbarActionListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Unlike the numbered menu screens, these detail screens are built here and pushed with
     * addFragmentToBackStack instead of going through showFragment.
     */
    public void showCrashAlertContacts() {
        CrashAlertContactsFragment f = CrashAlertContactsFragment.newInstance();
        mFragmentController.addFragmentToBackStack(f);
    }

    public void showPointDetails(String startId, String startAddress, double latitude, double longitude) {
        TripPointDetailsFragment f = TripPointDetailsFragment.newInstance(startId, startAddress, latitude, longitude);
        mFragmentController.addFragmentToBackStack(f);
    }

    public void showRouteDetails(int id) {
        RouteDetailsFragment f = RouteDetailsFragment.newInstance(id);
        mFragmentController.addFragmentToBackStack(f);
    }

    public void showCostDetails(int id) {
        CostDetailsFragment f = CostDetailsFragment.newInstance(id);
        mFragmentController.addFragmentToBackStack(f);
    }

    public void showCostParts(String costParts) {
        CostPartsFragment f = CostPartsFragment.newInstance(costParts);
        mFragmentController.addFragmentToBackStack(f);
    }

    /**
     * Unlike setToolbar, it does not reset the title alpha, so the title keeps whatever
     * setToolbarAlpha last set.
     */
    public void setTransparentToolbar(CharSequence title) {
        mIsBack = false;
        mToolbarTitle.setText(title);
        mToolbarHome.setImageResource(R.drawable.ic_ab_menu);
        mToolbar.setBackgroundColor(mResources.getColor(android.R.color.transparent));
    }

    @OnClick(R.id.menu_gas_stations)
    public void showGasStations() {
        // Closes the drawer directly, then pushes a new fragment instead of switching to a
        // numbered showFragment screen.
        mUiDrawerLayout.closeDrawer(mUiDrawerMenuLayout);
        GasStationsFragment fragment = GasStationsFragment.newInstance();
        mFragmentController.addFragmentToBackStack(fragment);
    }

    public void showRoutes() {
        mFragmentController.showFragment(8);
    }

    public void showAbout() {
        AboutFragment fragment = AboutFragment.newInstance();
        mFragmentController.addFragmentToBackStack(fragment);
    }

    /**
     * connector reaches this for GSM OBD types.
     */
    public void showMyDevice() {
        MyDeviceFragment fragment = MyDeviceFragment.newInstance();
        mFragmentController.addFragmentToBackStack(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in prepare, so the preferences no longer call back into
        // this activity after it is destroyed.
        mUserPreferences.unregisterOnSharedPreferenceChangeListener(mUserPreferencesListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the activateApp call in onResume.
        AppEventsLogger.deactivateApp(this);
    }
}
