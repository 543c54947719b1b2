/*
 * Hosts the assistance screen as a tabbed pager. Once the view exists, it sets the toolbar title
 * and builds the page adapter, telling it whether the stored OBD type is a bluetooth one. It then
 * links the tab indicator to the pager and swaps the toolbar icons whenever a page is selected.
 * mUserPreferences must be injected before onViewCreated runs. mActivity and mResources are set
 * there before setToolbarActions first reads them.
 */
package in.selbebex.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.AssistancePagerAdapter;
import in.selbebex.tools.TabPageIndicator;
import in.selbebex.tools.UserPreferences;

import javax.inject.Inject;

public class AssistanceFragment extends BaseFragment {

    /**
     * Tag that goes with the add icon on page 1. AssistanceRoadsideFragment compares incoming
     * toolbar tags against it to open the add-roadside screen.
     */
    public static final String TAG_ROADSIDE_ACTION = "tag_calendar_action";

    /**
     * Keeps two pages on each side of the current one alive, so their child fragments are not
     * rebuilt when the user moves between neighbouring tabs.
     */
    private static final int VIEW_PAGER_OFFSCREEN_PAGE_LIMIT = 2;

    @InjectView(R.id.view_pager_tabs) TabPageIndicator mViewPagerTabs;

    @InjectView(R.id.view_pager_content) ViewPager mViewPager;

    @Inject UserPreferences mUserPreferences;

    private Resources mResources;
    private AssistancePagerAdapter mAdapter;
    private MainFragmentActivity mActivity;

    public static AssistanceFragment newInstance() {
        return new AssistanceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = Preconditions.checkNotNull(
                inflater.inflate(R.layout.assistance_fragment, container, false));
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TypefaceHelper.typeface(getActivity());
        mActivity = MainFragmentActivity.fromActivity(getActivity());
        mResources = getResources();

        mActivity.setToolbar(getString(R.string.assistance_title));
        // This is a substring match on the OBD type's name, so any name containing "bluetooth"
        // counts. The type and its name must be non-null here.
        boolean isBluetooth = mUserPreferences.getObdType().getName().contains("bluetooth");
        mAdapter = new AssistancePagerAdapter(getChildFragmentManager(), mResources, isBluetooth);
        // The pager opens on page 0 and the page listener only fires on later selections, so the
        // toolbar is set for page 0 up front.
        setToolbarActions(0);

        mViewPager.setOffscreenPageLimit(VIEW_PAGER_OFFSCREEN_PAGE_LIMIT);
        mViewPager.setAdapter(mAdapter);
        mViewPagerTabs.setViewPager(mViewPager);
        mViewPagerTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setToolbarActions(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps a page position to toolbar icons. Only position 1 gets the add icon, tagged
     * TAG_ROADSIDE_ACTION. Positions 0 and 2 clear both icons, and any other position leaves the
     * toolbar as it was.
     */
    private void setToolbarActions(int position) {
        switch (position) {
            case 0:
                mActivity.setToolbarPrimaryIcon(null, null);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;
            case 1:
                mActivity.setToolbarPrimaryIcon(mResources.getDrawable(R.drawable.ic_ab_add),
                        TAG_ROADSIDE_ACTION);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;
            case 2:
                mActivity.setToolbarPrimaryIcon(null, null);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;
        }

    }
    @Override
    protected int getScreenTitleResId() {
        return R.string.assistance_title;
    }

}
