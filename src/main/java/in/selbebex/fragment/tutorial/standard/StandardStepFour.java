/*
 * Waiting screen that plays a frame animation and posts a ConnectionTimeout event on the shared
 * bus when a one-minute countdown runs out while its view exists. A Handler re-posts mTimeoutTimer
 * every second. The remaining time is saved in onSaveInstanceState and restored in onViewCreated,
 * and onDestroyView cancels pending ticks.
 */
package in.selbebex.fragment.tutorial.standard;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Bus;

import in.selbebex.ANRBus;
import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.models.ConnectionTimeout;

public class StandardStepFour extends BaseFragment {
	private static final String CURRENT_TIME = "current_time";
	/**
	 * Countdown length in milliseconds (60000), reduced by TIME_DELAY on each tick.
	 */
	private static final long CONNECTION_TIMEOUT = 60 * 1000;
	private static final long TIME_DELAY = 1000;

	@InjectView(R.id.animated_progress) ImageView mAnimatedProgress;

	private Bus mBus;
	private Handler mHandler;
	private long mTimeoutTime;

	// Counts the remaining time down once per second and reports a timeout when it runs out
	private final Runnable mTimeoutTimer = new Runnable() {
		@Override
		public void run() {
			mTimeoutTime -= TIME_DELAY;
			if (mTimeoutTime > 0) {
				// Example: starting from 60000, the first tick runs at once and leaves 59000. The
				// sixtieth tick, about 59 seconds later, reaches 0 and fires the timeout instead
				// of re-posting.
				mHandler.postDelayed(this, TIME_DELAY);
			} else {
				onConnectionTimeout();
			}
		}
	};

	public static StandardStepFour newInstance() {
		return new StandardStepFour();
	}

	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return Preconditions.checkNotNull(inflater.inflate(R.layout.tutorial_step_four, container, false));
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TypefaceHelper.typeface(view, ((SelbebexApplication) getActivity().getApplicationContext()).getErrorsTypeface());
		// The image's background must be an AnimationDrawable, or this cast fails.
		final AnimationDrawable animation = (AnimationDrawable) mAnimatedProgress.getBackground();
		animation.start();
		mBus = ANRBus.getInstance();
		mHandler = new Handler();

		// A restored state resumes from the saved remaining time. A bundle without the key gives
		// 0, so the first tick would fire the timeout at once.
		mTimeoutTime = (savedInstanceState == null) ? CONNECTION_TIMEOUT : savedInstanceState.getLong(CURRENT_TIME);
		mHandler.post(mTimeoutTimer);
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(CURRENT_TIME, mTimeoutTime);
	}

	private void onConnectionTimeout() {
		mBus.post(new ConnectionTimeout());
	}

	@Override public void onDestroyView() {
		// Removing pending ticks stops the countdown, so no timeout is posted after the view is
		// gone.
		mHandler.removeCallbacks(mTimeoutTimer);
		super.onDestroyView();
	}

	@Override protected int getScreenTitleResId() {
		return R.string.standard_step_four_title;
	}
}
