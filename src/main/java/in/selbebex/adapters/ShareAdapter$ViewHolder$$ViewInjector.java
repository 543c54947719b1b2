/*
 * Looks up text1 in a row and stores it as the holder's email view; reset sets it back to null.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds text1 to email in a ShareAdapter row.
 */
public class ShareAdapter$ViewHolder$$ViewInjector<T extends ShareAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming the quoted field, if the row layout has no text1.
    view = finder.findRequiredView(source, android.R.id.text1, "field 'email'");
    target.email = finder.castView(view, android.R.id.text1, "field 'email'");
  }

  @Override public void reset(T target) {
    target.email = null;
  }
}
