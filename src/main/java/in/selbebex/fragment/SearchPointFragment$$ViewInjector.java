/*
 * Wires the search screen's views and handlers into a SearchPointFragment. Each view is looked up
 * in source by id, cast, and stored in the matching field. The back icon and the list also get
 * listeners that forward to the fragment's onToolbarBackClick and onItemClick. Every lookup is
 * required, so inject needs the inflated layout, and reset clears the five fields when the views
 * go away.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class SearchPointFragment$$ViewInjector<T extends SearchPointFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarBackClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap calls onToolbarBackClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToolbarBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'mToolbarSearch'");
    target.mToolbarSearch = finder.castView(view, R.id.toolbar_search, "field 'mToolbarSearch'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
    target.mToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
    // The item-click listener passes all four arguments through unchanged, so position is the
    // adapter index the fragment expects.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarSearch = null;
    target.mToolbarPrimaryIcon = null;
    target.mList = null;
  }
}
