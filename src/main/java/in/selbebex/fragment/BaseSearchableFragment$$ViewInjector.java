/*
 * Binds BaseSearchableFragment's view fields to views in the inflated layout, and reset clears
 * them again. inject looks up each view by id and casts it to the field's type. If a view is
 * missing, findRequiredView fails, and its description string names the field or method that
 * needed it. The toolbar_home and toolbar_primary_icon views also get click listeners that call
 * onBackClick and onSearchClick. The single view variable is reused, so each listener has to be
 * attached before the next lookup replaces it.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class BaseSearchableFragment$$ViewInjector<T extends BaseSearchableFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onBackClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap cannot run onBackClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'mToolbarSearch'");
    target.mToolbarSearch = finder.castView(view, R.id.toolbar_search, "field 'mToolbarSearch'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon' and method 'onSearchClick'");
    target.mToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.obtaining_location, "field 'mObtainingLocation'");
    target.mObtainingLocation = finder.castView(view, R.id.obtaining_location, "field 'mObtainingLocation'");
  }

  /**
   * Only the view fields are nulled, so the fragment stops holding detached views; the click
   * listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarSearch = null;
    target.mToolbarPrimaryIcon = null;
    target.mObtainingLocation = null;
  }
}
