/*
 * Fills a GasStationsAdapter row holder: inject looks up the required location, brand name and
 * distance views by id and casts each into the matching holder field, and reset sets all three
 * back to null.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class GasStationsAdapter$ViewHolder$$ViewInjector<T extends GasStationsAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks any of these ids, the lookup fails and names the field in the quoted
    // text.
    view = finder.findRequiredView(source, R.id.gas_station_location, "field 'gasStationLocation'");
    target.gasStationLocation = finder.castView(view, R.id.gas_station_location, "field 'gasStationLocation'");
    view = finder.findRequiredView(source, R.id.gas_station_brand_name, "field 'gasStationBrandName'");
    target.gasStationBrandName = finder.castView(view, R.id.gas_station_brand_name, "field 'gasStationBrandName'");
    view = finder.findRequiredView(source, R.id.gas_station_distance, "field 'gasStationDistance'");
    target.gasStationDistance = finder.castView(view, R.id.gas_station_distance, "field 'gasStationDistance'");
  }

  @Override public void reset(T target) {
    target.gasStationLocation = null;
    target.gasStationBrandName = null;
    target.gasStationDistance = null;
  }
}
