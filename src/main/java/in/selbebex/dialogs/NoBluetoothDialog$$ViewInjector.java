/*
 * Binds NoBluetoothDialog's negative and positive buttons to its click handlers through debouncing
 * listeners. It implements ButterKnife.Injector directly, so there is no parent binding to run,
 * and findRequiredView fails if either button is missing from the view.
 */
package in.selbebex.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class NoBluetoothDialog$$ViewInjector<T extends in.selbebex.dialogs.NoBluetoothDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNegativeButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPositiveButtonClick();
        }
      });
  }

  /**
   * Left empty because only click listeners are set and no target field is assigned.
   */
  @Override public void reset(T target) {

  }
}
