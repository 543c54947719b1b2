package in.selbebex.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Bus;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.views.TutorialTimelineView;

/**
 * Base of the adapter setup tutorials: a toolbar whose title is the back button and whose action
 * is the next button, a timeline of the steps and a container showing the current step. The step
 * is saved as {@code "current_step"}; subclasses read it back.
 */
public abstract class BaseTutorialActivity extends BaseActivity {

    private static final String CURRENT_STEP = "current_step";

    @InjectView(R.id.toolbar_action) TextView mToolbarAction;
    @InjectView(R.id.tutorial_timeline) TutorialTimelineView mTutorialTimeline;

    protected Bus mBus;
    protected int mCurrentTutorialStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        ButterKnife.inject(this);
        mBus = ANRBus.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_STEP, mCurrentTutorialStep);
    }

    /**
     * Shows the screen of the current step.
     */
    public abstract void switchState();

    /**
     * Sets the text of the next button for the current step.
     */
    public abstract void updateNextLabel();

    /**
     * Shows the step's screen, moves the timeline to the current step and updates the next button.
     */
    protected void switchFragmentWithState(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        mTutorialTimeline.setTimelineStep(mCurrentTutorialStep);
        updateNextLabel();
    }

    /**
     * Enables or disables the next button.
     */
    protected void updateToolbarAction(boolean enabled) {
        mToolbarAction.setEnabled(enabled);
        mToolbarAction.setAlpha(enabled ? 1f : 0.5f);
    }
}
