/*
 * Binds the premium tutorial's toolbar to its click handlers. After the base tutorial injector
 * runs, it looks up the action view and the title view in the given source and attaches click
 * listeners. Those listeners call onToolbarActionClick and onToolbarBackClick on the target.
 */
package in.selbebex.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class PremiumTutorialActivity$$ViewInjector<T extends in.selbebex.activities.PremiumTutorialActivity> extends in.selbebex.activities.BaseTutorialActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so whatever it binds for BaseTutorialActivity is in place
    // before these listeners are added.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the layout has no such id; the description string names the bound
    // method in that error.
    view = finder.findRequiredView(source, R.id.toolbar_action, "method 'onToolbarActionClick'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap cannot advance
    // the tutorial twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToolbarActionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onToolbarBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToolbarBackClick();
        }
      });
  }

  /**
   * Only delegates, because this class binds listeners and no fields of its own.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
