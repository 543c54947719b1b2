/*
 * Binds the device-name text view by id into a PopupDevicesAdapter holder; reset clears it and
 * leaves the holder's other field alone.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class PopupDevicesAdapter$ViewHolder$$ViewInjector<T extends in.selbebex.adapters.PopupDevicesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // The description names deviceName if the id is absent or the view is not a TextView.
      view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
      target.deviceName = (TextView) finder.castView(view, R.id.device_name, "field 'deviceName'");
    }

    @Override public void reset(T target) {
      target.deviceName = null;
    }
  }
