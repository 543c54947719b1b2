/*
 * Fills a holder's roadsideName with the row's text1 view on inject, and nulls it on reset so the
 * holder lets go of the view.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds text1 to the roadside assistance name.
 */
public class AssistanceActionsAdapter$ViewHolder$$ViewInjector<T extends AssistanceActionsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout without text1 throws here, with the quoted field named in the error.
    view = finder.findRequiredView(source, android.R.id.text1, "field 'roadsideName'");
    target.roadsideName = finder.castView(view, android.R.id.text1, "field 'roadsideName'");
  }

  @Override public void reset(T target) {
    target.roadsideName = null;
  }
}
