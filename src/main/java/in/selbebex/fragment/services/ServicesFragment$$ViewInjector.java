/*
 * Connects a fragment to its layout. inject finds the list, the sync layout and the empty-state
 * views by id in source, casts each one into the matching field of target, and makes a click on
 * the empty add button call onEmptyAddClick. reset clears the three view fields again.
 */
package in.selbebex.fragment.services;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class ServicesFragment$$ViewInjector<T extends ServicesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.services_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.services_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.synchronize_layout, "field 'mSynchronizeLayout'");
    target.mSynchronizeLayout = finder.castView(view, R.id.synchronize_layout, "field 'mSynchronizeLayout'");
    view = finder.findRequiredView(source, R.id.empty_services, "field 'mEmptyServices'");
    target.mEmptyServices = finder.castView(view, R.id.empty_services, "field 'mEmptyServices'");
    view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmptyAddClick();
        }
      });
  }

  @Override public void reset(T target) {
    // Dropping these references lets the old view hierarchy be collected while the fragment object
    // lives on.
    target.mList = null;
    target.mSynchronizeLayout = null;
    target.mEmptyServices = null;
  }
}
