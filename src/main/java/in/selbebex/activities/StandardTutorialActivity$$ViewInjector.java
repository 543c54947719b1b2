/*
 * Connects the standard tutorial's toolbar action and title views to onToolbarActionClick and
 * onToolbarBackClick. It does this after the base tutorial injector has run on the same source.
 */
package in.selbebex.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class StandardTutorialActivity$$ViewInjector<T extends in.selbebex.activities.StandardTutorialActivity> extends in.selbebex.activities.BaseTutorialActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings are applied first, so the parent class's views and listeners exist before
    // these are added.
    super.inject(finder, target, source);

    View view;
    // Throws if the layout lacks this id; the description text identifies the handler in the
    // error.
    view = finder.findRequiredView(source, R.id.toolbar_action, "method 'onToolbarActionClick'");
    // The debouncing listener drops quick repeated clicks, which keeps one tap from advancing two
    // steps.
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
   * Nothing extra to clear: only click listeners were set, and no fields of this class were bound.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
