/*
 * Wires the crash-alert fragment's views. It finds the required switch and contacts view in the
 * source and stores the switch in mCrashAlert. Switch changes go to onCrashAlertSwitch and
 * debounced contacts clicks go to onCrashAlertContactsClick. reset clears the stored field.
 */
package in.selbebex.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class AssistanceCrashAlertFragment$$ViewInjector<T extends in.selbebex.fragment.AssistanceCrashAlertFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout lacks crash_alert_switch, instead of leaving
    // mCrashAlert null.
    view = finder.findRequiredView(source, R.id.crash_alert_switch, "field 'mCrashAlert' and method 'onCrashAlertSwitch'");
    target.mCrashAlert = finder.castView(view, R.id.crash_alert_switch, "field 'mCrashAlert'");
    ((SwitchCompat) view).setOnCheckedChangeListener(
      new SwitchCompat.OnCheckedChangeListener() {
        // Only the new checked state reaches the fragment; the button argument is dropped.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCrashAlertSwitch(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.crash_alert_contacts, "method 'onCrashAlertContactsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCrashAlertContactsClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mCrashAlert = null;
  }
}
