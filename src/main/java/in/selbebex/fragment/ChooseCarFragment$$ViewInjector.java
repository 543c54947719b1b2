/*
 * Attaches ChooseCarFragment to its layout: inject stores the list view and forwards row taps and
 * new car button clicks, and reset drops the list reference.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/**
 * Binds the car list with its item click and the new car button.
 */
public class ChooseCarFragment$$ViewInjector<T extends ChooseCarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same required list view is kept in mUiList and given the item listener.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mUiList' and method 'onCarClick'");
    target.mUiList = finder.castView(view, android.R.id.list, "field 'mUiList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; onCarClick uses it as an index into the fragment's car
          // list.
          target.onCarClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.new_car_action, "method 'onNewCarActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNewCarActionClick();
        }
      });
  }

  @Override public void reset(T target) {
    // The new car button has no field, so there is nothing else to clear.
    target.mUiList = null;
  }
}
