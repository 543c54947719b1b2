/*
 * Runs the standard tutorial: switchState maps steps 0–3 to fragments and step 5 to finishing. At
 * step 2 the user picks a Bluetooth device, and the action click logs an analytics event, posts
 * StartConnecting and moves to step 3 with the action disabled. A ConnectionSuccess or
 * ConnectionTimeout event then shows the step 4 result screen and resets or increments a failure
 * counter kept in UserPreferences. From step 4 the action moves to step 5 and ends the activity.
 */
package in.selbebex.activities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.tutorial.EngineStep;
import in.selbebex.fragment.tutorial.FlashLightStep;
import in.selbebex.fragment.tutorial.standard.StandardStepFive;
import in.selbebex.fragment.tutorial.standard.StandardStepFour;
import in.selbebex.fragment.tutorial.standard.StandardStepThree;
import in.selbebex.models.ConnectionTimeout;
import in.selbebex.models.TutorialSelectedDevice;
import in.selbebex.models.communication.ConnectionSuccess;
import in.selbebex.models.communication.StartConnecting;
import in.selbebex.tools.ConnectionAnalyticsHelper;
import in.selbebex.tools.UserPreferences;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class StandardTutorialActivity extends BaseTutorialActivity {
    /**
     * Filled by the inject adapter through field injection; the failure-counter methods rely on
     * it.
     */
    @Inject UserPreferences mUserPreferences;

    private static final String CURRENT_STEP = "current_step";

    private ConnectionAnalyticsHelper mAnalyticsHelper;
    private BluetoothDevice mSelectedDevice;

    private Tracker mTracker;

    public static Intent newIntent(@Nonnull final Context pContext) {
        return new Intent(pContext, StandardTutorialActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnalyticsHelper = new ConnectionAnalyticsHelper(this);
        mTracker = ((SelbebexApplication) getApplication()).getTracker();
        mCurrentTutorialStep = 0;

        mTutorialTimeline.setTimelineStep(mCurrentTutorialStep);
        // Five timeline steps, 0–4; step 5 only finishes the activity.
        mTutorialTimeline.setTimelineSteps(5);

        // After recreation only the step is read back. mSelectedDevice is not saved, so at step 2
        // the action stays blocked until a device is picked again.
        if (savedInstanceState == null) {
            switchState();
        } else {
            mCurrentTutorialStep = savedInstanceState.getInt(CURRENT_STEP);
        }
    }

    @Override
    public void switchState() {
        BaseFragment baseFragment;
        switch (mCurrentTutorialStep){
            case 0:
                updateToolbarAction(true);
                baseFragment = FlashLightStep.newInstance();
                break;
            case 1:
                updateToolbarAction(true);
                baseFragment = EngineStep.newInstance();
                break;
            // Step 2 leaves the button as it was; selectedBluetoothDevice enables or disables it
            // once a device is chosen.
            case 2:
                baseFragment = StandardStepThree.newInstance();
                break;
            case 3:
                updateToolbarAction(false);
                baseFragment = StandardStepFour.newInstance();
                break;
            // Reached when the action is clicked on step 4, which increments the step to 5.
            case 5: {
                finish();
                return;
            }
            default:
                throw new RuntimeException("Unknown or not supported tutorial step " + mCurrentTutorialStep);
        }
        switchFragmentWithState(baseFragment);
    }

    @Subscribe
    public void selectedBluetoothDevice(final TutorialSelectedDevice pDevice){
        mSelectedDevice = pDevice.selectedDevice();
        // The button is enabled unless the tutorial is at step 2 with no device; for example, a
        // null device at step 2 disables it.
        updateToolbarAction(!checkIfBluetoothNotDone());
    }

    @Subscribe
    public void onConnection(final ConnectionSuccess pSuccess){
        // The step is set directly to 4 because the result screen has no case in switchState, so
        // the fragment is shown here instead.
        mCurrentTutorialStep = 4;
        resetFailureCounter();
        updateToolbarAction(true);
        switchFragmentWithState(StandardStepFive.newInstance(true));
    }

    @Subscribe
    public void connectionTimeout(final ConnectionTimeout pTimeout){
        // Incrementing from step 3 gives step 4, the same result step that a successful connection
        // sets.
        mCurrentTutorialStep++;
        updateFailureCounter();
        updateToolbarAction(true);
        switchFragmentWithState(StandardStepFive.newInstance(false));
    }

    @OnClick(R.id.toolbar_action)
    public void onToolbarActionClick() {
        // Blocked at step 2 without a device and at step 3 while connecting; every other step
        // advances.
        if(!checkIfBluetoothNotDone() && mCurrentTutorialStep != 3){
            // Must run before the increment, because it only starts a connection while the step is
            // still 2.
            startBluetoothConnectionIfAvailable();
            mCurrentTutorialStep++;
            switchState();
        }
    }

    @OnClick(R.id.toolbar_title)
    public void onToolbarBackClick() {
        // Step 0 and the step 4 result screen close the tutorial instead of going back; for
        // example, step 3 goes back to 2 and shows StandardStepThree again.
        if(mCurrentTutorialStep > 0 && mCurrentTutorialStep != 4){
            mCurrentTutorialStep--;
            switchState();
        } else {
            finish();
        }
    }

    @Override
    public void updateNextLabel() {
        // Step 4 is the result screen, so it shows "end"; all other steps show "next".
        mToolbarAction.setText(mCurrentTutorialStep == 4 ? getString(R.string.tutorial_end) : getString(R.string.tutorial_next));
    }

    private boolean checkIfBluetoothNotDone(){
        // True only at step 2 while no device has been selected.
        return mCurrentTutorialStep == 2 && mSelectedDevice == null;
    }

    private void startBluetoothConnectionIfAvailable(){
        // The second condition re-checks that a device is set, so StartConnecting never carries a
        // null device.
        if(mCurrentTutorialStep == 2 && !checkIfBluetoothNotDone()) {
            mAnalyticsHelper.createAutoConnectionAnalyticsEvent(mTracker, null, ConnectionAnalyticsHelper.CONNECTION_KIND.MANUAL_CONNECT);
            mBus.post(new StartConnecting(mSelectedDevice));
        }
    }

    private void resetFailureCounter(){
        final UserPreferences preferences = mUserPreferences;
        // Clears the stored failure count after a successful connection.
        preferences.edit().setFailureCounter(0).commit();
    }

    private void updateFailureCounter(){
        final UserPreferences preferences = mUserPreferences;
        // Read, increment, write back; for example, 2 stored failures become 3.
        int currentFailures = preferences.getConnectionFailures();
        preferences.edit().setFailureCounter(++currentFailures).commit();
    }
}
