/*
 * Binds the eight views of a selected-service row into a ServiceAdapter.ViewHolder, covering the
 * name, removal checkbox, address, phone number, auto-sending switch and its tap area,
 * inactive-account label and manual send button. Each view is found by id with findRequiredView,
 * which names the quoted field if it is absent, and then cast to its field type, including the
 * app's ServiceSwitch view. reset nulls every field so the holder no longer references the row.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;
import in.selbebex.views.ServiceSwitch;

public class ServiceAdapter$ViewHolder$$ViewInjector<T extends ServiceAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.service_name, "field 'serviceName'");
    target.serviceName = (TextView) finder.castView(view, R.id.service_name, "field 'serviceName'");
    view = (View) finder.findRequiredView(source, R.id.service_checkbox, "field 'serviceCheckbox'");
    target.serviceCheckbox = (CheckBox) finder.castView(view, R.id.service_checkbox, "field 'serviceCheckbox'");
    view = (View) finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = (TextView) finder.castView(view, R.id.service_address, "field 'serviceAddress'");
    view = (View) finder.findRequiredView(source, R.id.service_number, "field 'serviceNumber'");
    target.serviceNumber = (TextView) finder.castView(view, R.id.service_number, "field 'serviceNumber'");
    view = (View) finder.findRequiredView(source, R.id.auto_sending, "field 'autoSending'");
    // The cast requires the view with this id to be a ServiceSwitch, or castView reports the
    // mismatch for 'autoSending'.
    target.autoSending = (ServiceSwitch) finder.castView(view, R.id.auto_sending, "field 'autoSending'");
    view = (View) finder.findRequiredView(source, R.id.switch_area, "field 'switchArea'");
    target.switchArea = (RelativeLayout) finder.castView(view, R.id.switch_area, "field 'switchArea'");
    view = (View) finder.findRequiredView(source, R.id.account_not_active_label, "field 'accountNotActiveLabel'");
    target.accountNotActiveLabel = (TextView) finder.castView(view, R.id.account_not_active_label, "field 'accountNotActiveLabel'");
    view = (View) finder.findRequiredView(source, R.id.send_manually, "field 'sendManuallyButton'");
    target.sendManuallyButton = (TextView) finder.castView(view, R.id.send_manually, "field 'sendManuallyButton'");
  }

  /**
   * Clears fields in the same order they are bound in inject.
   */
  @Override public void reset(T target) {
    target.serviceName = null;
    target.serviceCheckbox = null;
    target.serviceAddress = null;
    target.serviceNumber = null;
    target.autoSending = null;
    target.switchArea = null;
    target.accountNotActiveLabel = null;
    target.sendManuallyButton = null;
  }
}
