/*
 * Connects a CostOtherAdapter row to its holder. inject requires the service_date, service_cost
 * and service_info views in the source and assigns them to serviceDate, serviceCost and
 * serviceInfo. reset sets all three fields to null, so the holder no longer references the row's
 * views.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class CostOtherAdapter$ViewHolder$$ViewInjector<T extends CostOtherAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_date, "field 'serviceDate'");
    target.serviceDate = finder.castView(view, R.id.service_date, "field 'serviceDate'");
    view = finder.findRequiredView(source, R.id.service_cost, "field 'serviceCost'");
    target.serviceCost = finder.castView(view, R.id.service_cost, "field 'serviceCost'");
    view = finder.findRequiredView(source, R.id.service_info, "field 'serviceInfo'");
    target.serviceInfo = finder.castView(view, R.id.service_info, "field 'serviceInfo'");
  }

  @Override public void reset(T target) {
    target.serviceDate = null;
    target.serviceCost = null;
    target.serviceInfo = null;
  }
}
