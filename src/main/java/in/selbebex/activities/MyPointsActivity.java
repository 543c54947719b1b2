package in.selbebex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import in.selbebex.R;
import in.selbebex.fragment.CreatePointFragment;
import in.selbebex.fragment.SearchPointFragment;

/**
 * Adds a saved point, opened by {@code in.selbebex.ACTION_ADD_POINT}: the address search first,
 * then the naming of the chosen address on the back stack above it.
 */
public class MyPointsActivity extends BaseActivity {

    public static MyPointsActivity fromActivity(FragmentActivity activity) {
        return (MyPointsActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        // Only on first creation; after a restore the fragment manager brings back its fragments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SearchPointFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Opens the naming of the point found at the address; back returns to the search.
     */
    public void showPointCreationFragment(String location, double latitude, double longitude) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CreatePointFragment.newInstance(location, latitude, longitude))
                .addToBackStack(null)
                .commit();
    }
}
