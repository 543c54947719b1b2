package in.selbebex.activities;

import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.EditProfileFragment;

/**
 * Host of {@link EditProfileFragment}, opened by {@code in.selbebex.ACTION_PROFILE}. With
 * {@code extra_fill_data} set the form asks for the missing data.
 */
public class EditProfileActivity extends BaseActivity {

    public static final String EXTRA_FILL_DATA = "extra_fill_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            boolean fillData = getIntent().getBooleanExtra(EXTRA_FILL_DATA, false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, EditProfileFragment.newInstance(fillData))
                    .commit();
        }
    }
}
