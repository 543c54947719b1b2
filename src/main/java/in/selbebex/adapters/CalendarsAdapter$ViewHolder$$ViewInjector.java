/*
 * Finds a calendar row's title text view and tick checkbox by id and stores them in the holder,
 * failing with a message naming the field when either is missing; reset clears both references.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class CalendarsAdapter$ViewHolder$$ViewInjector<T extends CalendarsAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectable_title, "field 'calendarTitle'");
    target.calendarTitle = finder.castView(view, R.id.selectable_title, "field 'calendarTitle'");
    view = finder.findRequiredView(source, R.id.selectable_tick, "field 'calendarTick'");
    target.calendarTick = finder.castView(view, R.id.selectable_tick, "field 'calendarTick'");
  }

  @Override public void reset(T target) {
    target.calendarTitle = null;
    target.calendarTick = null;
  }
}
