/*
 * Shows SendFeedbackFragment in a frame layout, passing it the rating carried in the
 * EXTRA_FEEDBACK_RATING float extra.
 */
package in.selbebex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import in.selbebex.R;
import in.selbebex.fragment.SendFeedbackFragment;

public class SendFeedbackActivity extends BaseActivity {

    public static final String EXTRA_FEEDBACK_RATING = "extra_feedback_rating";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        // A missing extra yields a rating of 0.0f.
        final float rating = getIntent().getFloatExtra(EXTRA_FEEDBACK_RATING, 0.0f);

        // Added only on first creation; on recreation the restored fragment is kept.
        if(savedInstanceState == null){
            final FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.container, SendFeedbackFragment.newInstance(rating)).commit();
        }

    }
}
