/*
 * Binds AddAssistanceFragment's list: inject adds a row listener to the base bindings, and reset
 * only defers to the base.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

/**
 * Runs the base bindings, then routes a row tap of the list to onItemClick.
 */
public class AddAssistanceFragment$$ViewInjector<T extends AddAssistanceFragment> extends in.selbebex.fragment.BaseSearchableFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, android.R.id.list, "method 'onItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the row position reaches the fragment; the views and the row id are dropped.
          target.onItemClick(p2);
        }
      });
  }

  @Override public void reset(T target) {
    // No field is bound here, so nothing of this class's own needs clearing.
    super.reset(target);

  }
}
