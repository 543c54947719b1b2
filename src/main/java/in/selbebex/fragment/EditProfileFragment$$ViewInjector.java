/*
 * Binds EditProfileFragment's toolbar home image after the base profile fields are bound, and
 * clears it in reset after the base fields are cleared.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class EditProfileFragment$$ViewInjector<T extends EditProfileFragment> extends in.selbebex.fragment.BaseProfileFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base profile views are bound first, then the subclass's own view.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mToolbarHome = null;
  }
}
