/*
 * Binds the trip calendar fragment's views and clicks. inject looks up the event list, the empty
 * placeholder and the add button in source, stores the first two on the target's fields, and
 * forwards list item clicks and debounced add-button clicks to the target's handlers. reset clears
 * the two fields.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class TripCalendarFragment$$ViewInjector<T extends TripCalendarFragment>
implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names every binding that needs this view, so the error raised for
        // a missing id says which field and method were affected.
        view = finder.findRequiredView(source, R.id.events_list, "field 'mList' and method 'onItemClick'");
        target.mList = finder.castView(view, R.id.events_list, "field 'mList'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
                target.onItemClick(parent, view, position, id);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_calendar, "field 'mEmptyEvents'");
        target.mEmptyEvents = view;
        view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
        view.setOnClickListener(
        new DebouncingOnClickListener() {
            @Override
            public void doClick(
            android.view.View p0) {
                target.onEmptyAddClick();
            }
        }
        );
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the listeners set in inject stay on the views.
        target.mList = null;
        target.mEmptyEvents = null;

    }
}
