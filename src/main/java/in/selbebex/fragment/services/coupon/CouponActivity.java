/*
 * Reads the coupon URL from the launching intent's extra and shows it through a CouponFragment
 * placed in the frame layout's container.
 */
package in.selbebex.fragment.services.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import in.selbebex.R;
import in.selbebex.activities.BaseActivity;

/**
 * Activity that shows a coupon in a webview
 */
public class CouponActivity extends BaseActivity {


    public static final String EXTRA_COUPON_URL = "extra_coupon_url";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        String url = getIntent().getStringExtra(EXTRA_COUPON_URL);

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing again would build a second one.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.container, CouponFragment.newInstance(url))
                    .commit();
        }
    }

}
