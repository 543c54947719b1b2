/*
 * Finds five views of CreatePointFragment by id and stores each in its field; the home and primary
 * toolbar icons also get clicks that call onToolbarBackClick and onPrimaryIconClick. A missing id
 * makes findRequiredView throw, with a message naming the field or method that needed it. reset
 * sets all five fields back to null.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/**
 * Binds CreatePointFragment's toolbar, address and name views and its two toolbar clicks.
 */
public class CreatePointFragment$$ViewInjector<T extends CreatePointFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing home icon
    // points at both uses.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mUiToolbarHome' and method 'onToolbarBackClick'");
    target.mUiToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mUiToolbarHome'");
    // Debouncing drops taps that come too close after the first, so one double tap does not pop
    // the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onToolbarBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mUiToolbarTitle'");
    target.mUiToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mUiToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mUiToolbarPrimaryIcon' and method 'onPrimaryIconClick'");
    target.mUiToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mUiToolbarPrimaryIcon'");
    // The same debouncing keeps a quick double tap from starting two save tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrimaryIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.point_address, "field 'mUiPointAddress'");
    target.mUiPointAddress = finder.castView(view, R.id.point_address, "field 'mUiPointAddress'");
    view = finder.findRequiredView(source, R.id.point_name, "field 'mUiPointName'");
    target.mUiPointName = finder.castView(view, R.id.point_name, "field 'mUiPointName'");
  }

  /**
   * The click listeners stay on their views; only the fields are cleared.
   */
  @Override public void reset(T target) {
    target.mUiToolbarHome = null;
    target.mUiToolbarTitle = null;
    target.mUiToolbarPrimaryIcon = null;
    target.mUiPointAddress = null;
    target.mUiPointName = null;
  }
}
