/*
 * Binds InitialSetupFragment's toolbar back icon, title, primary action icon and the two unit
 * radio groups. It also wires two click handlers: the back icon calls onToolbarTitleClick and the
 * primary icon calls onToolbarPrimaryActionClick. Each lookup fails with its description if the id
 * is missing from the layout, and reset clears all five fields.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class InitialSetupFragment$$ViewInjector<T extends in.selbebex.fragment.InitialSetupFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // Clicks go through a debouncing listener, so a quick double tap on the back icon does not
    // fire the handler twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onToolbarTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction' and method 'onToolbarPrimaryActionClick'");
    target.mToolbarPrimaryAction = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction'");
    // The OK icon is debounced the same way, which limits duplicate UnitsTask launches from rapid
    // taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onToolbarPrimaryActionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.units_of_length, "field 'mLengthUnits'");
    target.mLengthUnits = finder.castView(view, R.id.units_of_length, "field 'mLengthUnits'");
    view = finder.findRequiredView(source, R.id.units_of_volume, "field 'mUnitsOfVolume'");
    target.mUnitsOfVolume = finder.castView(view, R.id.units_of_volume, "field 'mUnitsOfVolume'");
  }

  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarPrimaryAction = null;
    target.mLengthUnits = null;
    target.mUnitsOfVolume = null;
  }
}
