/*
 * Wires the roadside list screen. It stores the list, the sync layout and the empty-state view in
 * the fragment, and sends debounced clicks on the empty-state add button to onEmptyAddClick. reset
 * nulls the three stored views. The add button is never stored; it only receives a listener.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class AssistanceRoadsideFragment$$ViewInjector<T extends in.selbebex.fragment.AssistanceRoadsideFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roadside_list, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.roadside_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.synchronize_layout, "field 'mSynchronizeLayout'");
    target.mSynchronizeLayout = (RelativeLayout) finder.castView(view, R.id.synchronize_layout, "field 'mSynchronizeLayout'");
    view = finder.findRequiredView(source, R.id.empty_roadsides, "field 'mEmptyRoadsides'");
    // No cast is needed because the field is a plain View.
    target.mEmptyRoadsides = view;
    view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap starts the add
    // screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEmptyAddClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mSynchronizeLayout = null;
    target.mEmptyRoadsides = null;
  }
}
