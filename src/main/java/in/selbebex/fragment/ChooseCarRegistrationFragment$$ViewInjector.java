/*
 * Extends the parent car-chooser injector. super.inject binds the parent fragment's views first,
 * then this class binds the toolbar home icon (with its click handler) and the title. reset
 * likewise clears the parent's fields before these two.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/** A class calling methods on the target object */
public class ChooseCarRegistrationFragment$$ViewInjector<T extends ChooseCarRegistrationFragment> extends ChooseCarFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The home icon tap is routed to onToolbarTitleClick. It is debounced like the other clicks.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onToolbarTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mToolbarHome = null;
    target.mToolbarTitle = null;
  }
}
