package in.selbebex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import in.selbebex.R;
import in.selbebex.fragment.AddPartFragment;

import java.util.ArrayList;

/**
 * Hosts AddPartFragment for ACTION_ADD_PARTS. The fragment sets the result with the edited list.
 */
public class AddPartsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        final ArrayList<String> parts = getIntent().getStringArrayListExtra(AddPartFragment.EXTRA_PARTS);

        // Only on first creation; a restored fragment keeps its own list.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.container, AddPartFragment.newInstance(parts)).commit();
        }
    }
}
