package in.selbebex.activities;

import android.location.Location;
import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.CrashFragment;

/**
 * Host of {@link CrashFragment}, started by {@link in.selbebex.CrashService} when it detects a
 * crash; {@code extra_location} is the last position known then, or absent.
 */
public class CrashActivity extends BaseActivity {

    public static final String EXTRA_LOCATION = "extra_location";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CrashFragment.newInstance(location))
                    .commit();
        }
    }
}
