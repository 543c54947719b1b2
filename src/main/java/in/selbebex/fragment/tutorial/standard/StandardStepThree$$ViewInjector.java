/*
 * Binds mDevicesList and forwards each item click on it to the fragment's onDeviceClick with the
 * clicked position; reset clears only the field.
 */
package in.selbebex.fragment.tutorial.standard;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the device list and its item clicks.
 */
public class StandardStepThree$$ViewInjector<T extends in.selbebex.fragment.tutorial.standard.StandardStepThree> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devices_list, "field 'mDevicesList' and method 'onDeviceClick'");
    target.mDevicesList = finder.castView(view, R.id.devices_list, "field 'mDevicesList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the parent, row view and row id are ignored.
          target.onDeviceClick(p2);
        }
      });
  }

  @Override public void reset(T target) {
    target.mDevicesList = null;
  }
}
