/*
 * Fills a holder's garageName with the row's text1 view on inject, and sets it back to null on
 * reset.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds text1 to the garage name.
 */
public class GarageActionsAdapter$ViewHolder$$ViewInjector<T extends GarageActionsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout without text1 fails here, naming the missing field in the error.
    view = finder.findRequiredView(source, android.R.id.text1, "field 'garageName'");
    target.garageName = finder.castView(view, android.R.id.text1, "field 'garageName'");
  }

  @Override public void reset(T target) {
    target.garageName = null;
  }
}
