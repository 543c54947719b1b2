/*
 * Binds EngineStep's description label on injection and sets it back to null on reset. castView
 * fails, quoting the field name, if the view found is not a TextView.
 */
package in.selbebex.fragment.tutorial;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class EngineStep$$ViewInjector<T extends EngineStep> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.description_label, "field 'mDescriptionLabel'");
    target.mDescriptionLabel = finder.castView(view, R.id.description_label, "field 'mDescriptionLabel'");
  }

  @Override public void reset(T target) {
    target.mDescriptionLabel = null;
  }
}
