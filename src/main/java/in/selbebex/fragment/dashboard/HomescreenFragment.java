/*
 * Shows the dashboard home screen, with OBD connection, engine error and battery status, the car's
 * last location with time and date, and a scrolling feed whose headers and toolbar fade and move
 * with the first item. onViewCreated reads header sizes, registers a preference listener, sets up
 * the list and its scroll effects, asks the bus for the connection status and subscribes to five
 * presenter streams tied to the fragment lifecycle. Status reaches the labels from the car status
 * stream, from Otto bus events handled by the @Subscribe methods, and from preference changes.
 * Most paths first store an ObdType in UserPreferences and then redraw through
 * updateConnectionLabel, updateErrorLabel and updateAccumulatorLabel, which read that stored type
 * back. The toolbar listener is held only between onResume and onPause, and the preference
 * listener is released in onDestroyView.
 */
package in.selbebex.fragment.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.dagger.ForActivity;
import in.selbebex.dagger.fragmentModules.HomescreenFragmentModule;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.dashboard.presenter.FeedPresenter;
import in.selbebex.models.BluetoothAccuState;
import in.selbebex.models.GsmObdStatus;
import in.selbebex.models.ObdType;
import in.selbebex.models.RefreshCarStatus;
import in.selbebex.models.RefreshFeed;
import in.selbebex.models.communication.ConnectionFailed;
import in.selbebex.models.communication.ConnectionSuccess;
import in.selbebex.models.communication.DestroyCrashService;
import in.selbebex.models.communication.GetStatusConnection;
import in.selbebex.retrofit.models.CarStatus;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.UserPreferences;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import rx.android.view.ViewActions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomescreenFragment extends BaseFragment implements OnToolbarActionListener, FeedAdapter.FeedListener {
	@InjectView(R.id.connection_icon) ImageView mConnectionIcon;
	@InjectView(R.id.connection_label) TextView mConnectionLabel;
	@InjectView(R.id.engine_icon) ImageView mEngineIcon;
	@InjectView(R.id.engine_label) TextView mEngineLabel;
	@InjectView(R.id.accumulator_icon) ImageView mAccumulatorIcon;
	@InjectView(R.id.accumulator_label) TextView mAccumulatorLabel;
	@InjectView(R.id.location_label) TextView mLocationLabel;
	@InjectView(R.id.location_time) TextView mLocationTime;
	@InjectView(R.id.location_date) TextView mLocationDate;
	@InjectView(R.id.feed) RecyclerView mFeed;
	@InjectView(R.id.feed_header) LinearLayout mFeedHeader;
	@InjectView(R.id.feed_header_title) TextView mFeedHeaderTitle;
	@InjectView(R.id.feed_empty_view) TextView mFeedEmptyView;
	@InjectView(R.id.dashboard_upper_header) LinearLayout mUpperHeaderLayout;
	@InjectView(R.id.dashboard_location_header) LinearLayout mLocationHeaderLayout;
	@InjectView(R.id.location_action) ImageView mLocationAction;

	/**
	 * These must be injected before onViewCreated runs, since it reads them right away; mContext
	 * is the activity-qualified Context.
	 */
	@Inject Resources mResources;
	@ForActivity @Inject Context mContext;
    @Inject DateHelper mDateHelper;
	@Inject FeedAdapter mAdapter;
	@Inject LifecycleObservable mLifecycleObservable;
	@Inject FeedPresenter mFeedPresenter;
	@Inject UserPreferences mUserPreferences;

	/**
	 * Set in onViewCreated; toolbar calls and every connection update go through it, so those
	 * paths expect the view to have been created.
	 */
	private MainFragmentActivity mMainFragmentActivity;
	/**
	 * Taken from the ANRBus singleton in onViewCreated; onGsmObdConnected posts through it.
	 */
	private Bus mBus;

	/**
	 * Pixel sizes read once in onViewCreated and used by the scroll listener on every scroll step.
	 */
	private int mToolbarHeight;
	private int mHeaderHeight;
	private int mUpperHeaderHeight;
	/**
	 * Reacts to any key change by recomputing the connection from the stored OBD type: bluetooth
	 * types use isBluetoothConnected, all others isGsmConnected.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mUserPreferencesListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			ObdType obdType = mUserPreferences.getObdType();
			boolean connected = obdType.isBluetooth() ? obdType.isBluetoothConnected() : obdType.isGsmConnected();
			updateConnectionLabel(connected, obdType.isBluetooth());
		}
	};

	public static HomescreenFragment newInstance() {
		return new HomescreenFragment();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// checkNotNull turns a null inflate result into an immediate NullPointerException instead
		// of a later failure.
		return Preconditions.checkNotNull(layoutInflater.inflate(R.layout.fragment_homescreen, container, false));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super. onViewCreated(view, savedInstanceState);
		FragmentActivity activity = getActivity();
		TypefaceHelper.typeface(activity);

		mToolbarHeight = mResources.getDimensionPixelSize(R.dimen.toolbar_height);
		mHeaderHeight = mResources.getDimensionPixelSize(R.dimen.dashboard_header_height);
		mUpperHeaderHeight = mResources.getDimensionPixelSize(R.dimen.dashboard_upper_layout_height);
		mMainFragmentActivity = MainFragmentActivity.fromActivity(getActivity());
		// Registered here and unregistered in onDestroyView, so it lives exactly as long as the
		// view.
		mUserPreferences.registerOnSharedPreferenceChangeListener(mUserPreferencesListener);
		// Draws the "none" connection state from the stored type before any stream or bus event
		// delivers data.
		setNoneObdType();

		setRecyclerView();
		setRecyclerViewScrollListener();
		mFeedEmptyView.requestLayout();

		// Restores the last battery state saved by the BluetoothAccuState handler.
		setAccuStateFromPrefsIfRequired();
		mBus = ANRBus.getInstance();
		// The answers to this request arrive through the @Subscribe connection handlers below.
		mBus.post(new GetStatusConnection());

		// Each stream is subscribed on the io scheduler and bound to the lifecycle through
		// compose; the adapter itself is the subscriber for feed entries.
		mFeedPresenter.feedEntries()
				.subscribeOn(Schedulers.io())
				.compose(mLifecycleObservable.bindLifecycle())
				.subscribe(mAdapter);

		// setVisibility shows the empty view when the presenter emits true and hides it with GONE
		// on false.
		mFeedPresenter.isEmpty()
				.subscribeOn(Schedulers.io())
				.compose(mLifecycleObservable.<Boolean>bindLifecycle())
				.subscribe(ViewActions.setVisibility(mFeedEmptyView));

		// Passes the localized no-location text to the presenter so it can fill it in when no
		// location is known.
		mFeedPresenter.carStatus(getString(R.string.dashboard_no_location))
				.subscribeOn(Schedulers.io())
				.compose(mLifecycleObservable.<CarStatus>bindLifecycle())
				.subscribe(carStatus());

		mFeedPresenter.title()
				.subscribeOn(Schedulers.io())
				.compose(mLifecycleObservable.<String>bindLifecycle())
				.subscribe(setTitle());

		// true turns the battery label to unknown; false leaves it as it is, because
		// setUnknownAccuState does nothing then.
		mFeedPresenter.accuState()
				.subscribeOn(Schedulers.io())
				.compose(mLifecycleObservable.<Boolean>bindLifecycle())
				.subscribe(accuState());
	}

	@NotNull
	private Action1<CarStatus> carStatus() {
		return new Action1<CarStatus>() {
			@Override
			public void call(CarStatus carStatus) {
				// ", " is replaced before "," so no line starts with a space: "Main St, 5,Town"
				// becomes "Main St\n5\nTown".
				mLocationLabel.setText(carStatus.geoCodedLocation.replace(", ", "\n").replace(",", "\n"));
				long updateTime = carStatus.lnglatUpdatedAt;
				// A zero timestamp means no fix yet and shows "--"; other values are formatted as
				// seconds by DateHelper.
				mLocationTime.setText(updateTime == 0 ? "--" : mDateHelper.parseTimeInSeconds(updateTime));
				mLocationDate.setText(updateTime == 0 ? "--" : mDateHelper.parseDateInSeconds(updateTime));

				// The stored type is overwritten unless it is a bluetooth type and the server
				// reports no OBD device, so a locally managed bluetooth state survives status
				// polls.
				if (!mUserPreferences.getObdType().getName().contains("bluetooth") || carStatus.hasObdDevice) {
					// An online device always maps to GSM_ONLINE; otherwise the type comes from
					// the server's selected device name.
					ObdType type = carStatus.obdDeviceOnline ? ObdType.GSM_ONLINE : ObdType.fromName(carStatus.selectedObdDevice);
					mUserPreferences.edit().setObdType(type).commit();
				}
				if (carStatus.hasObdDevice) {
					// The battery label changes only when the device is online or the selection is
					// "gsm"; otherwise it keeps its previous state. lowVoltage is inverted to get
					// isOk.
					if (carStatus.obdDeviceOnline || "gsm".equals(carStatus.selectedObdDevice))
						updateAccumulatorLabel(!carStatus.lowVoltage);
					// The server status always draws the connection as non-bluetooth.
					updateConnectionLabel(carStatus.obdDeviceOnline, false);
				}
				// Always redrawn; it shows unknown when the type just stored is NONE.
				updateErrorLabel(carStatus.errorsCount);
			}
		};
	}

	/**
	 * The stored value is the error flag, so it is negated to get isOk.
	 */
	private void setAccuStateFromPrefsIfRequired() {
		if (mUserPreferences.isAccumulatorStateSaved()) {
			updateAccumulatorLabel(!mUserPreferences.accumulatorState());
		}
	}

	private void setRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mFeed.setLayoutManager(layoutManager);
		mFeed.setAdapter(mAdapter);
		mAdapter.setListener(this);
	}

	private void setRecyclerViewScrollListener() {
		// Starting offsets match the unscrolled layout: the feed header sits one header height
		// down and the upper header sits just below the toolbar.
		mFeedHeader.setTranslationY(mHeaderHeight);
		mUpperHeaderLayout.setTranslationY(mToolbarHeight);

		// Moves and fades the toolbar and headers along with the first feed item
		mFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// getChildAt(0) is the first visible child, not adapter position 0; with no
				// children nothing moves.
				View firstItem = mFeed.getChildAt(0);
				if (firstItem == null) {
					super.onScrolled(recyclerView, dx, dy);
					return;
				}
				// Clamps the first item's top to [0, mHeaderHeight] and scales it to 0..1, so
				// mHeaderHeight must be positive: with height 200, top 50 gives 0.25, top -30
				// gives 0 and top 300 gives 1.
				float ratio = (float) Math.min(Math.max(firstItem.getTop(), 0), mHeaderHeight) / (float) mHeaderHeight;
				// currentPosition minus mToolbarHeight is just firstItem.getTop(), so the tests
				// below compare the item's top directly.
				int currentPosition = mToolbarHeight + firstItem.getTop();

				// With toolbar 56 and upper header 100, top 120 gives a translation of 20,
				// following the item, while top 200 pins the header at 56; equality takes the
				// first branch.
				if (currentPosition - mToolbarHeight <= mUpperHeaderHeight + mToolbarHeight) {
					mUpperHeaderLayout.setTranslationY(firstItem.getTop() - mUpperHeaderHeight);
				} else if (currentPosition - mToolbarHeight >= mUpperHeaderHeight + mToolbarHeight) {
					mUpperHeaderLayout.setTranslationY(mToolbarHeight);
				}

				// The location action is hidden once the item's top reaches the action's own top,
				// and is fully opaque otherwise.
				mLocationAction.setAlpha(currentPosition - mToolbarHeight <= mLocationAction.getTop() ? 0f : 1);

				// This branch runs for top >= 0 and the next for top < 0, so exactly one of them
				// runs on each scroll.
				if (currentPosition >= mToolbarHeight) {
					mMainFragmentActivity.setToolbarAlpha(ratio);
					mUpperHeaderLayout.setAlpha(ratio);
					mLocationHeaderLayout.setAlpha(0.4f + ratio);
					mFeedHeader.setTranslationY(firstItem.getTop());
				}
				// Once the first item's top has moved above the list edge, the toolbar and headers
				// are fully transparent and the feed header rests at zero.
				if (currentPosition < mToolbarHeight) {
					mMainFragmentActivity.setToolbarAlpha(0.0f);
					mUpperHeaderLayout.setAlpha(0);
					mLocationHeaderLayout.setAlpha(0);
					mFeedHeader.setTranslationY(0);
				}
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	private Action1<? super String> setTitle() {
		return new Action1<String>() {
			@Override
			public void call(String title) {
				setUpToolbar(title);
			}
		};
	}

	private Action1<? super Boolean> accuState() {
		return new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				setUnknownAccuState(aBoolean);
			}
		};
	}

	private void setUpToolbar(String title) {
		// Sets the primary icon, clears the secondary one and shows the title on a transparent
		// toolbar.
		mMainFragmentActivity.setToolbarPrimaryIcon(getResources().getDrawable(R.drawable.ic_ab_infocar), null);
		mMainFragmentActivity.setToolbarSecondaryIcon(null, null);
		mMainFragmentActivity.setTransparentToolbar(title);
	}

	@Override
	protected int getScreenTitleResId() {
		return R.string.analytics_homescreen;
	}

	@Override
	protected List<Object> getModules() {
		List<Object> modules = super.getModules();
		// Adds a module that holds this fragment to the base modules; the list returned by super
		// must be mutable.
		modules.add(new HomescreenFragmentModule(this));
		return modules;
	}

	@Override
	public void onToolbarActionClick(String actionTag) {
		// Any toolbar action, whatever its tag, opens the car profile through an implicit intent
		// action.
		startActivity(new Intent("in.selbebex.ACTION_CAR_PROFILE"));
	}

	@Subscribe
	public void refreshCarStatus(RefreshCarStatus refreshCarStatus) {
		mFeedPresenter.refreshCarStatusFromOnNext();
	}

	@Subscribe
	public void refreshFeed(RefreshFeed refreshFeed) {
		// Pushes null into the presenter's refresh subject as a bare trigger.
		mFeedPresenter.refreshFeed().onNext(null);
	}

	@Subscribe
	public void accuState(BluetoothAccuState btAccustate) {
		// Stores the error flag, not the ok flag, and marks it saved so
		// setAccuStateFromPrefsIfRequired restores it when the view is next created.
		mUserPreferences
				.edit()
				.setAccumulatorStateSaved(true)
				.setAccumulatorState(btAccustate.isAccuError())
				.commit();
		updateAccumulatorLabel(!btAccustate.isAccuError());
	}

	@Override
	public void onFeedClick(String type) {
		// Substring tests run in order, so a type containing both "Error" and "Route" opens
		// diagnostics; a type matching none of them does nothing.
		if(type.contains("Error")) {
			mMainFragmentActivity.showAutoDiagnostic();
		} else if(type.contains("Route")) {
			mMainFragmentActivity.showMyRouter();
		} else if(type.contains("Scheduled")) {
			mMainFragmentActivity.showAutoDiagnostic();
		} else if(type.contains("Offer")) {
			mMainFragmentActivity.showFindService();
		} else if(type.contains("Location")) {
			mMainFragmentActivity.showCarLocation();
		}
	}

	@OnClick(R.id.location_action)
	public void onLocationClick() {
		mMainFragmentActivity.showCarLocation();
	}

	@Subscribe
	public void onConnection(ConnectionSuccess success) {
		mUserPreferences
				.edit()
				.setObdType(ObdType.BLUETOOTH_CONNECTED)
				.commit();
		updateConnectionLabel(true, true);
	}

	@Subscribe
	public void onDisconnection(ConnectionFailed fails) {
		// Only a connected bluetooth type is downgraded, so a failure never overwrites a GSM or
		// none type.
		if (ObdType.BLUETOOTH_CONNECTED.equals(mUserPreferences.getObdType())) {
			mUserPreferences
					.edit()
					.setObdType(ObdType.BLUETOOTH_DISCONNECTED)
					.commit();
			updateConnectionLabel(false, true);
		}
	}

	@Subscribe
	public void onGsmObdConnected(GsmObdStatus status) {
		if (status.isConnected()) {
			mUserPreferences.edit().setObdType(ObdType.GSM_ONLINE).commit();
		} else if (ObdType.GSM_ONLINE.equals(mUserPreferences.getObdType())) {
			mUserPreferences.edit().setObdType(ObdType.GSM_OFFLINE).commit();
		}

		// Posted on every GSM status event, connected or not.
		mBus.post(new DestroyCrashService());
		updateConnectionLabel(status.isConnected(), false);
		updateErrorLabel(status.getErrorsCount());
		updateAccumulatorLabel(status.isBatteryOk());
	}

	private void setNoneObdType() {
		// Tests the type's name for "none" rather than comparing it with the NONE constant.
		if(mUserPreferences.getObdType().getName().contains("none")) {
			mConnectionLabel.setText(getString(R.string.dashboard_none));
			mConnectionLabel.setTextColor(mResources.getColor(R.color.homescreen_red));
			mConnectionIcon.setImageResource(R.drawable.disconnected);
		}
	}

	private void updateConnectionLabel(boolean connected, boolean isBluetooth) {
		// A "none" type overrides both arguments; otherwise bluetooth shows a red "not connected"
		// label and the disconnected icon, while GSM shows a green "offline" label and keeps the
		// GSM icon.
		if(mUserPreferences.getObdType().getName().contains("none")) {
			mConnectionLabel.setText(getString(R.string.dashboard_none));
			mConnectionLabel.setTextColor(mResources.getColor(R.color.homescreen_red));
			mConnectionIcon.setImageResource(R.drawable.disconnected);
		} else {
			String disconnectedText = isBluetooth ? getString(R.string.dashboard_not_connected) : getString(R.string.dashboard_offline);
			int disconnectedColor = isBluetooth ? mResources.getColor(R.color.homescreen_red) : mResources.getColor(R.color.homescreen_green);
			int connectedIcon = isBluetooth ? R.drawable.bluetooth_dashboard : R.drawable.gsm;
			int disconnectedIcon = isBluetooth ? R.drawable.disconnected : R.drawable.gsm;

			mConnectionLabel.setText(connected ? getString(R.string.dashboard_ok) : disconnectedText);
			mConnectionLabel.setTextColor(connected ? mResources.getColor(R.color.homescreen_green) : disconnectedColor);
			mConnectionIcon.setImageResource(connected ? connectedIcon : disconnectedIcon);
			if(connected) {
				// Forwards the result to the activity's connection handlers with a null event.
				mMainFragmentActivity.onConnection(null);
			} else {
				mMainFragmentActivity.onDisconnection(null);
			}
		}
	}

	private void updateErrorLabel(int errorCount) {
		ObdType obdType = mUserPreferences.getObdType();
		// Here only the NONE constant counts as having no device, unlike the name test in
		// updateConnectionLabel.
		if (ObdType.NONE.equals(obdType)) {
			mEngineLabel.setText(R.string.dashboard_unknown);
			mEngineLabel.setTextColor(mResources.getColor(R.color.homescreen_unknown));
			mEngineIcon.setImageResource(R.drawable.engine_none);
		} else {
			// Any positive count is shown through the dashboard_error format; zero or less shows
			// OK.
			boolean hasErrors = errorCount > 0;
			mEngineLabel.setText(hasErrors ? getString(R.string.dashboard_error, errorCount) : getString(R.string.dashboard_ok));
			mEngineLabel.setTextColor(hasErrors ? mResources.getColor(R.color.homescreen_red) : mResources.getColor(R.color.homescreen_green));
			mEngineIcon.setImageResource(hasErrors ? R.drawable.engine_red : R.drawable.engine_green);
		}
	}

	private void updateAccumulatorLabel(boolean isOk) {
		ObdType obdType = mUserPreferences.getObdType();
		if (ObdType.NONE.equals(obdType)) {
			mAccumulatorLabel.setText(R.string.dashboard_unknown);
			mAccumulatorLabel.setTextColor(mResources.getColor(R.color.homescreen_unknown));
			mAccumulatorIcon.setImageResource(R.drawable.accu_none);
		} else {
			mAccumulatorLabel.setText(isOk ? getString(R.string.dashboard_ok) : getString(R.string.dashboard_empty_accu));
			mAccumulatorLabel.setTextColor(isOk ? mResources.getColor(R.color.homescreen_green) : mResources.getColor(R.color.homescreen_red));
			mAccumulatorIcon.setImageResource(isOk ? R.drawable.accu_green : R.drawable.accu_red);
		}
	}

	private void setUnknownAccuState(boolean set) {
		// false leaves the current label, icon and color untouched.
		if(set) {
			mAccumulatorLabel.setText(R.string.dashboard_unknown);
			mAccumulatorLabel.setTextColor(mResources.getColor(R.color.homescreen_unknown));
			mAccumulatorIcon.setImageResource(R.drawable.accu_none);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The toolbar listener is registered only while the fragment is resumed, so
		// onToolbarActionClick fires only between onResume and onPause.
		MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mUserPreferences.unregisterOnSharedPreferenceChangeListener(mUserPreferencesListener);
	}
}
