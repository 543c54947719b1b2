/*
 * Binds PremiumStepFive's two TextView fields on injection and nulls both on reset. The field
 * named mStatusTitle is bound to the status_description id and mStatusFooter to status_footer.
 * findRequiredView throws, naming the field, if either view is missing.
 */
package in.selbebex.fragment.tutorial.premium;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class PremiumStepFive$$ViewInjector<T extends PremiumStepFive> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_description, "field 'mStatusTitle'");
    target.mStatusTitle = finder.castView(view, R.id.status_description, "field 'mStatusTitle'");
    view = finder.findRequiredView(source, R.id.status_footer, "field 'mStatusFooter'");
    target.mStatusFooter = finder.castView(view, R.id.status_footer, "field 'mStatusFooter'");
  }

  @Override public void reset(T target) {
    target.mStatusTitle = null;
    target.mStatusFooter = null;
  }
}
