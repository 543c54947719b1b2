/*
 * ButterKnife binder for StandardStepFour that finds the animated progress image, failing if its
 * id is missing from the source, and clears the field again in reset.
 */
package in.selbebex.fragment.tutorial.standard;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class StandardStepFour$$ViewInjector<T extends StandardStepFour> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animated_progress, "field 'mAnimatedProgress'");
    target.mAnimatedProgress = finder.castView(view, R.id.animated_progress, "field 'mAnimatedProgress'");
  }

  @Override public void reset(T target) {
    target.mAnimatedProgress = null;
  }
}
