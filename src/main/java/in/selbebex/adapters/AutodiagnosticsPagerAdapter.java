/*
 * Provides the two autodiagnostics pages, errors and planned, to a fragment pager. Both fragments
 * are made once in the constructor and returned as the same instances from getItem. Page titles
 * come from string resources, and the position constants fix both the page order and the count of
 * 2.
 */
package in.selbebex.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.selbebex.R;
import in.selbebex.fragment.AutodiagErrorsFragment;
import in.selbebex.fragment.AutodiagPlannedFragment;
import in.selbebex.fragment.BaseFragment;

/**
 * Autodiagnostics module
 */
public class AutodiagnosticsPagerAdapter extends FragmentPagerAdapter {

    public static final int ERRORS = 0;
    public static final int PLANNED = 1;

    /**
     * Public so callers can use the same count that getCount reports; it must match the number of
     * cases in both switches.
     */
    public static final int TITLES_SIZE = 2;

    private AutodiagErrorsFragment mErrorsFragment;
    private AutodiagPlannedFragment mPlannedFragment;

    private Resources mResources;

    public AutodiagnosticsPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);

        mResources = resources;

        // init fragments
        mErrorsFragment = AutodiagErrorsFragment.newInstance();
        mPlannedFragment = AutodiagPlannedFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case ERRORS:
                fragment = mErrorsFragment;
                break;
            case PLANNED:
                fragment = mPlannedFragment;
                break;
            default:
                // Any other position throws, and getPageTitle uses the same message text.
                throw new RuntimeException("Unknown trip position " + position);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case ERRORS:
                title = mResources.getString(R.string.autodiag_errors);
                break;
            case PLANNED:
                title = mResources.getString(R.string.autodiag_planned);
                break;
            default:
                throw new RuntimeException("Unknown trip position " + position);
        }
        return title;
    }

    @Override
    public int getCount() {
        return TITLES_SIZE;
    }

}
