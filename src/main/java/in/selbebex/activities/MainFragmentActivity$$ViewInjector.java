/*
 * Binds the views of a MainFragmentActivity layout to its fields and click methods. inject looks
 * up each id in source through the Finder, casts the view to the field's type and stores it. For
 * ids tied to a method, it installs a debouncing click listener that calls that method on target.
 * Some ids get both a field and a listener, and eleven ids get only a listener with no field.
 * reset clears the fourteen view fields and leaves the listeners on the views. Every lookup is
 * required, so inject must run after the layout that holds all these ids is in place.
 */
package in.selbebex.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/**
 * T is bounded by MainFragmentActivity, so the same injector serves its subclasses. The injector
 * and its listeners reach package-private fields and methods such as connector directly, so this
 * class must stay in the activity's package.
 */
public class MainFragmentActivity$$ViewInjector<T extends in.selbebex.activities.MainFragmentActivity> implements ButterKnife.Injector<T> {
    /**
     * In MainFragmentActivity.onCreate, ButterKnife.inject(this) passes the activity as both
     * target and source. target is final because the anonymous listeners capture it, and each
     * listener keeps a reference to the activity for as long as its view holds it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup and only matters to the listener line that follows it,
        // if any.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that failure. The layout must therefore contain every id looked
        // up below.
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mUiDrawerLayout'");
        target.mUiDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mUiDrawerLayout'");
        view = finder.findRequiredView(source, R.id.left_drawer_layout, "field 'mUiDrawerMenuLayout'");
        target.mUiDrawerMenuLayout = finder.castView(view, R.id.left_drawer_layout, "field 'mUiDrawerMenuLayout'");
        view = finder.findRequiredView(source, R.id.menu_car_name, "field 'mUiCarName'");
        target.mUiCarName = finder.castView(view, R.id.menu_car_name, "field 'mUiCarName'");
        view = finder.findRequiredView(source, R.id.menu_car_description, "field 'mUiCarDescription'");
        target.mUiCarDescription = finder.castView(view, R.id.menu_car_description, "field 'mUiCarDescription'");
        view = finder.findRequiredView(source, R.id.menu_connection_status, "field 'mUiConnectionStatus'");
        target.mUiConnectionStatus = finder.castView(view, R.id.menu_connection_status, "field 'mUiConnectionStatus'");
        // The description covers both bindings of this id, so a missing view reports the field and
        // the connector method together.
        view = finder.findRequiredView(source, R.id.menu_connection_action, "field 'mUiConnectionAction' and method 'connector'");
        target.mUiConnectionAction = finder.castView(view, R.id.menu_connection_action, "field 'mUiConnectionAction'");
        // The listener goes on the found view, which is the same object as the cast field.
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so
        // rapid taps run connector once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.connector();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_connection_layout, "field 'mUiConnectionLayout'");
        target.mUiConnectionLayout = finder.castView(view, R.id.menu_connection_layout, "field 'mUiConnectionLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // No castView is needed here because mToolbar is declared as a plain View.
        target.mToolbar = view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon' and method 'onToolbarPrimaryIconClick'");
        target.mToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onToolbarPrimaryIconClick();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_secondary_icon, "field 'mToolbarSecondaryIcon' and method 'onToolbarSecondaryIconClick'");
        target.mToolbarSecondaryIcon = finder.castView(view, R.id.toolbar_secondary_icon, "field 'mToolbarSecondaryIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onToolbarSecondaryIconClick();
            }
        });
        view = finder.findRequiredView(source, R.id.feedback_rating_bar, "field 'mFeedbackRating'");
        target.mFeedbackRating = finder.castView(view, R.id.feedback_rating_bar, "field 'mFeedbackRating'");
        view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
        target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onToolbarTitleClick();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_debug_options, "field 'mMenuDebugOptions' and method 'showDebugOptions'");
        target.mMenuDebugOptions = finder.castView(view, R.id.menu_debug_options, "field 'mMenuDebugOptions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.showDebugOptions();
            }
        });
        // From here on the ids carry only a click method, so the view is never stored on target
        // and reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.menu_autodiagnostics, "method 'showAutoDiagnostic'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showAutoDiagnostic();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_maintenance_cost, "method 'showMaintenanceCost'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showMaintenanceCost();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_manufacturer_recommendation, "method 'showRecommendation'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showRecommendation();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_find_service, "method 'showFindService'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showFindService();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_gas_stations, "method 'showGasStations'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showGasStations();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_car_location, "method 'showCarLocation'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showCarLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_my_routes, "method 'showMyRouter'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showMyRouter();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_settings, "method 'showSettings'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showSettings();
            }
        });
        view = finder.findRequiredView(source, R.id.menu_action_dashboard, "method 'showDashboard'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.showDashboard();
            }
        });
        view = finder.findRequiredView(source, R.id.feedback_layout, "method 'onFeedbackClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onFeedbackClick();
            }
        });
        // car_layout is the last lookup. A failure at any earlier required lookup leaves the
        // fields and listeners after it unset.
        view = finder.findRequiredView(source, R.id.car_layout, "method 'onCarClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onCarClick();
            }
        });
    }

    /**
     * Nulls each field that inject assigned, so the activity stops referencing those views. The
     * click listeners set in inject stay on the views and still point at target.
     */
    @Override public void reset(T target) {
        target.mUiDrawerLayout = null;
        target.mUiDrawerMenuLayout = null;
        target.mUiCarName = null;
        target.mUiCarDescription = null;
        target.mUiConnectionStatus = null;
        target.mUiConnectionAction = null;
        target.mUiConnectionLayout = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarPrimaryIcon = null;
        target.mToolbarSecondaryIcon = null;
        target.mFeedbackRating = null;
        target.mToolbarHome = null;
        target.mMenuDebugOptions = null;
    }
}
