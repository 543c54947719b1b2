/*
 * Binds the trip points fragment's views and clicks. inject looks up the platform list, the empty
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

public class TripPointsFragment$$ViewInjector<T extends TripPointsFragment>
implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both bindings that need this view, so the error for a
        // missing list says what was affected.
        view = finder.findRequiredView(source, android.R.id.list, "field 'mList' and method 'onItemClick'");
        target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
            AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_favourite, "field 'mEmptyFavourite'");
        target.mEmptyFavourite = view;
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
        target.mEmptyFavourite = null;

    }
}
