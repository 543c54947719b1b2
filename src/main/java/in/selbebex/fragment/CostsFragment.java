/*
 * Hosts the costs screen: a tab strip over a ViewPager of pages from CostsPagerAdapter, plus a
 * background loader that fetches the selected car's costs from the API and writes them into the
 * local database. The loader starts in onCreate and restarts on a CarChanged event, reading the
 * current car id afresh each time. While resumed, the fragment is registered as the activity's
 * toolbar listener, so the add icon opens the add-cost screen; onPause removes that registration.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.Api;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.CostsPagerAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CostsResponse;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.CostsDbHelper;
import in.selbebex.tools.Result;
import in.selbebex.tools.TabPageIndicator;
import in.selbebex.tools.UserPreferences;

public class CostsFragment extends BaseFragment implements OnToolbarActionListener {

    private static final int API_LOADER = 0;

    @InjectView(R.id.view_pager_tabs)
    TabPageIndicator mViewPagerTabs;

    @InjectView(R.id.view_pager_content)
    ViewPager mViewPager;

    private CostsPagerAdapter mAdapter;
    private MainFragmentActivity mActivity;
    private Resources mResources;

    private SelbebexApi mApi;

    public static CostsFragment newInstance() {
        CostsFragment fragment = new CostsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApi = Api.getInstance();
        // Started in onCreate, before any view exists, because the loader only writes to the
        // database and never touches views.
        getLoaderManager().initLoader(API_LOADER, null, mLoader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return Preconditions.checkNotNull(inflater.inflate(R.layout.costs_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        mActivity = MainFragmentActivity.fromActivity(getActivity());
        mResources = getResources();
        mActivity.setToolbar(getString(R.string.costs_title));

        mAdapter = new CostsPagerAdapter(getChildFragmentManager(), mResources);

        // The listener below reacts only to page changes, so the first page's icons are set here
        // directly.
        setToolbarActions(0);
        mViewPager.setAdapter(mAdapter);
        mViewPagerTabs.setViewPager(mViewPager);
        // Only onPageSelected does work: it re-applies the toolbar icons for the newly shown page.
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
     * Positions 0, 1 and 2 all get the add icon and no secondary icon; any other position leaves
     * the toolbar unchanged.
     */
    private void setToolbarActions(int fragmentPosition) {
        switch (fragmentPosition) {
            case 0: {
                mActivity.setToolbarPrimaryIcon(mResources.getDrawable(R.drawable.ic_ab_add), null);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;
            }
            case 1: {
                mActivity.setToolbarPrimaryIcon(mResources.getDrawable(R.drawable.ic_ab_add), null);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;
            }
            case 2: {
                mActivity.setToolbarPrimaryIcon(mResources.getDrawable(R.drawable.ic_ab_add), null);
                mActivity.setToolbarSecondaryIcon(null, null);
                break;
            }
        }
    }

    @Override
    public void onToolbarActionClick(String action) {
        // The action string is ignored, and any toolbar click starts the activity that answers the
        // in.selbebex.ACTION_ADD_COST intent action.
        startActivity(new Intent("in.selbebex.ACTION_ADD_COST"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered when paused and registered again in onResume, so toolbar clicks reach this
        // fragment only while it is in the foreground.
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.costs_title;
    }

    @Subscribe
    public void carChanged(CarChanged carChanged) {
        // restartLoader discards the old loader and calls onCreateLoader again, which reads the
        // car id from UserPreferences anew.
        getLoaderManager().restartLoader(API_LOADER, null, mLoader);
    }

    /**
     * These callbacks ignore the loader's result, so the only lasting effect of a load is the
     * database write in DataLoader.
     */
    private LoaderManager.LoaderCallbacks<Result<Void>> mLoader = new LoaderManager.LoaderCallbacks<Result<Void>>() {
        @Override
        public Loader<Result<Void>> onCreateLoader(int id, Bundle args) {
            FragmentActivity activity = getActivity();
            UserPreferences userPreferences = new UserPreferences(activity);
            int carId = userPreferences.getUserCurrentCarId();

            return new DataLoader(activity, mApi, carId);
        }

        @Override
        public void onLoadFinished(Loader<Result<Void>> loader, Result<Void> roadsideResponseResult) {

        }

        @Override
        public void onLoaderReset(Loader<Result<Void>> loader) {

        }
    };

    /**
     * Loader bound to one car id, fixed at construction; switching cars needs a new instance,
     * which restartLoader provides.
     */
    private static class DataLoader extends ApiAsyncLoader<Void> {

        private SelbebexApi mApi;
        private CostsDbHelper mHelper;
        private int mCarId;

        public DataLoader(Context context, SelbebexApi api, int carId) {
            super(context);
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mHelper = new CostsDbHelper(context);
        }

        @Override
        protected Void loadFromApi() throws Exception {
            // execute() blocks until the response arrives and may throw, and this method passes
            // any exception on to its caller.
            CostsResponse execute = mApi.costs().getCostsByCar(mCarId).execute();
            // The fetched costs are handed to updateAllCosts, and null is returned because the
            // loader's result type is Void.
            mHelper.updateAllCosts(execute.costs);
            return null;
        }
    }
}
