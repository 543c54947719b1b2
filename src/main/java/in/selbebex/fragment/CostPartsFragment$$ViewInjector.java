/*
 * Binds the parts ListView of CostPartsFragment by id when the view is created, and nulls the
 * field in reset so no destroyed view is kept.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class CostPartsFragment$$ViewInjector<T extends CostPartsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parts_list, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.parts_list, "field 'mList'");
  }

  @Override public void reset(T target) {
    target.mList = null;
  }
}
