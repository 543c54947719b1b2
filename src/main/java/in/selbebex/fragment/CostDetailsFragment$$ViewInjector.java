/*
 * Connects CostDetailsFragment's annotated fields and its parts button to the views of the details
 * layout. inject fills seven fields by looking up each id in source and casting the view to the
 * field's type. It then hooks onPartsClick to the parts button through a debounced listener, and
 * reset nulls the same seven fields.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;

import in.selbebex.R;

public class CostDetailsFragment$$ViewInjector<T extends CostDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent, and castView reports a
    // view of the wrong class with the same description.
    view = finder.findRequiredView(source, R.id.cost_name, "field 'mCostName'");
    target.mCostName = (TextView) finder.castView(view, R.id.cost_name, "field 'mCostName'");
    view = finder.findRequiredView(source, R.id.cost_date, "field 'mCostDate'");
    target.mCostDate = (TextView) finder.castView(view, R.id.cost_date, "field 'mCostDate'");
    view = finder.findRequiredView(source, R.id.cost_chart, "field 'mCostChart'");
    target.mCostChart = (PieChart) finder.castView(view, R.id.cost_chart, "field 'mCostChart'");
    view = finder.findRequiredView(source, R.id.cost_summary, "field 'mCostSummary'");
    target.mCostSummary = (TextView) finder.castView(view, R.id.cost_summary, "field 'mCostSummary'");
    view = finder.findRequiredView(source, R.id.cost_parts, "field 'mCostParts'");
    target.mCostParts = (TextView) finder.castView(view, R.id.cost_parts, "field 'mCostParts'");
    view = finder.findRequiredView(source, R.id.cost_labor, "field 'mCostLabor'");
    target.mCostLabor = (TextView) finder.castView(view, R.id.cost_labor, "field 'mCostLabor'");
    view = finder.findRequiredView(source, R.id.cost_additional, "field 'mCostAdditional'");
    target.mCostAdditional = (TextView) finder.castView(view, R.id.cost_additional, "field 'mCostAdditional'");
    view = finder.findRequiredView(source, R.id.costs_parts_button, "method 'onPartsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPartsClick();
        }
      });
  }

  /**
   * Clearing the fields keeps the fragment from holding views of a destroyed layout. The button
   * listener is left alone because no field refers to it.
   */
  @Override public void reset(T target) {
    target.mCostName = null;
    target.mCostDate = null;
    target.mCostChart = null;
    target.mCostSummary = null;
    target.mCostParts = null;
    target.mCostLabor = null;
    target.mCostAdditional = null;
  }
}
