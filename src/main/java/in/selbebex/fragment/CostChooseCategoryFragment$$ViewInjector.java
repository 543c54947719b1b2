/*
 * Binds the five cost-type rows of the category screen to the matching click methods of
 * CostChooseCategoryFragment. inject looks up each view by id in source and attaches a
 * DebouncingOnClickListener. That listener's doClick calls one target method, so each row forwards
 * a tap to exactly one handler.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class CostChooseCategoryFragment$$ViewInjector<T extends in.selbebex.fragment.CostChooseCategoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout must contain all five rows.
    view = finder.findRequiredView(source, R.id.type_refueling, "method 'onRefuelingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRefuelingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.type_insurance, "method 'onInsuranceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInsuranceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.type_servicing, "method 'onServiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onServiceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.type_vehicle_inspection, "method 'onVehicleInspectionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onVehicleInspectionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.type_other, "method 'onOtherClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOtherClick();
        }
      });
  }

  /**
   * Nothing to clear here: only listeners were attached, and no field on the target holds a view
   * reference.
   */
  @Override public void reset(T target) {
  }
}
