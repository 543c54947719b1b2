package in.selbebex.activities;

import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.ChooseCalendarFragment;

/**
 * Host of {@link ChooseCalendarFragment}, opened by {@code in.selbebex.ACTION_CHOOSE_CALENDAR}. The
 * fragment stores the chosen calendars and finishes it.
 */
public class ChooseCalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ChooseCalendarFragment.newInstance())
                    .commit();
        }
    }
}
