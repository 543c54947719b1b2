/*
 * Binds the service-choice dialog by running the base injection first. It then re-attaches
 * debounced listeners to the positive and negative buttons. Each listener calls the override that
 * posts a ChooseService event with the matching flag.
 */
package in.selbebex.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ChooseServiceDialog$$ViewInjector<T extends ChooseServiceDialog> extends in.selbebex.dialogs.BaseOkCancelDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Sets the title and description fields and the base listeners, which the two lookups below
    // then replace.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPositiveButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNegativeButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
