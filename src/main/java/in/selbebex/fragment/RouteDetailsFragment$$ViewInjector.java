/*
 * Binds six views from the route details layout into a RouteDetailsFragment's fields and clears
 * them again. For each id, inject calls findRequiredView and then castView to the field's declared
 * type. The quoted field text in each call names the field in the failure message if the view is
 * missing or has the wrong type.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class RouteDetailsFragment$$ViewInjector<T extends in.selbebex.fragment.RouteDetailsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is written once, so these six ids must exist in whatever view or activity source
   * stands for.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_scrollview, "field 'mMapScollview'");
    target.mMapScollview = finder.castView(view, R.id.map_scrollview, "field 'mMapScollview'");
    view = finder.findRequiredView(source, R.id.route_header, "field 'mRouteHeader'");
    target.mRouteHeader = finder.castView(view, R.id.route_header, "field 'mRouteHeader'");
    view = finder.findRequiredView(source, R.id.route_date, "field 'mRouteDate'");
    target.mRouteDate = finder.castView(view, R.id.route_date, "field 'mRouteDate'");
    view = finder.findRequiredView(source, R.id.route_distance, "field 'mRouteDistance'");
    target.mRouteDistance = finder.castView(view, R.id.route_distance, "field 'mRouteDistance'");
    view = finder.findRequiredView(source, R.id.route_time, "field 'mRouteTime'");
    target.mRouteTime = finder.castView(view, R.id.route_time, "field 'mRouteTime'");
    view = finder.findRequiredView(source, R.id.route_cost, "field 'mRouteCost'");
    target.mRouteCost = finder.castView(view, R.id.route_cost, "field 'mRouteCost'");
  }

  /**
   * Nulls the same six fields that inject sets, so the fragment stops holding views once its
   * layout is gone.
   */
  @Override public void reset(T target) {
    target.mMapScollview = null;
    target.mRouteHeader = null;
    target.mRouteDate = null;
    target.mRouteDistance = null;
    target.mRouteTime = null;
    target.mRouteCost = null;
  }
}
