/*
 * Connects a ContactsAdapter row to its holder. inject requires the contact_name and
 * contact_number views in the source and stores them in the matching TextView fields. reset nulls
 * both fields so the holder stops referencing the row's views.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ContactsAdapter$ViewHolder$$ViewInjector<T extends ContactsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contact_number, "field 'contactNumber'");
    target.contactNumber = finder.castView(view, R.id.contact_number, "field 'contactNumber'");
  }

  @Override public void reset(T target) {
    target.contactName = null;
    target.contactNumber = null;
  }
}
