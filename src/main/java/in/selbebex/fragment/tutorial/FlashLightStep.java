/*
 * Tutorial step where one button toggles the phone's flashlight. The controller is picked by API
 * level once the view exists. The fragment keeps the on/off flag and writes it to the saved state.
 * On restore the flag is read back, pushed to the controller and shown in the label. Destroying
 * the view always sends off to the controller.
 */
package in.selbebex.fragment.tutorial;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.tutorial.helpers.FlashlightController;
import in.selbebex.fragment.tutorial.helpers.FlashlightControllerDeprecated;
import in.selbebex.fragment.tutorial.helpers.FlashlightControllerLolipop;

public class FlashLightStep extends BaseFragment {

	private static final String FLASHLIGHT_STATE = "flashlight_state";

	@InjectView(R.id.flashlight_label) TextView mFlashlightLabel;

	/**
	 * Activity context set in onViewCreated; used to build the controller and to show the
	 * unavailability toast.
	 */
	private Context mContext;

	private FlashlightController mFlashlightController;
	/**
	 * Requested torch state. It flips on each click while the controller reports availability and
	 * is saved under FLASHLIGHT_STATE.
	 */
	private boolean mIsFlashlightOn;

	public static FlashLightStep newInstance() {
		return new FlashLightStep();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.tutorial_step_one, container, false);
		return Preconditions.checkNotNull(fragmentView);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TypefaceHelper.typeface(view,
				((SelbebexApplication) getActivity().getApplicationContext())
						.getErrorsTypeface());
		mContext = getActivity();
		mFlashlightController = createFlashlightController();
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(FLASHLIGHT_STATE, mIsFlashlightOn);
	}

	@Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// A bundle is present only when the fragment is recreated; on first creation the label
		// keeps its layout text. This relies on onViewCreated having created the controller first.
		if(savedInstanceState != null) {
			mIsFlashlightOn = savedInstanceState.getBoolean(FLASHLIGHT_STATE);
			mFlashlightController.setFlashlight(mIsFlashlightOn);
			updateFlashlightLabel();
		}
	}

	private FlashlightController createFlashlightController() {
		// API 21 (Lollipop) and later get FlashlightControllerLolipop; older versions get
		// FlashlightControllerDeprecated, built on the old Camera API.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				? new FlashlightControllerLolipop(mContext)
				: new FlashlightControllerDeprecated(mContext);
	}

	@OnClick(R.id.flashlight_button) public void onFlashlightClick() {
		if(mFlashlightController.isAvailable()) {
			mIsFlashlightOn = !mIsFlashlightOn;
			mFlashlightController.setFlashlight(mIsFlashlightOn);
			updateFlashlightLabel();
		} else {
			Toast.makeText(mContext,
					getString(R.string.tutorial_step_one_flashlight_not_available),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Turns the torch off whenever the view goes, for example on rotation; onViewStateRestored
		// then switches it back on from the saved flag.
		mFlashlightController.setFlashlight(false);
	}

	@Override protected int getScreenTitleResId() {
		return R.string.flashlight_step_title;
	}

	private void updateFlashlightLabel() {
		// The label names the opposite action: when mIsFlashlightOn is true it gets the off
		// string, and when false the on string.
		mFlashlightLabel.setText(mIsFlashlightOn
				? getString(R.string.tutorial_step_one_flashlight_off)
				: getString(R.string.tutorial_step_one_flashlight_on));
	}

}
