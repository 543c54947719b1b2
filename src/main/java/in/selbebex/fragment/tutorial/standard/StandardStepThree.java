/*
 * Lists Bluetooth devices for the tutorial. The adapter is created in onViewCreated, and onResume
 * switches the application into device-search mode and posts StartSearchDevices, while onPause
 * switches that mode off. TutorialDevices and FoundDevices events each replace the whole list. A
 * tap marks the device as selected, then posts TutorialSelectedDevice followed by StopDiscovery.
 */
package in.selbebex.fragment.tutorial.standard;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.SelbebexApplication;
import in.selbebex.adapters.PopupDevicesAdapter;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.models.StopDiscovery;
import in.selbebex.models.TutorialDevices;
import in.selbebex.models.TutorialSelectedDevice;
import in.selbebex.models.communication.FoundDevices;
import in.selbebex.models.communication.StartSearchDevices;

/**
 * Device step of the standard tutorial: while shown, the service searches for adapters and lists
 * the ones it finds; tapping one selects it for the connection step.
 */
public class StandardStepThree extends BaseFragment {

	@InjectView(R.id.devices_list) ListView mDevicesList;

	private PopupDevicesAdapter mAdapter;

	public static StandardStepThree newInstance() {
		return new StandardStepThree();
	}

	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// checkNotNull throws if inflation returns null, so a null view is never handed back.
		return Preconditions.checkNotNull(inflater.inflate(R.layout.tutorial_step_three, container, false));
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Uses the application's errors typeface; the cast assumes the application is a
		// SelbebexApplication.
		TypefaceHelper.typeface(view, ((SelbebexApplication) getActivity().getApplicationContext()).getErrorsTypeface());
		mAdapter = new PopupDevicesAdapter(getActivity());
		mDevicesList.setAdapter(mAdapter);
	}

	@Override public void onResume() {
		// Registered on the bus by super, which hands over the devices found so far.
		super.onResume();
		// Set to true here and to false in onPause, so search mode lasts only while this step is
		// resumed.
		SelbebexApplication.fromApplication(getActivity().getApplication()).setModeActivitySearchDevice(true);
		ANRBus.getInstance().post(new StartSearchDevices());
	}

	@Override public void onPause() {
		SelbebexApplication.fromApplication(getActivity().getApplication()).setModeActivitySearchDevice(false);
		super.onPause();
	}

	/**
	 * Both events swap in a complete list instead of adding devices to the current one.
	 */
	@Subscribe public void onTutorialDevices(final TutorialDevices pDevices) {
		mAdapter.swapData(pDevices.getBluetoothDevice());
	}

	@Subscribe public void onFoundDevices(final FoundDevices pDevices) {
		mAdapter.swapData(pDevices.getBluetoothDevice());
	}

	@OnItemClick(R.id.devices_list) void onDeviceClick(int position) {
		// position comes from the list's item click, so it indexes the adapter's current data.
		final BluetoothDevice device = mAdapter.getItem(position);
		mAdapter.setSelectedDevice(device);
		// Redraws the rows so the selection mark moves to the tapped device.
		mAdapter.notifyDataSetChanged();
		// The selection is posted before StopDiscovery, so listeners receive the chosen device
		// first.
		ANRBus.getInstance().post(new TutorialSelectedDevice(device));
		ANRBus.getInstance().post(new StopDiscovery());
	}

	@Override protected int getScreenTitleResId() {
		return R.string.standard_step_three_title;
	}
}
