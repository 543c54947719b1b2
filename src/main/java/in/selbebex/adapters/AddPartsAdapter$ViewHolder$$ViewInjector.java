/*
 * Binds the part name text view of a list row to the holder's partName field by id, failing when
 * that view is missing, and clears the field again on reset.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AddPartsAdapter$ViewHolder$$ViewInjector<T extends AddPartsAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_field, "field 'partName'");
    target.partName = finder.castView(view, R.id.name_field, "field 'partName'");
  }

  @Override public void reset(T target) {
    target.partName = null;
  }
}
