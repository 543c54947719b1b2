/*
 * Assigns ServicePagerFragment's tab indicator and pager from the inflated view by id.
 * findRequiredView throws if either id is missing, and reset nulls both fields so the fragment no
 * longer holds its views.
 */
package in.selbebex.fragment.services;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the tab indicator and pager of ServicePagerFragment.
 */
public class ServicePagerFragment$$ViewInjector<T extends ServicePagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_tabs, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.view_pager_tabs, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager_content, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_content, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mPageIndicator = null;
    target.mViewPager = null;
  }
}
