/*
 * Runs a four-step premium tutorial as a state machine over mCurrentTutorialStep. switchState maps
 * steps 0–3 to a fragment and sets whether the toolbar action is enabled, while bus events and
 * toolbar clicks move the step forward or back. Step 0 does not advance on click: the action posts
 * PremiumTutorialNext, and the step moves on when a TutorialPremiumStepDone or GsmObdStatus event
 * arrives. On step 3 the action finishes the activity.
 */
package in.selbebex.activities;

import android.os.Bundle;

import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.tutorial.EngineStep;
import in.selbebex.fragment.tutorial.FlashLightStep;
import in.selbebex.fragment.tutorial.premium.PremiumStepFive;
import in.selbebex.fragment.tutorial.premium.PremiumStepOne;
import in.selbebex.models.GsmObdStatus;
import in.selbebex.models.PremiumTutorialNext;
import in.selbebex.models.TutorialActionButtonState;
import in.selbebex.models.TutorialPremiumStepDone;

public class PremiumTutorialActivity extends BaseTutorialActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step is reset before the timeline is configured; a saved step, if any, is read
        // afterwards.
        mCurrentTutorialStep = 0;

        mTutorialTimeline.setTimelineStep(mCurrentTutorialStep);
        // Four timeline steps, matching the cases 0–3 handled in switchState.
        mTutorialTimeline.setTimelineSteps(4);

        // On a fresh start the first fragment is shown. After recreation no fragment is swapped in
        // here; only the step and the button state are restored.
        if (savedInstanceState == null) {
            switchState();
        } else {
            // getInt returns 0 when the key is absent, which lands back on the first step.
            mCurrentTutorialStep = savedInstanceState.getInt("current_step");
            // Mirrors switchState: the button starts disabled on step 0 and enabled
            // otherwise.
            updateToolbarAction(mCurrentTutorialStep != 0);
        }
    }

    @Override
    public void switchState() {
        BaseFragment baseFragment = null;
        switch (mCurrentTutorialStep){
            case 0:
                updateToolbarAction(false);
                baseFragment = PremiumStepOne.newInstance();
                break;
            case 1:
                updateToolbarAction(true);
                baseFragment = FlashLightStep.newInstance();
                break;
            case 2:
                updateToolbarAction(true);
                baseFragment = EngineStep.newInstance();
                break;
            case 3:
                updateToolbarAction(true);
                baseFragment = PremiumStepFive.newInstance();
                break;
            default:
                // Steps outside 0–3 are rejected. For example, an increment from step 3 reaches 4
                // and throws here.
                throw new RuntimeException("Unknown or not supported tutorial step " + mCurrentTutorialStep);
        }
        switchFragmentWithState(baseFragment);
    }

    @Subscribe
    public void onNextStateChanged(final TutorialActionButtonState pEnabled){
        // Lets the current fragment enable or disable the action button, for example on step 0,
        // which switchState starts disabled.
        updateToolbarAction(pEnabled.isEnabled());
    }

    @Subscribe
    public void onFirstStepDone(final TutorialPremiumStepDone pDone){
        // Increments from whatever the current step is, then shows the matching fragment.
        mCurrentTutorialStep++;
        switchState();
    }

    @Subscribe
    public void onConnectionStep(final GsmObdStatus pStatus) {
        mCurrentTutorialStep++;
        switchState();
    }

    @OnClick(R.id.toolbar_action)
    public void onToolbarActionClick() {
        // Step 0 hands the "next" request to its fragment over the bus instead of advancing. Step
        // 3 is the last step and closes the tutorial. Steps 1 and 2 advance directly.
        if(mCurrentTutorialStep == 0){
            mBus.post(new PremiumTutorialNext());
        } else if( mCurrentTutorialStep == 3) {
            finish();
        } else {
            mCurrentTutorialStep++;
            switchState();
        }
    }

    @OnClick(R.id.toolbar_title)
    public void onToolbarBackClick() {
        // From step 0, back leaves the activity. Otherwise the tutorial moves back one step; for
        // example, step 2 goes to 1 and shows FlashLightStep again.
        if(mCurrentTutorialStep > 0 && mCurrentTutorialStep != 4){
            mCurrentTutorialStep--;
            switchState();
        } else {
            finish();
        }
    }

    @Override
    public void updateNextLabel() {
        // The last step (3) shows the "end" label; every other step shows "next".
        mToolbarAction.setText(mCurrentTutorialStep == 3 ? getString(R.string.tutorial_end) : getString(R.string.tutorial_next));
    }
}
