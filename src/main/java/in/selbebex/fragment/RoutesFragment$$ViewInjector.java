/*
 * Wires the routes screen views into RoutesFragment. The routes list goes into mList, and its item
 * clicks are forwarded to onItemClick. empty_trips and empty_footer are stored as plain Views
 * without a cast. empty_add is not stored; it only gets a debounced click listener that calls
 * onEmptyAddClick. reset clears the four fields but leaves both listeners on their views.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class RoutesFragment$$ViewInjector<T extends in.selbebex.fragment.RoutesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the item-click binding, so the description text names
    // both.
    view = finder.findRequiredView(source, R.id.routes_list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, R.id.routes_list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_trips, "field 'mEmptyRoutes'");
    target.mEmptyRoutes = view;
    view = finder.findRequiredView(source, R.id.synchronize_layout, "field 'mSynchronizeLayout'");
    target.mSynchronizeLayout = finder.castView(view, R.id.synchronize_layout, "field 'mSynchronizeLayout'");
    view = finder.findRequiredView(source, R.id.empty_footer, "field 'mEmptyFooter'");
    target.mEmptyFooter = view;
    view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onEmptyAddClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mEmptyRoutes = null;
    target.mSynchronizeLayout = null;
    target.mEmptyFooter = null;
  }
}
