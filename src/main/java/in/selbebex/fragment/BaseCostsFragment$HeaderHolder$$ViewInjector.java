/*
 * Binds the date range, total and optional refueling views of a costs list header to a
 * HeaderHolder. Both date fields get debouncing click listeners that call the holder's handlers,
 * which open the range pickers in the enclosing fragment. The refueling views are optional, so
 * header layouts without them still inject. reset nulls every field.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class BaseCostsFragment$HeaderHolder$$ViewInjector<T extends in.selbebex.fragment.BaseCostsFragment.HeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_from, "field 'dateFrom' and method 'onDateFromClick'");
    target.dateFrom = finder.castView(view, R.id.date_from, "field 'dateFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDateFromClick();
        }
      });
    view = finder.findRequiredView(source, R.id.date_to, "field 'dateTo' and method 'onDateToClick'");
    target.dateTo = finder.castView(view, R.id.date_to, "field 'dateTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDateToClick();
        }
      });
    view = finder.findRequiredView(source, R.id.total_cost, "field 'totalCost'");
    target.totalCost = finder.castView(view, R.id.total_cost, "field 'totalCost'");
    // Optional lookups pass a null description, since a missing view is allowed here rather than
    // reported.
    view = finder.findOptionalView(source, R.id.refueling_total_litres, null);
    target.refuelingTotalLitres = finder.castView(view, R.id.refueling_total_litres, "field 'refuelingTotalLitres'");
    view = finder.findOptionalView(source, R.id.refueling_litres_unit, null);
    target.refuelingLitresUnit = finder.castView(view, R.id.refueling_litres_unit, "field 'refuelingLitresUnit'");
  }

  /**
   * Clears the same five fields that inject set, optional ones included.
   */
  @Override public void reset(T target) {
    target.dateFrom = null;
    target.dateTo = null;
    target.totalCost = null;
    target.refuelingTotalLitres = null;
    target.refuelingLitresUnit = null;
  }
}
