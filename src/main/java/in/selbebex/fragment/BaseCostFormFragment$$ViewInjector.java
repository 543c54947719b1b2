/*
 * Binds the cost form's views to a BaseCostFormFragment and wires their clicks to its handler
 * methods. inject looks up each view in source and stores it in the target's field. For the type
 * and date fields it also attaches a debouncing click listener that calls the matching target
 * method. The start and end date views are optional and get a listener only when they are found.
 * reset clears every bound field so the target holds no views after teardown.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class BaseCostFormFragment$$ViewInjector<T extends in.selbebex.fragment.BaseCostFormFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: the string names the field and method for the error raised when the layout
    // lacks this id.
    view = finder.findRequiredView(source, R.id.cost_type, "field 'mCostType' and method 'onCostTypeClick'");
    target.mCostType = finder.castView(view, R.id.cost_type, "field 'mCostType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCostTypeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cost_mileage, "field 'mCostMileage'");
    target.mCostMileage = finder.castView(view, R.id.cost_mileage, "field 'mCostMileage'");
    view = finder.findRequiredView(source, R.id.cost_date, "field 'mCostDate' and method 'onDateClick'");
    target.mCostDate = finder.castView(view, R.id.cost_date, "field 'mCostDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDateClick();
        }
      });
    // Optional lookup: layouts without start and end date fields are allowed, so the null check
    // below skips the listener for them.
    view = finder.findOptionalView(source, R.id.cost_start_date, null);
    target.mCostStartDate = finder.castView(view, R.id.cost_start_date, "field 'mCostStartDate'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onCostStartDateClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.cost_end_date, null);
    target.mCostEndDate = finder.castView(view, R.id.cost_end_date, "field 'mCostEndDate'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onCostEndDateClick();
          }
        });
    }
  }

  /**
   * Nulls the same five fields that inject set, including the optional ones.
   */
  @Override public void reset(T target) {
    target.mCostType = null;
    target.mCostMileage = null;
    target.mCostDate = null;
    target.mCostStartDate = null;
    target.mCostEndDate = null;
  }
}
