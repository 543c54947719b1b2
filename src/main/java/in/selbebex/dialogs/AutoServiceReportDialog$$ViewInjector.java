/*
 * Binds the report dialog's buttons to its click handlers after the base injector has bound the
 * shared title and description views. Each debounced listener calls the target's handler, so the
 * overrides in AutoServiceReportDialog run.
 */
package in.selbebex.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AutoServiceReportDialog$$ViewInjector<T extends AutoServiceReportDialog> extends in.selbebex.dialogs.BaseOkCancelDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the two view fields are set; the listeners below then replace those the base
    // put on the same buttons.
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
