/*
 * Fills AddCostActivity's title and primary icon fields and routes clicks on the icon and the home
 * button to the activity's handlers, finding each id in source through the finder. It must run
 * after the activity's layout is set, as its onCreate does.
 */
package in.selbebex.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/**
 * Binds AddCostActivity's toolbar views and click handlers. Every view is required.
 */
public class AddCostActivity$$ViewInjector<T extends in.selbebex.activities.AddCostActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mUiToolbarTitle'");
        target.mUiToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mUiToolbarTitle'");
        // One lookup both fills the field and gets the listener, so the message, used when the id
        // is absent, names both.
        view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mUiToolbarPrimaryIcon' and method 'onToolbarPrimaryIconClick'");
        target.mUiToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mUiToolbarPrimaryIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onToolbarPrimaryIconClick();
            }
        });
        // Home has no field; it is looked up only to attach the click, which the activity turns
        // into onBackPressed.
        view = finder.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarHomeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onToolbarHomeClick();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views and keep holding the
     * target.
     */
    @Override public void reset(T target) {
        target.mUiToolbarTitle = null;
        target.mUiToolbarPrimaryIcon = null;
    }
}
