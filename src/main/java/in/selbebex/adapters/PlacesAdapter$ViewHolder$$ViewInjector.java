/*
 * Looks up a row's place_name and place_address views and stores them in the holder's two fields;
 * reset nulls both so the holder drops the views.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the name and address views of a PlacesAdapter row.
 */
public class PlacesAdapter$ViewHolder$$ViewInjector<T extends PlacesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required: a layout missing either id throws, naming the quoted field.
    view = finder.findRequiredView(source, R.id.place_name, "field 'placeName'");
    target.placeName = finder.castView(view, R.id.place_name, "field 'placeName'");
    view = finder.findRequiredView(source, R.id.place_address, "field 'placeAddress'");
    target.placeAddress = finder.castView(view, R.id.place_address, "field 'placeAddress'");
  }

  @Override public void reset(T target) {
    target.placeName = null;
    target.placeAddress = null;
  }
}
