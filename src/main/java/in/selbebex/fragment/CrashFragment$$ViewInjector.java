/*
 * Stores the countdown text view in mUiCountdown and gives the cancel button a click that calls
 * onCancelClick; findRequiredView throws if either id is missing.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the countdown text and the cancel button of CrashFragment.
 */
public class CrashFragment$$ViewInjector<T extends CrashFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crash_countdown, "field 'mUiCountdown'");
    target.mUiCountdown = finder.castView(view, R.id.crash_countdown, "field 'mUiCountdown'");
    view = finder.findRequiredView(source, R.id.crash_cancel, "method 'onCancelClick'");
    // Debouncing drops a second tap that follows too closely, so onCancelClick is not run twice by
    // one double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelClick();
        }
      });
  }

  @Override public void reset(T target) {
    // CrashFragment.showSecondsLeft checks this field for null, so timer ticks after reset leave
    // the text alone.
    target.mUiCountdown = null;
  }
}
