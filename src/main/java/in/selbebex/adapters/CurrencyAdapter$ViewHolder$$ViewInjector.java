/*
 * Binds the CurrencyAdapter row holder to its row: inject looks up the required android.R.id.text1
 * view in the source and casts it into dataName, and reset clears that reference.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CurrencyAdapter$ViewHolder$$ViewInjector<T extends CurrencyAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'dataName'");
    target.dataName = finder.castView(view, android.R.id.text1, "field 'dataName'");
  }

  @Override public void reset(T target) {
    target.dataName = null;
  }
}
