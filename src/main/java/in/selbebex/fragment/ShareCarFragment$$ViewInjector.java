/*
 * Binds the share screen's views to a ShareCarFragment. inject looks up the contacts list, the
 * email field and the empty-state view by id, stores them in the fragment's fields, and wires the
 * add button to onAddActionClick. reset clears those fields. Each lookup is required, so inject
 * fails on a layout that lacks any of these ids.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class ShareCarFragment$$ViewInjector<T extends ShareCarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.contacts_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.share_email, "field 'mShareEmail'");
    target.mShareEmail = finder.castView(view, R.id.share_email, "field 'mShareEmail'");
    view = finder.findRequiredView(source, R.id.empty_share, "field 'mEmpty'");
    target.mEmpty = view;
    view = finder.findRequiredView(source, R.id.add_action, "method 'onAddActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddActionClick();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listener stays attached to the add button's
   * view.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mShareEmail = null;
    target.mEmpty = null;
  }
}
