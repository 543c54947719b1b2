/*
 * Binds the toolbar views of the new-car login screen onto a LoginNewCarFragment and sends their
 * clicks to its handlers, on top of the base car form's own bindings. inject and reset mirror each
 * other: every field set in inject is set back to null in reset, and both call the base version
 * first.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class LoginNewCarFragment$$ViewInjector<T extends in.selbebex.fragment.LoginNewCarFragment> extends in.selbebex.fragment.BaseCarFormFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds the shared car form views before the toolbar views are bound here.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // The debouncing listener drops further taps until the main thread has run again, so a quick
    // double tap reaches onToolbarClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToolbarClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon' and method 'onToolbarPrimaryIconClick'");
    target.mToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToolbarPrimaryIconClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarPrimaryIcon = null;
  }
}
