/*
 * Supplies three cost pages, refueling, service and other, to a fragment pager, each backed by one
 * fragment. getItem returns the fragment for a position, and getPageTitle maps the same positions
 * to string resources. getCount fixes the page count, and the public position constants let code
 * outside the adapter refer to a page by kind.
 */
package in.selbebex.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.selbebex.R;
import in.selbebex.fragment.BaseCostsFragment;
import in.selbebex.fragment.CostsOtherFragment;
import in.selbebex.fragment.CostsRefuelingFragment;
import in.selbebex.fragment.CostsServiceFragment;

public class CostsPagerAdapter extends FragmentPagerAdapter {
    /**
     * These positions serve as the switch cases below and so set the order of the pages.
     */
    public static final int REFUELING = 0;
    public static final int SERVICE = 1;
    public static final int OTHER = 2;
    /**
     * Must equal the number of cases handled in getItem and getPageTitle, or both would throw for
     * the extra position.
     */
    private static final int TITLES_SIZE = 3;
    private Resources mResources;
    private CostsRefuelingFragment mRefuelingFragment;
    private CostsServiceFragment mServiceFragment;
    private CostsOtherFragment mOtherFragment;

    public CostsPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        mResources = resources;
        // Each fragment is created once here, and getItem hands out the same instance every time
        // its position is asked for.
        mRefuelingFragment = CostsRefuelingFragment.newInstance();
        mServiceFragment = CostsServiceFragment.newInstance();
        mOtherFragment = CostsOtherFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        BaseCostsFragment fragment;
        switch (position) {
            case REFUELING:
                fragment = mRefuelingFragment;
                break;
            case SERVICE:
                fragment = mServiceFragment;
                break;
            case OTHER:
                fragment = mOtherFragment;
                break;
            default:
                // Any position outside 0 to 2 throws instead of returning null.
                throw new RuntimeException("Unknown position " + position);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String string;
        switch (position) {
            case REFUELING:
                string = mResources.getString(R.string.costs_refueling);
                break;
            case SERVICE:
                string = mResources.getString(R.string.costs_service);
                break;
            case OTHER:
                string = mResources.getString(R.string.costs_other);
                break;
            default:
                // This must stay in step with getItem, so each page that has a fragment also has a
                // title.
                throw new RuntimeException("Unknown position " + position);
        }
        return string;
    }

    @Override
    public int getCount() {
        return TITLES_SIZE;
    }
}
