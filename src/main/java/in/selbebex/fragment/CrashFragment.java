package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;
import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.models.communication.ResetCrashAlert;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UserPreferences;

/**
 * Shown after a detected crash: counts down, and unless the user cancels, sends the crash alert
 * with the last known position to the current car's alert contacts. Cancelling, or the alert
 * having been sent, posts {@link ResetCrashAlert}, so CrashService watches again.
 */
public class CrashFragment extends BaseFragment {

    private static final String EXTRA_LOCATION = "extra_location";

    /**
     * Time the user has to cancel, and the step of the countdown shown.
     */
    private static final long COUNTDOWN_MILLIS = 30000;
    private static final long TICK_MILLIS = 1000;

    @InjectView(R.id.crash_countdown) TextView mUiCountdown;

    private CountDownTimer mTimer;
    private long mSecondsLeft = COUNTDOWN_MILLIS / TICK_MILLIS;

    /**
     * Last known position: from the arguments, then from Location events. 0.0 while none is known.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * @param location last known position, or null
     */
    public static CrashFragment newInstance(Location location) {
        CrashFragment fragment = new CrashFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across rotation, so the countdown goes on instead of starting again.
        setRetainInstance(true);

        Location location = getArguments().getParcelable(EXTRA_LOCATION);
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        }

        mTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows the full time.
                mSecondsLeft = (millisUntilFinished + TICK_MILLIS - 1) / TICK_MILLIS;
                showSecondsLeft();
            }

            @Override
            public void onFinish() {
                mSecondsLeft = 0;
                showSecondsLeft();
                sendCrashAlert();
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.crash_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(view);
        showSecondsLeft();
    }

    private void showSecondsLeft() {
        // The view is gone between onDestroyView and the next onViewCreated.
        if (mUiCountdown != null) {
            mUiCountdown.setText(String.valueOf(mSecondsLeft));
        }
    }

    private void sendCrashAlert() {
        new SendCrashAlertTask(getActivity())
                .setParams(Api.getInstance(), new UserPreferences(getActivity()).getUserCurrentCarId(),
                        mLatitude, mLongitude)
                .setFragment(this)
                .execute();
    }

    @OnClick(R.id.crash_cancel)
    public void onCancelClick() {
        mTimer.cancel();
        ANRBus.getInstance().post(new ResetCrashAlert());
        getActivity().finish();
    }

    /**
     * Otto calls this with Location events while the fragment is resumed.
     */
    @Subscribe
    public void updateLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.crash_title;
    }

    /**
     * Sends the crash alert for the car at the given position, then closes the crash screen.
     */
    public static class SendCrashAlertTask extends ProgressBarBackgroundTask<Void, CrashFragment> {
        private SelbebexApi mApi;
        private int mCarId;
        private double mLatitude;
        private double mLongitude;

        public SendCrashAlertTask(Context context) {
            super(context);
        }

        public SendCrashAlertTask setParams(SelbebexApi api, int carId, double latitude, double longitude) {
            mApi = Preconditions.checkNotNull(api);
            mCarId = carId;
            mLatitude = latitude;
            mLongitude = longitude;
            return this;
        }

        @Override
        protected String getMessage(Resources res) {
            return res.getString(R.string.crash_alert_sending);
        }

        @Override
        protected void onShowFragmentSuccess(CrashFragment fragment, Void result) {
            Toast.makeText(fragment.getActivity(), R.string.crash_alert_sent, Toast.LENGTH_LONG).show();
            ANRBus.getInstance().post(new ResetCrashAlert());
            fragment.getActivity().finish();
        }

        @Override
        public Void call() throws Exception {
            return mApi.crashAlert().sendCrashAlert(mCarId, mLatitude, mLongitude).execute();
        }
    }
}
