/*
 * Binds the views of an inflated AddPartFragment layout to the fragment's fields and connects its
 * click handlers. `inject` finds each required view by id in `source`, casts it to the field's
 * type and stores it on the target. The home icon, primary icon and add button get click listeners
 * that call the fragment's handler methods. `reset` sets the six stored view fields back to null,
 * so `inject` must run again before the fragment uses them.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class AddPartFragment$$ViewInjector<T extends AddPartFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` throws when the id is absent from `source`, and the quoted text names
        // the field and method in that error, so a layout without this id fails here rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
        target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
        // The debouncing listener ignores a click that comes right after one it has just handled,
        // so a fast double tap calls `onToolbarTitleClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onToolbarTitleClick();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction' and method 'onPrimaryIconClick'");
        target.mToolbarPrimaryAction = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPrimaryIconClick();
            }
        });
        view = finder.findRequiredView(source, R.id.parts_list, "field 'mList'");
        target.mList = finder.castView(view, R.id.parts_list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.part_name, "field 'mPartName'");
        target.mPartName = finder.castView(view, R.id.part_name, "field 'mPartName'");
        view = finder.findRequiredView(source, R.id.empty_parts, "field 'mEmptyParts'");
        target.mEmptyParts = finder.castView(view, R.id.empty_parts, "field 'mEmptyParts'");
        // The add button is bound only to a method, with no field, so `reset` has nothing to clear
        // for it while its listener stays on the view.
        view = finder.findRequiredView(source, R.id.add_action, "method 'onAddClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAddClick();
            }
        });
    }

    /**
     * Clears only the field references; the click listeners set in `inject` stay attached to their
     * views.
     */
    @Override public void reset(T target) {
        target.mToolbarHome = null;
        target.mToolbarTitle = null;
        target.mToolbarPrimaryAction = null;
        target.mList = null;
        target.mPartName = null;
        target.mEmptyParts = null;
    }
}
