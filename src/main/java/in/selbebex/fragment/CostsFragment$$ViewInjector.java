/*
 * Binds the tab strip and the ViewPager of CostsFragment by id, failing with the field name if
 * either is absent. reset nulls both so the fragment keeps no references to a destroyed view.
 */
package in.selbebex.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;
import in.selbebex.tools.TabPageIndicator;

public class CostsFragment$$ViewInjector<T extends CostsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
