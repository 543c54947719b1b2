package in.selbebex.activities;

import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.CrashAlertAddFragment;

/**
 * Host of {@link CrashAlertAddFragment}, which picks a phone contact and adds it as a crash alert
 * contact. Opened explicitly by CrashAlertContactsFragment.
 */
public class CrashAlertContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CrashAlertAddFragment.newInstance())
                    .commit();
        }
    }
}
