/*
 * Supplies the three tabs of the trip screen: recorded routes, points and calendar. Fixed position
 * constants map each page index to one fragment and one title string, and both getItem and
 * getPageTitle throw for any other index. The fragments are created once in the constructor and
 * handed back on every getItem call.
 */
package in.selbebex.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.RoutesFragment;
import in.selbebex.fragment.TripCalendarFragment;
import in.selbebex.fragment.TripPointsFragment;

public class TripPagerAdapter extends FragmentPagerAdapter {

    public static final int RECORDED = 0;
    public static final int MY_POINTS = 1;
    public static final int CALENDAR = 2;
    private static final int TITLES_SIZE = 3;

    private Resources mResources;
    // Fragments.
    private RoutesFragment mMyRoutesFragment;
    private TripPointsFragment mPointsFragment;
    private TripCalendarFragment mCalendarFragment;

    public TripPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        mResources = resources;

        // All three fragments are built up front, so getItem returns these same instances rather
        // than creating new ones.
        mPointsFragment = TripPointsFragment.newInstance();
        mMyRoutesFragment = RoutesFragment.newInstance();
        mCalendarFragment = TripCalendarFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case RECORDED: fragment = mMyRoutesFragment; break;
            case MY_POINTS: fragment = mPointsFragment; break;
            case CALENDAR: fragment = mCalendarFragment; break;
            // Positions outside 0 to 2 are rejected; getCount keeps the pager from asking for
            // them.
            default: throw new RuntimeException("Unknown trip position " + position);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case RECORDED: return mResources.getString(R.string.trip_recorded_tab);
            case MY_POINTS: return mResources.getString(R.string.trip_points_tab);
            case CALENDAR: return mResources.getString(R.string.trip_calendar_tab);
        }

        throw new RuntimeException("Unknown trip position " + position);
    }

    @Override
    public int getCount() {
        // Must match the number of position constants, or getItem and getPageTitle will throw for
        // the extra pages.
        return TITLES_SIZE;
    }
}
