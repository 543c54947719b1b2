/*
 * Binds GasStationsFragment's station list and location-status text from its layout. List item
 * clicks are forwarded to onItemClick with all four arguments unchanged. reset clears both fields
 * after the views are gone.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class GasStationsFragment$$ViewInjector<T extends in.selbebex.fragment.GasStationsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the list is missing, so no null check
    // is needed before the listener is attached below.
    view = finder.findRequiredView(source, R.id.gas_stations_list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, R.id.gas_stations_list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.obtaining_location, "field 'mObtainingLocation'");
    target.mObtainingLocation = finder.castView(view, R.id.obtaining_location, "field 'mObtainingLocation'");
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mObtainingLocation = null;
  }
}
