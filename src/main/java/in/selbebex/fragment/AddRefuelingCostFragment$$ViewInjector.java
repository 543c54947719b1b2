/*
 * Binds the refueling form's own views on top of the bindings of the base cost form. `inject` runs
 * the parent's `inject` first and then finds and casts the gas-station, price, amount and
 * amount-label views. `reset` clears the parent's fields and then these four. No click handlers
 * are added here.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AddRefuelingCostFragment$$ViewInjector<T extends AddRefuelingCostFragment> extends BaseCostFormFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.cost_gas_station, "field 'mCostGasStastion'");
        target.mCostGasStastion = finder.castView(view, R.id.cost_gas_station, "field 'mCostGasStastion'");
        view = finder.findRequiredView(source, R.id.cost_price, "field 'mCostPrice'");
        target.mCostPrice = finder.castView(view, R.id.cost_price, "field 'mCostPrice'");
        view = finder.findRequiredView(source, R.id.cost_value, "field 'mCostValue'");
        target.mCostValue = finder.castView(view, R.id.cost_value, "field 'mCostValue'");
        view = finder.findRequiredView(source, R.id.cost_value_label, "field 'mCostValueLabel'");
        target.mCostValueLabel = finder.castView(view, R.id.cost_value_label, "field 'mCostValueLabel'");
    }

    /**
     * Calls the parent's `reset` first, so the shared form fields are cleared as well as these
     * four.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.mCostGasStastion = null;
        target.mCostPrice = null;
        target.mCostValue = null;
        target.mCostValueLabel = null;
    }
}
