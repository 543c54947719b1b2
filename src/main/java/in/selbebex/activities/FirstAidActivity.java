package in.selbebex.activities;

import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.FirstAidFragment;

/**
 * Host of {@link FirstAidFragment}, opened by {@code in.selbebex.ACTION_FIRST_AID}; {@code extra_id}
 * picks the page (0 first aid, 1 recovery position, 2 securing the place).
 */
public class FirstAidActivity extends BaseActivity {

    public static final String EXTRA_ID = "extra_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            int id = getIntent().getIntExtra(EXTRA_ID, FirstAidFragment.FIRST_AID);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FirstAidFragment.newInstance(id))
                    .commit();
        }
    }
}
