package in.selbebex.activities;

import android.content.Intent;
import android.os.Bundle;

import in.selbebex.R;
import in.selbebex.fragment.CarBrandsFragment;
import in.selbebex.fragment.CarDataFragment;
import in.selbebex.fragment.CarModelsFragment;
import in.selbebex.fragment.CarRegionsFragment;
import in.selbebex.fragment.CarVersionsFragment;
import in.selbebex.fragment.CarYearsFragment;

/**
 * Picks one item of the car catalogue for the car form, opened by
 * {@code in.selbebex.ACTION_CAR_DATA}. {@code extra_data_type} says which list (1 regions, 2
 * brands, 3 models, 4 versions, 5 years), {@code extra_data_id} the parent item and
 * {@code extra_car_year} the year of the versions. The list fragment returns the choice.
 */
public class CarDataActivity extends BaseActivity {

    public static final String EXTRA_DATA_TYPE = "extra_data_type";
    public static final String EXTRA_DATA_ID = "extra_data_id";
    public static final String EXTRA_CAR_YEAR = "extra_car_year";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, getFragment(getIntent()))
                    .commit();
        }
    }

    private CarDataFragment getFragment(Intent intent) {
        int id = intent.getIntExtra(EXTRA_DATA_ID, 0);
        switch (intent.getIntExtra(EXTRA_DATA_TYPE, 0)) {
            case 1:
                return CarRegionsFragment.newInstance();
            case 2:
                return CarBrandsFragment.newInstance(id);
            case 3:
                return CarModelsFragment.newInstance(id);
            case 4:
                return CarVersionsFragment.newInstance(id, intent.getIntExtra(EXTRA_CAR_YEAR, 0));
            case 5:
                return CarYearsFragment.newInstance(id);
            default:
                throw new RuntimeException("Unknown car data type");
        }
    }
}
