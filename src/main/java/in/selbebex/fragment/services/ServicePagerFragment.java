/*
 * Builds the services screen. onViewCreated sets the title, gives the pager a ServicesPagerAdapter
 * backed by the child fragment manager, and ties the tab indicator to the pager. It then keeps the
 * toolbar icons matched to the shown page through setToolbarActions, calling it once for the start
 * page and then on every page selection.
 */
package in.selbebex.fragment.services;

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
import in.selbebex.fragment.BaseFragment;
import in.selbebex.tools.TabPageIndicator;

/**
 * Fragment which shows the promotions and the garages pages in {@link ViewPager}.
 */
public class ServicePagerFragment extends BaseFragment {
    /**
     * Tag sent with the toolbar add icon of the garages page; ServicesFragment waits for it.
     */
    public static final String TAG_SERVICES_PRIMARY_ACTION = "tag_services_primary_action";

    /**
     * Package-private so the view injector in this package can assign them.
     */
    @InjectView(R.id.view_pager_tabs)
    TabPageIndicator mPageIndicator;
    @InjectView(R.id.view_pager_content)
    ViewPager mViewPager;

    /**
     * Both are set in onViewCreated and are null before it; setToolbarActions depends on them.
     */
    private Resources mResources;
    private MainFragmentActivity mActivity;

    public static ServicePagerFragment newInstance() {
        return new ServicePagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.services_pager_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The typeface helper is given the activity here, not this fragment's view.
        TypefaceHelper.typeface(getActivity());
        mActivity = MainFragmentActivity.fromActivity(getActivity());
        mResources = getResources();
        mActivity.setToolbar(getString(R.string.service_title));

        // The pages are fragments nested in this one, so they go through the child fragment
        // manager.
        mViewPager.setAdapter(new ServicesPagerAdapter(getChildFragmentManager(), mResources));
        mPageIndicator.setViewPager(mViewPager);
        // ViewPager does not report a selection for the page shown at start, so the toolbar is set
        // here for the promotions page.
        setToolbarActions(ServicesPagerAdapter.PROMOTIONS);
        // Page changes are listened for on the indicator, which now follows the pager.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setToolbarActions(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing
            }
        });
    }

    /**
     * The garages page gets the add icon; the promotions page has no toolbar action.
     */
    private void setToolbarActions(int position) {
        // Only the SERVICES position gets the add icon; every other position clears the primary
        // icon.
        if (position == ServicesPagerAdapter.SERVICES) {
            mActivity.setToolbarPrimaryIcon(mResources.getDrawable(R.drawable.ic_ab_add),
                    TAG_SERVICES_PRIMARY_ACTION);
        } else {
            mActivity.setToolbarPrimaryIcon(null, null);
        }
        // The secondary icon is cleared for every page, so no icon set by another screen stays.
        mActivity.setToolbarSecondaryIcon(null, null);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.service_title;
    }
}
