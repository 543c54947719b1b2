/*
 * Connects the home screen layout's views to the fragment's view fields with Butter Knife. inject
 * looks up each id under source through the finder, which fails when a required view is missing,
 * and casts it to the field's type. It also gives the location action view a debounced click
 * listener that calls onLocationClick. reset nulls all sixteen view fields so the fragment stops
 * holding views once they are discarded.
 */
package in.selbebex.fragment.dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the injector fill a HomescreenFragment or any subclass of it.
 */
public class HomescreenFragment$$ViewInjector<T extends in.selbebex.fragment.dashboard.HomescreenFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the view or activity the finder searches; finder abstracts how ids are looked up in
   * it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; only the last lookup, the location action, is
    // still needed afterwards to attach the listener.
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field in
    // that error message.
    view = finder.findRequiredView(source, in.selbebex.R.id.connection_icon, "field 'mConnectionIcon'");
    // castView casts the view to the field's declared type, reporting the same field description
    // if the cast fails.
    target.mConnectionIcon = finder.castView(view, in.selbebex.R.id.connection_icon, "field 'mConnectionIcon'");
    view = finder.findRequiredView(source, in.selbebex.R.id.connection_label, "field 'mConnectionLabel'");
    target.mConnectionLabel = finder.castView(view, in.selbebex.R.id.connection_label, "field 'mConnectionLabel'");
    view = finder.findRequiredView(source, in.selbebex.R.id.engine_icon, "field 'mEngineIcon'");
    target.mEngineIcon = finder.castView(view, in.selbebex.R.id.engine_icon, "field 'mEngineIcon'");
    view = finder.findRequiredView(source, in.selbebex.R.id.engine_label, "field 'mEngineLabel'");
    target.mEngineLabel = finder.castView(view, in.selbebex.R.id.engine_label, "field 'mEngineLabel'");
    view = finder.findRequiredView(source, in.selbebex.R.id.accumulator_icon, "field 'mAccumulatorIcon'");
    target.mAccumulatorIcon = finder.castView(view, in.selbebex.R.id.accumulator_icon, "field 'mAccumulatorIcon'");
    view = finder.findRequiredView(source, in.selbebex.R.id.accumulator_label, "field 'mAccumulatorLabel'");
    target.mAccumulatorLabel = finder.castView(view, in.selbebex.R.id.accumulator_label, "field 'mAccumulatorLabel'");
    view = finder.findRequiredView(source, in.selbebex.R.id.location_label, "field 'mLocationLabel'");
    target.mLocationLabel = finder.castView(view, in.selbebex.R.id.location_label, "field 'mLocationLabel'");
    view = finder.findRequiredView(source, in.selbebex.R.id.location_time, "field 'mLocationTime'");
    target.mLocationTime = finder.castView(view, in.selbebex.R.id.location_time, "field 'mLocationTime'");
    view = finder.findRequiredView(source, in.selbebex.R.id.location_date, "field 'mLocationDate'");
    target.mLocationDate = finder.castView(view, in.selbebex.R.id.location_date, "field 'mLocationDate'");
    view = finder.findRequiredView(source, in.selbebex.R.id.feed, "field 'mFeed'");
    target.mFeed = finder.castView(view, in.selbebex.R.id.feed, "field 'mFeed'");
    view = finder.findRequiredView(source, in.selbebex.R.id.feed_header, "field 'mFeedHeader'");
    target.mFeedHeader = finder.castView(view, in.selbebex.R.id.feed_header, "field 'mFeedHeader'");
    view = finder.findRequiredView(source, in.selbebex.R.id.feed_header_title, "field 'mFeedHeaderTitle'");
    target.mFeedHeaderTitle = finder.castView(view, in.selbebex.R.id.feed_header_title, "field 'mFeedHeaderTitle'");
    view = finder.findRequiredView(source, in.selbebex.R.id.feed_empty_view, "field 'mFeedEmptyView'");
    target.mFeedEmptyView = finder.castView(view, in.selbebex.R.id.feed_empty_view, "field 'mFeedEmptyView'");
    view = finder.findRequiredView(source, in.selbebex.R.id.dashboard_upper_header, "field 'mUpperHeaderLayout'");
    target.mUpperHeaderLayout = finder.castView(view, in.selbebex.R.id.dashboard_upper_header, "field 'mUpperHeaderLayout'");
    view = finder.findRequiredView(source, in.selbebex.R.id.dashboard_location_header, "field 'mLocationHeaderLayout'");
    target.mLocationHeaderLayout = finder.castView(view, in.selbebex.R.id.dashboard_location_header, "field 'mLocationHeaderLayout'");
    // This description mentions both the field and the click method because one view serves both
    // bindings.
    view = finder.findRequiredView(source, in.selbebex.R.id.location_action, "field 'mLocationAction' and method 'onLocationClick'");
    target.mLocationAction = finder.castView(view, in.selbebex.R.id.location_action, "field 'mLocationAction'");
    // The debouncing listener drops further clicks until its re-enable runs on the main thread, so
    // a rapid double tap calls onLocationClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final and captured here, so the listener always calls the fragment that was
          // bound at inject time.
          target.onLocationClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays attached to the view.
   */
  @Override public void reset(T target) {
    target.mConnectionIcon = null;
    target.mConnectionLabel = null;
    target.mEngineIcon = null;
    target.mEngineLabel = null;
    target.mAccumulatorIcon = null;
    target.mAccumulatorLabel = null;
    target.mLocationLabel = null;
    target.mLocationTime = null;
    target.mLocationDate = null;
    target.mFeed = null;
    target.mFeedHeader = null;
    target.mFeedHeaderTitle = null;
    target.mFeedEmptyView = null;
    target.mUpperHeaderLayout = null;
    target.mLocationHeaderLayout = null;
    target.mLocationAction = null;
  }
}
