/*
 * Connects a CarDataAdapter row to its holder: inject requires an android.R.id.text1 view in the
 * source and stores it in dataName, and reset clears that reference.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

public class CarDataAdapter$ViewHolder$$ViewInjector<T extends CarDataAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'dataName'");
    target.dataName = finder.castView(view, android.R.id.text1, "field 'dataName'");
  }

  @Override public void reset(T target) {
    target.dataName = null;
  }
}
