/*
 * Binds the tab indicator and the pager of the autodiagnostics layout to AutodiagFragment fields,
 * failing on a missing id, and nulls both in reset.
 */
package in.selbebex.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;
import in.selbebex.tools.TabPageIndicator;

public class AutodiagFragment$$ViewInjector<T extends AutodiagFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_tabs, "field 'mPageIndicator'");
     // castView converts the found view to the field's declared type, here TabPageIndicator.
     target.mPageIndicator = finder.castView(view, R.id.view_pager_tabs, "field 'mPageIndicator'"); 
    view = finder.findRequiredView(source, R.id.view_pager_content, "field 'mViewPager'");
     target.mViewPager = finder.castView(view, R.id.view_pager_content, "field 'mViewPager'"); 
  }

  @Override public void reset(T target) {
    target.mPageIndicator = null;
    target.mViewPager = null;
  }
}
