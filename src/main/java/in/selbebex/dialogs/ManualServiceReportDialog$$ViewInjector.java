/*
 * Wires the positive and negative buttons of a ManualServiceReportDialog view to the dialog's
 * onPositiveButtonClick and onNegativeButtonClick. Both views are required, and each click passes
 * through a DebouncingOnClickListener before it reaches the dialog.
 */
package in.selbebex.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class ManualServiceReportDialog$$ViewInjector<T extends in.selbebex.dialogs.ManualServiceReportDialog> extends in.selbebex.dialogs.BaseOkCancelDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so its bindings are in place before these listeners are set.
    // reset likewise only delegates to the parent, because no fields are assigned here.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPositiveButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNegativeButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
