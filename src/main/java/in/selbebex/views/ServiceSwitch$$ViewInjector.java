/*
 * Binds the two switches of a ServiceSwitch, the one for an active account and the one for an
 * inactive account, to its fields by id. Each view must exist under source and be a SwitchCompat.
 * reset clears both fields afterwards.
 */
package in.selbebex.views;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ServiceSwitch$$ViewInjector<T extends ServiceSwitch> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.green_switch, "field 'mActiveAccountSwitch'");
    target.mActiveAccountSwitch = (android.support.v7.widget.SwitchCompat) finder.castView(view, R.id.green_switch, "field 'mActiveAccountSwitch'");
    view = finder.findRequiredView(source, R.id.yellow_switch, "field 'mInactiveAccountSwitch'");
    target.mInactiveAccountSwitch = (android.support.v7.widget.SwitchCompat) finder.castView(view, R.id.yellow_switch, "field 'mInactiveAccountSwitch'");
  }

  public void reset(T target) {
    target.mActiveAccountSwitch = null;
    target.mInactiveAccountSwitch = null;
  }
}
