/*
 * Fills a GasFilterAdapter row holder: inject finds the required title text view and tick checkbox
 * by id and casts them into stationTitle and stationTick, and reset nulls both fields.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class GasFilterAdapter$ViewHolder$$ViewInjector<T extends GasFilterAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectable_title, "field 'stationTitle'");
    target.stationTitle = finder.castView(view, R.id.selectable_title, "field 'stationTitle'");
    // The view under selectable_tick has to be a CheckBox to be assigned to stationTick.
    view = finder.findRequiredView(source, R.id.selectable_tick, "field 'stationTick'");
    target.stationTick = finder.castView(view, R.id.selectable_tick, "field 'stationTick'");
  }

  @Override public void reset(T target) {
    target.stationTitle = null;
    target.stationTick = null;
  }
}
