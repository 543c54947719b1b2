/*
 * Binds the five text views of a route row into a RoutesAdapter holder: header, date, distance,
 * time and cost, each found by id and cast to TextView. reset returns each field to null.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class RoutesAdapter$ViewHolder$$ViewInjector<T extends in.selbebex.adapters.RoutesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * A missing id or a view that is not a TextView fails with the field description passed
     * alongside the id, so the routes row layout must hold all five.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.route_header, "field 'routeHeader'");
      target.routeHeader = (TextView) finder.castView(view, R.id.route_header, "field 'routeHeader'");
      view = finder.findRequiredView(source, R.id.route_date, "field 'routeDate'");
      target.routeDate = (TextView) finder.castView(view, R.id.route_date, "field 'routeDate'");
      view = finder.findRequiredView(source, R.id.route_distance, "field 'routeDistance'");
      target.routeDistance = (TextView) finder.castView(view, R.id.route_distance, "field 'routeDistance'");
      view = finder.findRequiredView(source, R.id.route_time, "field 'routeTime'");
      target.routeTime = (TextView) finder.castView(view, R.id.route_time, "field 'routeTime'");
      view = finder.findRequiredView(source, R.id.route_cost, "field 'routeCost'");
      target.routeCost = (TextView) finder.castView(view, R.id.route_cost, "field 'routeCost'");
    }

    /**
     * Releases the holder's references to the row views.
     */
    @Override public void reset(T target) {
      target.routeHeader = null;
      target.routeDate = null;
      target.routeDistance = null;
      target.routeTime = null;
      target.routeCost = null;
    }
  }
