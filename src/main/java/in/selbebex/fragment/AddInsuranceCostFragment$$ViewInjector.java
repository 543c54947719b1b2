/*
 * Binds the insurance form's description and price fields after the base form's views, and sets
 * both back to null on reset, so the fragment keeps no view references.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AddInsuranceCostFragment$$ViewInjector<T extends in.selbebex.fragment.AddInsuranceCostFragment> extends in.selbebex.fragment.BaseCostFormFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup fails, naming the quoted field, when the layout lacks that id; castView then
    // casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.cost_description, "field 'mCostDescription'");
    target.mCostDescription = finder.castView(view, R.id.cost_description, "field 'mCostDescription'");
    view = finder.findRequiredView(source, R.id.cost_price, "field 'mCostPrice'");
    target.mCostPrice = finder.castView(view, R.id.cost_price, "field 'mCostPrice'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mCostDescription = null;
    target.mCostPrice = null;
  }
}
