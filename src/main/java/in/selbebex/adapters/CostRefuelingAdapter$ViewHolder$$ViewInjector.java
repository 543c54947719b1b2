/*
 * Connects a CostRefuelingAdapter row to its holder. inject requires five views in the source, for
 * date, cost, station, amount and unit price, and stores each in its field. reset nulls the same
 * five fields.
 */
package in.selbebex.adapters;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class CostRefuelingAdapter$ViewHolder$$ViewInjector<T extends CostRefuelingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refuel_date, "field 'refuelDate'");
    target.refuelDate = finder.castView(view, R.id.refuel_date, "field 'refuelDate'");
    view = finder.findRequiredView(source, R.id.refuel_cost, "field 'refuelCost'");
    target.refuelCost = finder.castView(view, R.id.refuel_cost, "field 'refuelCost'");
    // The field is named refuelGasSttion, and this assignment, reset and the ViewHolder must all
    // keep that exact spelling.
    view = finder.findRequiredView(source, R.id.refuel_gas_station, "field 'refuelGasSttion'");
    target.refuelGasSttion = finder.castView(view, R.id.refuel_gas_station, "field 'refuelGasSttion'");
    view = finder.findRequiredView(source, R.id.refuel_litres, "field 'refuelLitres'");
    target.refuelLitres = finder.castView(view, R.id.refuel_litres, "field 'refuelLitres'");
    view = finder.findRequiredView(source, R.id.refuel_litres_price, "field 'refuelLitresPrice'");
    target.refuelLitresPrice = finder.castView(view, R.id.refuel_litres_price, "field 'refuelLitresPrice'");
  }

  @Override public void reset(T target) {
    target.refuelDate = null;
    target.refuelCost = null;
    target.refuelGasSttion = null;
    target.refuelLitres = null;
    target.refuelLitresPrice = null;
  }
}
