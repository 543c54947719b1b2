/*
 * Looks up each view by id in source and stores it in the fragment's field, or throws from
 * findRequiredView when the layout lacks that id; reset later clears those fields.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the list, the empty view and its add button of CrashAlertContactsFragment.
 */
public class CrashAlertContactsFragment$$ViewInjector<T extends CrashAlertContactsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mUiList'");
    target.mUiList = finder.castView(view, android.R.id.list, "field 'mUiList'");
    view = finder.findRequiredView(source, R.id.empty_contacts, "field 'mUiEmptyContacts'");
    target.mUiEmptyContacts = view;
    // The add button is looked up only to attach its click; no field holds it.
    view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    // The debouncing listener drops taps that follow the first too closely, so one quick double
    // tap does not call onEmptyAddClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmptyAddClick();
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listener stays on the add button view.
   */
  @Override public void reset(T target) {
    target.mUiList = null;
    target.mUiEmptyContacts = null;
  }
}
