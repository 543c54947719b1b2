/*
 * Final tutorial screen that shows whether the connection attempt succeeded, turns Bluetooth off
 * after a failure, and sends the current car a "bluetooth" update request. The outcome arrives as
 * a fragment argument read in onCreate. onViewCreated then fills the status views, adjusts
 * Bluetooth and starts the request. Both request callbacks end in setSupportLayout, which shows
 * the support button and divider once the stored failure count reaches three. The error path first
 * raises the failure counter to the largest int.
 */
package in.selbebex.fragment.tutorial.standard;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.selbebexApi.models.CarUpdateRequest;
import in.selbebex.dagger.fragmentModules.StandardStepFiveModule;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.tools.UserPreferences;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StandardStepFive extends BaseFragment {
	/**
	 * Argument key written by newInstance and read in onCreate.
	 */
	private static final String EXTRA_CONNECTED = "extra_connected";

	@InjectView(R.id.status_title) TextView mStatusTitle;
	@InjectView(R.id.status_description) TextView mStatusDescription;
	@InjectView(R.id.status_circle) ImageView mStatusCircle;
	@InjectView(R.id.status_label) TextView mStatusLabel;
	@Inject SelbebexService mSelbebexService;
	@Inject LifecycleObservable mLifecycleObservable;

	@InjectViews({R.id.support_action, R.id.support_divider}) List<View> mSupportLayout;

	/**
	 * Applied to each view in mSupportLayout. It only makes views visible and never hides them
	 * again.
	 */
	private final ButterKnife.Action<View> VISIBILITY = new ButterKnife.Action<View>() {
		@Override public void apply(View view, int index) {
			view.setVisibility(View.VISIBLE);
		}
	};

	private UserPreferences mUserPreferences;
	private BluetoothAdapter mBluetoothAdapter;
	private Resources mResources;

	/**
	 * Success flag taken from the arguments. It picks the texts, images and colour, and decides
	 * whether Bluetooth is turned off.
	 */
	private boolean mConnected;

	/**
	 * Create the fragment through this factory: onCreate reads the argument bundle, and a fragment
	 * built without it would get null from getArguments.
	 */
	public static StandardStepFive newInstance(boolean connected) {
		final StandardStepFive fragment = new StandardStepFive();
		final Bundle args = new Bundle();
		args.putBoolean(EXTRA_CONNECTED, connected);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConnected = getArguments().getBoolean(EXTRA_CONNECTED);
	}

	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return Preconditions.checkNotNull(inflater.inflate(R.layout.tutorial_step_five, container, false));
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final FragmentActivity activity = getActivity();
		TypefaceHelper.typeface(view, ((SelbebexApplication) activity.getApplicationContext()).getErrorsTypeface());
		// Preferences and resources must be set before the status update and the request below,
		// which read them.
		mUserPreferences = new UserPreferences(activity);
		mResources = activity.getResources();

		updateConnectionStatus();
		updateBluetoothState();

		// The request is subscribed on the io scheduler and passes through the injected
		// observable's bindLifecycle transformer. Its Void result or its error decides whether
		// support is offered.
		mSelbebexService.selectBluetoothObd(mUserPreferences.getUserCurrentCarId(), new CarUpdateRequest("bluetooth"))
				.subscribeOn(Schedulers.io())
				.compose(mLifecycleObservable.<Void>bindLifecycle())
				.subscribe(onNext(), onError());
	}

	@NotNull private Action1<Throwable> onError() {
		return new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				// A failed request forces the support options to be shown
				mUserPreferences
						.edit()
						.setFailureCounter(Integer.MAX_VALUE)
						.commit();
				setSupportLayout();
			}
		};
	}

	@NotNull private Action1<Void> onNext() {
		return new Action1<Void>() {
			@Override public void call(Void aVoid) {
				setSupportLayout();
			}
		};
	}

	private void updateBluetoothState() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on devices without Bluetooth. A connected result leaves
		// Bluetooth as it is.
		if (!mConnected && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
		}
	}

	private void updateConnectionStatus() {
		// Zero means no icon beside the status label, which is what the failure case gets.
		final int drawable = mConnected ? R.drawable.autodiagnostics_connected : 0;
		mStatusTitle.setText(mConnected ? getString(R.string.tutorial_step_five_title_success) : getString(R.string.tutorial_step_five_title_failure));
		mStatusDescription.setText(mConnected ? getString(R.string.tutorial_step_five_description_success) : getString(R.string.tutorial_step_five_description_failure));
		mStatusCircle.setImageResource(mConnected ? R.drawable.autodiagnostics_img_connected : R.drawable.wizard_disconnected_img);
		mStatusLabel.setText(mConnected ? getString(R.string.tutorial_connecting) : getString(R.string.tutorial_disconnected));
		mStatusLabel.setTextColor(mConnected ? mResources.getColor(R.color.selbebex_green) : mResources.getColor(R.color.connecting_yellow));
		mStatusLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
	}

	private void setSupportLayout() {
		// Example: with two recorded failures nothing changes; at three or more, both views are
		// made visible.
		if (mUserPreferences.getConnectionFailures() >= 3) {
			ButterKnife.apply(mSupportLayout, VISIBILITY);
		}
	}

	@Override protected List<Object> getModules() {
		final List<Object> modules = super.getModules();
		// Adds this screen's module to the list from BaseFragment, so the parent's modules are
		// kept.
		modules.add(new StandardStepFiveModule(this));
		return modules;
	}

	@OnClick(R.id.support_action) public void onSupportActionClick() {
		// ACTION_SENDTO with a mailto URI targets email apps; the chooser, titled by
		// tutorial_send_with, lets the user pick one.
		final Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:support@company.example"));
		startActivity(Intent.createChooser(intent, getString(R.string.tutorial_send_with)));
	}

	@Override protected int getScreenTitleResId() {
		return R.string.standard_step_five_title;
	}
}
