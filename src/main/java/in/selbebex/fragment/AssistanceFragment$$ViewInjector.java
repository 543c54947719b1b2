/*
 * Finds the tab indicator and the pager in the assistance layout and stores them in the fragment.
 * reset nulls both so the fragment stops holding views after they are torn down.
 */
package in.selbebex.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;
import in.selbebex.tools.TabPageIndicator;

public class AssistanceFragment$$ViewInjector<T extends in.selbebex.fragment.AssistanceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a missing id fails in findRequiredView before any cast is tried.
    view = finder.findRequiredView(source, R.id.view_pager_tabs, "field 'mViewPagerTabs'");
    target.mViewPagerTabs = (TabPageIndicator) finder.castView(view, R.id.view_pager_tabs, "field 'mViewPagerTabs'");
    view = finder.findRequiredView(source, R.id.view_pager_content, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager_content, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPagerTabs = null;
    target.mViewPager = null;
  }
}
