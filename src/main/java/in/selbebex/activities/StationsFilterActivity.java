/*
 * Hosts StationsFilterFragment in a frame layout, handing it the full brand list and the currently
 * selected brands from the launching intent's string-list extras.
 */
package in.selbebex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import in.selbebex.R;
import in.selbebex.fragment.StationsFilterFragment;

import java.util.ArrayList;

public class StationsFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        final Intent intent = getIntent();

        // A missing extra comes back null and is passed to the fragment as is.
        final ArrayList<String> brands = intent.getStringArrayListExtra("extra_brands");
        final ArrayList<String> selectedBrands = intent.getStringArrayListExtra("extra_selected_brands");

        // Added only on first creation, so a restored fragment keeps its own state after
        // recreation.
        if(savedInstanceState == null){
            final FragmentManager fm = getSupportFragmentManager();
            final Fragment fragment = StationsFilterFragment.newInstance(brands, selectedBrands);
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

}
