package in.selbebex.activities;

import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.PlanActionFragment;
import in.selbebex.selbebexApi.models.ScheduledActivity;

/**
 * Host of {@link PlanActionFragment}, opened by {@code in.selbebex.ACTION_ADD_PLANNED}. With
 * {@code extra_activity} the form edits that scheduled activity, without it a new one is planned.
 */
public class PlanActionActivity extends BaseActivity {

    public static final String EXTRA_ACTIVITY = "extra_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            ScheduledActivity activity = getIntent().getParcelableExtra(EXTRA_ACTIVITY);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PlanActionFragment.newInstance(activity))
                    .commit();
        }
    }
}
