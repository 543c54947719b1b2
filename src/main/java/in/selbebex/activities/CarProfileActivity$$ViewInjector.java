/*
 * Fills CarProfileActivity's title and primary icon fields and routes clicks on the icon and on
 * the home button to the activity's handler methods. inject needs the activity's layout already
 * set, since every view is required and a missing id throws.
 */
package in.selbebex.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/**
 * Binds the toolbar views and click handlers that CarProfileActivity declares with InjectView and
 * OnClick.
 */
public class CarProfileActivity$$ViewInjector<T extends in.selbebex.activities.CarProfileActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mUiToolbarTitle'");
        target.mUiToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mUiToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mUiToolbarPrimaryIcon' and method 'onToolbarPrimaryIconClick'");
        target.mUiToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mUiToolbarPrimaryIcon'");
        // This click reaches onToolbarPrimaryIconClick, which the activity ignores while no
        // toolbar listener is set.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onToolbarPrimaryIconClick();
            }
        });
        // Home is looked up only to attach its click; it has no field, so reset does not touch it.
        view = finder.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarHomeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onToolbarHomeClick();
            }
        });
    }

    /**
     * Clearing the fields drops the views, but both debouncing listeners stay attached and still
     * reference the target.
     */
    @Override public void reset(T target) {
        target.mUiToolbarTitle = null;
        target.mUiToolbarPrimaryIcon = null;
    }
}
