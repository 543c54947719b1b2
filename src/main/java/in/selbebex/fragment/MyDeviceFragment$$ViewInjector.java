/*
 * Binds the device settings views of a MyDeviceFragment and attaches its listeners. The two
 * switches forward each checked-state change to the fragment's handlers, and the disconnect button
 * forwards its taps. Each required lookup throws an exception naming the field or method if its id
 * is absent, so the layout must hold all six ids. reset nulls the five fields but leaves the
 * listeners attached to the views.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class MyDeviceFragment$$ViewInjector<T extends in.selbebex.fragment.MyDeviceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.my_device_obd_id, "field 'mObdId'");
    target.mObdId = finder.castView(view, R.id.my_device_obd_id, "field 'mObdId'");
    view = (View) finder.findRequiredView(source, R.id.my_device_obd_id_layout, "field 'mObdIdLayout'");
    target.mObdIdLayout = finder.castView(view, R.id.my_device_obd_id_layout, "field 'mObdIdLayout'");
    view = (View) finder.findRequiredView(source, R.id.my_device_auto_connect, "field 'mObdSwitch' and method 'onObdSwitchChange'");
    target.mObdSwitch = finder.castView(view, R.id.my_device_auto_connect, "field 'mObdSwitch'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          // p1 is the new checked state; the button itself is not passed on.
          target.onObdSwitchChange(p1);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_device_auto_record, "field 'mRecordSwitch' and method 'onRecordSwitchChange'");
    target.mRecordSwitch = finder.castView(view, R.id.my_device_auto_record, "field 'mRecordSwitch'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onRecordSwitchChange(p1);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_device_obd_standard_options, "field 'mObdStandardOptions'");
    // The field is declared as a plain View, so it is assigned without a cast check.
    target.mObdStandardOptions = view;
    // The disconnect button is looked up only to attach its click handler and is not kept in a
    // field.
    view = (View) finder.findRequiredView(source, R.id.my_device_disconnect, "method 'onDisconnectClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDisconnectClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mObdId = null;
    target.mObdIdLayout = null;
    target.mObdSwitch = null;
    target.mRecordSwitch = null;
    target.mObdStandardOptions = null;
  }
}
