/*
 * Binds the settings screen into a SettingsFragment. The screen switch is stored in a field, and
 * its checked changes go to onScreenSwitchChange. The my-device row, the edit-profile row, the
 * logout button and the about label each get a click listener that calls the matching fragment
 * method. Every lookup is required, so a missing id in the layout makes inject throw.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The checked-change listener is not debounced and passes only the new state, so it also fires
    // when the state is changed in code with setChecked.
    view = finder.findRequiredView(source, R.id.screen_switch, "field 'mScreenSwitch' and method 'onScreenSwitchChange'");
    target.mScreenSwitch = finder.castView(view, R.id.screen_switch, "field 'mScreenSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onScreenSwitchChange(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_my_device, "method 'onMyDeviceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMyDeviceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_profile, "method 'onEditProfileClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEditProfileClick();
        }
      });
    view = finder.findRequiredView(source, R.id.logout_button, "method 'onLogoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLogoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.about_label, "method 'onVersionLabelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onVersionLabelClick();
        }
      });
  }

  /**
   * Only the switch has a field; the other four bindings attach methods only.
   */
  @Override public void reset(T target) {
    target.mScreenSwitch = null;
  }
}
