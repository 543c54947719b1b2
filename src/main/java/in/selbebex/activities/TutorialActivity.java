package in.selbebex.activities;

import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.tutorial.ChooseObdFragment;

/**
 * Target of {@code in.selbebex.ACTION_CHOOSE_OBD}: lets the user choose which adapter to set up.
 */
public class TutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ChooseObdFragment.newInstance())
                    .commit();
        }
    }
}
