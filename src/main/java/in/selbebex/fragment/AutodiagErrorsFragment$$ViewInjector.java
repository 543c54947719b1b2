/*
 * Binds the views of the errors layout to AutodiagErrorsFragment fields and wires the empty_add
 * button to onEmptyAddClick; reset clears the three field references when the view is released.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class AutodiagErrorsFragment$$ViewInjector<T extends AutodiagErrorsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // each field is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.errors_list, "field 'mList'");
     target.mList = finder.castView(view, R.id.errors_list, "field 'mList'"); 
    view = finder.findRequiredView(source, R.id.empty_errors_no_obd, "field 'mEmptyErrorsNoObd'");
     target.mEmptyErrorsNoObd = view; 
    view = finder.findRequiredView(source, R.id.empty_footer, "field 'mEmptyFooter'");
     target.mEmptyFooter = view; 
    view = finder.findRequiredView(source, R.id.empty_add, "method 'onEmptyAddClick'");
    // The debouncing listener ignores a click that follows too closely on the previous one, so a
    // quick double tap calls onEmptyAddClick only once.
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
    target.mList = null;
    target.mEmptyErrorsNoObd = null;
    target.mEmptyFooter = null;
  }
}
