/*
 * Looks up a row's place_name and place_address views and stores them as the holder's addressLine
 * and addressArea; reset nulls both.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the two address-line views of a PointsAdapter row.
 */
public class PointsAdapter$ViewHolder$$ViewInjector<T extends PointsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required: a layout missing either id throws, naming the quoted field.
    view = finder.findRequiredView(source, R.id.place_name, "field 'addressLine'");
    target.addressLine = finder.castView(view, R.id.place_name, "field 'addressLine'");
    view = finder.findRequiredView(source, R.id.place_address, "field 'addressArea'");
    target.addressArea = finder.castView(view, R.id.place_address, "field 'addressArea'");
  }

  @Override public void reset(T target) {
    target.addressLine = null;
    target.addressArea = null;
  }
}
