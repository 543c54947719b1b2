/*
 * Resolves the name, address and number text views and the selection checkbox of a service row by
 * id and stores each in the holder. Any absent view fails with a message naming the field.
 * castView converts the found view to the field's declared type, so serviceCheckbox must be a
 * CheckBox in the layout. reset nulls all four fields.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AllServicesAdapter$ViewHolder$$ViewInjector<T extends AllServicesAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_name, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.service_name, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.service_checkbox, "field 'serviceCheckbox'");
    target.serviceCheckbox = finder.castView(view, R.id.service_checkbox, "field 'serviceCheckbox'");
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = finder.castView(view, R.id.service_address, "field 'serviceAddress'");
    view = finder.findRequiredView(source, R.id.service_number, "field 'serviceNumber'");
    target.serviceNumber = finder.castView(view, R.id.service_number, "field 'serviceNumber'");
  }

  @Override public void reset(T target) {
    target.serviceName = null;
    target.serviceCheckbox = null;
    target.serviceAddress = null;
    target.serviceNumber = null;
  }
}
