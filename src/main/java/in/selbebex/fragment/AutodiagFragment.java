/*
 * Hosts the autodiagnostics pages in a ViewPager with a tab indicator and sets the host activity's
 * toolbar title. Each page has its own toolbar icons: on every page change, setToolbarActions
 * installs icons paired with string tags. The page fragment that receives onToolbarActionClick
 * compares the tag to decide whether to act. mActivity and mResources are set in onViewCreated
 * before setToolbarActions reads them.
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

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.AutodiagnosticsPagerAdapter;
import in.selbebex.tools.TabPageIndicator;

/**
 * Fragment which shows autodiagnostics pages in {@link ViewPager}.
 */
public class AutodiagFragment extends BaseFragment {
    /**
     * Highest count of pages that are
     * not destroyed when not in focus.
     */
    private final static int VIEW_PAGER_OFFSCREEN_PAGE_LIMIT = 2;
    /**
     * Tags sent with the toolbar icons; a page compares the clicked tag against these, as
     * AutodiagErrorsFragment does with TAG_ERRORS_PRIMARY_ACTION.
     */
    public static final String TAG_ERRORS_PRIMARY_ACTION = "tag_errors_primary_action";
    public static final String TAG_PLANNED_PRIMARY_ACTION = "tag_planned_primary_action";
    public static final String TAG_PLANNED_SECONDARY_ACTION = "tag_planned_secondary_action";

    @InjectView(R.id.view_pager_tabs)
    TabPageIndicator mPageIndicator;
    @InjectView(R.id.view_pager_content)
    ViewPager mViewPager;

    private AutodiagnosticsPagerAdapter mAdapter;

    private Resources mResources;
    private MainFragmentActivity mActivity;

    public static AutodiagFragment newInstance() {
        return new AutodiagFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.autodiagnostics_fragment, container,
                false);
    }

    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        mActivity = MainFragmentActivity.fromActivity(getActivity());
        mResources = getResources();
        mActivity.setToolbar(getString(R.string.autodiag_title));
        mAdapter = new AutodiagnosticsPagerAdapter(getChildFragmentManager(),
                mResources);

        // A limit of 2 keeps up to two pages on each side alive, so both tabs keep their fragments
        // while the user switches between them.
        mViewPager.setOffscreenPageLimit(VIEW_PAGER_OFFSCREEN_PAGE_LIMIT);
        mViewPager.setAdapter(mAdapter);
        mPageIndicator.setViewPager(mViewPager);
        // onPageSelected is not called for the page shown first, so the toolbar is set for page 0
        // here.
        setToolbarActions(0);

        // Each tab change reinstalls the toolbar icons for the newly selected page.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setToolbarActions(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // Nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing
            }
        });
    }

    /**
     * Position 0 gets an overflow icon tagged for the errors page and clears the secondary icon.
     * Position 1 gets add and sort icons with the planned tags. Any other position throws, so the
     * pager adapter must not offer a third page.
     */
    private void setToolbarActions(int position) {
        switch (position) {
            case 0:
                mActivity.setToolbarPrimaryIcon(
                        mResources.getDrawable(R.drawable.ic_ab_overflow),
                                TAG_ERRORS_PRIMARY_ACTION);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;

            case 1:
                mActivity.setToolbarPrimaryIcon(
                        mResources.getDrawable(R.drawable.ic_ab_add),
                                TAG_PLANNED_PRIMARY_ACTION);
                mActivity.setToolbarSecondaryIcon(
                        mResources.getDrawable(R.drawable.ic_ab_sort),
                                TAG_PLANNED_SECONDARY_ACTION);
                break;

            default:
                throw new RuntimeException("Unknown position " + position);
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.autodiag_title;
    }
}
