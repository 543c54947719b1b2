/*
 * Fills an EventsAdapter row holder from its layout. inject finds the required location, title,
 * date and time views by id and casts each into its holder field, and reset nulls the four fields.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class EventsAdapter$ViewHolder$$ViewInjector<T extends EventsAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks any of these ids, the lookup fails with the quoted field name instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.event_location, "field 'eventLocation'");
    target.eventLocation = finder.castView(view, R.id.event_location, "field 'eventLocation'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'eventTitle'");
    target.eventTitle = finder.castView(view, R.id.event_title, "field 'eventTitle'");
    view = finder.findRequiredView(source, R.id.event_date, "field 'eventDate'");
    target.eventDate = finder.castView(view, R.id.event_date, "field 'eventDate'");
    view = finder.findRequiredView(source, R.id.event_time, "field 'eventTime'");
    target.eventTime = finder.castView(view, R.id.event_time, "field 'eventTime'");
  }

  @Override public void reset(T target) {
    target.eventLocation = null;
    target.eventTitle = null;
    target.eventDate = null;
    target.eventTime = null;
  }
}
