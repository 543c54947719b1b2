/*
 * Binds the five views of a scheduled-mileage list row into a ScheduledMileageAdapter.ViewHolder,
 * and clears them again. inject finds each id in the source with findRequiredView, which names the
 * quoted field if the view is absent, then casts it to the field's type. reset sets every field
 * back to null so the holder stops referencing the row's views.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import in.selbebex.R;

public class ScheduledMileageAdapter$ViewHolder$$ViewInjector<T extends ScheduledMileageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.planned_title, "field 'plannedTitle'");
    target.plannedTitle = (TextView) finder.castView(view, R.id.planned_title, "field 'plannedTitle'");
    view = (View) finder.findRequiredView(source, R.id.planned_mileage, "field 'plannedMileage'");
    target.plannedMileage = (TextView) finder.castView(view, R.id.planned_mileage, "field 'plannedMileage'");
    view = (View) finder.findRequiredView(source, R.id.mileage_chart, "field 'plannedChart'");
    target.plannedChart = (PieChart) finder.castView(view, R.id.mileage_chart, "field 'plannedChart'");
    // plannedDiff is bound through the platform id android.R.id.text1, so the row layout must
    // declare that id rather than an app-specific one.
    view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'plannedDiff'");
    target.plannedDiff = (TextView) finder.castView(view, android.R.id.text1, "field 'plannedDiff'");
    view = (View) finder.findRequiredView(source, R.id.length_unit, "field 'lengthUnit'");
    target.lengthUnit = (TextView) finder.castView(view, R.id.length_unit, "field 'lengthUnit'");
  }

  @Override public void reset(T target) {
    target.plannedTitle = null;
    target.plannedMileage = null;
    target.plannedChart = null;
    target.plannedDiff = null;
    target.lengthUnit = null;
  }
}
