/*
 * Supplies a two-page pager, with promotions at position 0 and services at position 1. Both
 * fragments are created once in the constructor, and getItem hands back those same instances.
 */
package in.selbebex.fragment.services;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.selbebex.R;

public class ServicesPagerAdapter extends FragmentPagerAdapter {

    public static final int PROMOTIONS = 0;
    public static final int SERVICES = 1;
    /**
     * getCount returns this value, so it must equal the number of cases in getItem and
     * getPageTitle; any position outside them throws.
     */
    public static final int TITLES_SIZE = 2;
    Resources mResources;
    private PromotionsFragment mPromotionsFragment;
    private ServicesFragment mServicesFragment;

    public ServicesPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        mResources = resources;
        mPromotionsFragment = PromotionsFragment.newInstance();
        mServicesFragment = ServicesFragment.newInstance();
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment stored for a position, so
     * the cached instances are what the pager first attaches.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PROMOTIONS:
                return mPromotionsFragment;

            case SERVICES:
                return mServicesFragment;
        }

        throw new RuntimeException("Unknown trip position " + position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case PROMOTIONS:
                title = mResources.getString(R.string.services_promotions);
                break;

            case SERVICES:
                title = mResources.getString(R.string.services_services);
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
