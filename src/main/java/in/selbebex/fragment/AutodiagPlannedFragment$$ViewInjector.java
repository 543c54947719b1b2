/*
 * Binds the fragment's planned-activity list and empty-state view into its fields, and sends
 * add-button clicks to onEmptyAddClick through a listener that ignores rapid repeat taps.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/** An injector for AutodiagPlannedFragment */
@SuppressWarnings("ALL")
public class AutodiagPlannedFragment$$ViewInjector<T extends in.selbebex.fragment.AutodiagPlannedFragment>
    implements ButterKnife.Injector<T> {

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.planned_list, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.planned_list, "field 'mList'");
    view = (View) finder.findRequiredView(source, R.id.empty_planned, "field 'mEmptyPlanned'");
    target.mEmptyPlanned = view;
    // The add button gets a click listener but no field, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onEmptyAddClick();
      }
    });
  }

  /**
   * Only the two view fields are nulled; the listener stays on the button view.
   */
  public void reset(T target) {
    target.mList = null;
    target.mEmptyPlanned = null;
  }
}
