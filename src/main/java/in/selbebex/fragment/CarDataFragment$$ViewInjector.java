/*
 * Binds CarDataFragment's views and click handlers. inject looks up each view by id, assigns it to
 * its field and attaches listeners. A list item click goes to onItemClick, the primary icon to
 * onPrimaryIconClick and the home button to onBackClicked. reset nulls the four view fields.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class CarDataFragment$$ViewInjector<T extends CarDataFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'mToolbarSearch'");
    target.mToolbarSearch = finder.castView(view, R.id.toolbar_search, "field 'mToolbarSearch'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon' and method 'onPrimaryIconClick'");
    target.mToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPrimaryIconClick();
        }
      });
    // toolbar_home has no field, only a click handler, so it is still required to exist but
    // nothing stores it.
    view = finder.findRequiredView(source, R.id.toolbar_home, "method 'onBackClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * toolbar_home is absent here because no field holds it; the listeners stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mToolbarTitle = null;
    target.mToolbarSearch = null;
    target.mToolbarPrimaryIcon = null;
  }
}
