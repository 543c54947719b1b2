/*
 * Binds the tab strip and the pager of a MyTripsFragment on inject, throwing if either id is
 * missing, and clears both fields on reset.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class MyTripsFragment$$ViewInjector<T extends MyTripsFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_trips_view_pager_tabs, "field 'mUiViewPagerTabs'");
    target.mUiViewPagerTabs = finder.castView(view, R.id.my_trips_view_pager_tabs, "field 'mUiViewPagerTabs'");
    view = finder.findRequiredView(source, R.id.my_trips_view_pager_content, "field 'mUiViewPager'");
    target.mUiViewPager = finder.castView(view, R.id.my_trips_view_pager_content, "field 'mUiViewPager'");
  }

  @Override public void reset(T target) {
    target.mUiViewPagerTabs = null;
    target.mUiViewPager = null;
  }
}
