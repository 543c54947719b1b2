/*
 * Connects BaseListDialog's title, list and empty-text views from the dialog layout, and forwards
 * a row click on the list to the dialog's onItemClick; reset nulls the three views. Every lookup
 * is required, so a layout missing any of the ids throws with the quoted field name.
 */
package in.selbebex.dialogs;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the title, the list with its row click and the empty text of {@link BaseListDialog}.
 */
public class BaseListDialog$$ViewInjector<T extends BaseListDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'mUiTitle'");
    target.mUiTitle = finder.castView(view, R.id.dialog_title, "field 'mUiTitle'");
    view = finder.findRequiredView(source, R.id.dialog_list, "field 'mUiList' and method 'onItemClick'");
    target.mUiList = finder.castView(view, R.id.dialog_list, "field 'mUiList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The adapter view, row view and row id are dropped; only the clicked position reaches
          // the dialog.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.dialog_empty, "field 'mEmptyText'");
  }

  @Override public void reset(T target) {
    target.mUiTitle = null;
    target.mUiList = null;
    target.mEmptyText = null;
  }
}
