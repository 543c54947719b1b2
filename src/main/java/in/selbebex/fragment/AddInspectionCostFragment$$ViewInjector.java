/*
 * Binds the inspection form's price field after the base form's views are bound, and sets it back
 * to null on reset.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AddInspectionCostFragment$$ViewInjector<T extends in.selbebex.fragment.AddInspectionCostFragment> extends in.selbebex.fragment.BaseCostFormFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The lookup fails, naming the quoted field, when the layout has no cost_price view.
    view = finder.findRequiredView(source, R.id.cost_price, "field 'mCostPrice'");
    target.mCostPrice = finder.castView(view, R.id.cost_price, "field 'mCostPrice'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mCostPrice = null;
  }
}
