/*
 * Hosts a single searchable fragment in a frame layout, chosen by the launching intent's action:
 * ACTION_ADD_GARAGE gives AddGarageFragment and ACTION_ADD_ROADSIDE gives AddAssistanceFragment.
 */
package in.selbebex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import in.selbebex.R;
import in.selbebex.fragment.AddAssistanceFragment;
import in.selbebex.fragment.AddGarageFragment;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.BaseSearchableFragment;

public class SearchableActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        final String action = getIntent().getAction();
        // The fragment is built even when state is being restored, so an unknown action throws
        // before the saved-state check.
        final BaseFragment fragment = getFragment(action);

        // Only on first creation; after recreation the fragment manager re-adds the existing
        // fragment, and replacing it again would discard that restored state.
        if(savedInstanceState == null){
            final FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private BaseFragment getFragment(final String action) {
        BaseSearchableFragment fragment;
        // A switch on a String compares with equals and throws NullPointerException when the
        // intent has no action.
        switch (action) {
            case "in.selbebex.ACTION_ADD_GARAGE":
                fragment = AddGarageFragment.newInstance();
                break;
            case "in.selbebex.ACTION_ADD_ROADSIDE":
                fragment = AddAssistanceFragment.newInstance();
                break;
            default:
                throw new RuntimeException("Unknown action: " + action);
        }
        return fragment;
    }
}
