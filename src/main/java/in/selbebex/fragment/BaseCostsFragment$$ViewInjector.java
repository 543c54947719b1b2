/*
 * Binds the costs list and its empty-state view to a BaseCostsFragment and routes clicks on the
 * empty_add view to onEmptyAddClick. All three ids are required lookups, and reset clears the two
 * stored fields.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class BaseCostsFragment$$ViewInjector<T extends in.selbebex.fragment.BaseCostsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.empty_costs, "field 'mEmptyCosts'");
    target.mEmptyCosts = view;
    // This view is looked up only for its click listener and is not stored, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmptyAddClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mEmptyCosts = null;
  }
}
