/*
 * Binds the four views of a scheduled-time list row into a ScheduledTimeAdapter.ViewHolder and
 * clears them on reset. Each view is found by id with findRequiredView, which names the quoted
 * field if it is absent, and then cast to the field's type.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ScheduledTimeAdapter$ViewHolder$$ViewInjector<T extends ScheduledTimeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.circle_time_layout, "field 'circleLayout'");
    target.circleLayout = (LinearLayout) finder.castView(view, R.id.circle_time_layout, "field 'circleLayout'");
    view = (View) finder.findRequiredView(source, R.id.planned_title, "field 'plannedTitle'");
    target.plannedTitle = (TextView) finder.castView(view, R.id.planned_title, "field 'plannedTitle'");
    view = (View) finder.findRequiredView(source, R.id.planned_date, "field 'plannedDate'");
    target.plannedDate = (TextView) finder.castView(view, R.id.planned_date, "field 'plannedDate'");
    // The day-difference text uses the platform id android.R.id.text1, which the row layout must
    // therefore define.
    view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'plannedDifference'");
    target.plannedDifference = (TextView) finder.castView(view, android.R.id.text1, "field 'plannedDifference'");
  }

  @Override public void reset(T target) {
    target.circleLayout = null;
    target.plannedTitle = null;
    target.plannedDate = null;
    target.plannedDifference = null;
  }
}
