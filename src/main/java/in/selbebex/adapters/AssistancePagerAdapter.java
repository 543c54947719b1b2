/*
 * Supplies the assistance screen's pages to a fragment pager: actions, roadside assistance and
 * crash alert, in that fixed order. All three fragments are created up front in the constructor,
 * and getItem returns those same instances, while titles come from string resources. The page
 * count is 3 with bluetooth and 2 without. Because crash alert sits last, it is the page that
 * drops out.
 */
package in.selbebex.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.selbebex.R;
import in.selbebex.fragment.AssistanceActionsFragment;
import in.selbebex.fragment.AssistanceCrashAlertFragment;
import in.selbebex.fragment.AssistanceRoadsideFragment;
import in.selbebex.fragment.BaseFragment;

/**
 * Assistance module
 */
public class AssistancePagerAdapter extends FragmentPagerAdapter {

    /**
     * These positions are the switch labels in both getItem and getPageTitle, so their order is
     * the page order.
     */
    public static final int ACTIONS = 0;
    public static final int ROADSIDE = 1;
    public static final int CRASHALERT = 2;

    private static final int BLUETOOTH_TITLES_SIZE = 3;
    private static final int NO_BLUETOOTH_TITLES_SIZE = 2;

    private AssistanceActionsFragment mActionsFragment;
    private AssistanceRoadsideFragment mRoadsideFragment;
    private AssistanceCrashAlertFragment mCrashAlertFragment;

    private Resources mResources;
    private int mTitlesSize;

    public AssistancePagerAdapter(FragmentManager fm, Resources resources, boolean isBluetooth) {
        super(fm);

        mResources = resources;

        // init fragments
        mActionsFragment = AssistanceActionsFragment.newInstance();
        mRoadsideFragment = AssistanceRoadsideFragment.newInstance();
        // The crash alert fragment is built even when getCount leaves its page out.
        mCrashAlertFragment = AssistanceCrashAlertFragment.newInstance();

        // init titles count depending on bluetooth presence
        mTitlesSize = isBluetooth ? BLUETOOTH_TITLES_SIZE : NO_BLUETOOTH_TITLES_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case ACTIONS:
                fragment = mActionsFragment;
                break;
            case ROADSIDE:
                fragment = mRoadsideFragment;
                break;
            case CRASHALERT:
                fragment = mCrashAlertFragment;
                break;
            default:
                // Positions beyond CRASHALERT fail fast. The pager asks only for positions below
                // getCount, so this is reached only by a direct call with a bad index.
                throw new RuntimeException("Unknown position " + position);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case ACTIONS:
                title = mResources.getString(R.string.assistance_actions);
                break;
            case ROADSIDE:
                title = mResources.getString(R.string.assistance_roadside_assistance);
                break;
            case CRASHALERT:
                title = mResources.getString(R.string.assistance_crash_alert);
                break;
            default:
                throw new RuntimeException("Unknown position " + position);
        }
        return title;
    }

    @Override
    public int getCount() {
        return mTitlesSize;
    }

}
