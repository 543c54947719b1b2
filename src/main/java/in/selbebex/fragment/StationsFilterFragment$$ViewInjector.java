/*
 * Connects a StationsFilterFragment to its layout. inject finds the toolbar home icon, the title,
 * the primary icon, the selectable list and the select-all button by id, stores each in the
 * fragment and attaches the click handlers. reset clears the fields. Every lookup is required, so
 * a missing id makes inject fail.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class StationsFilterFragment$$ViewInjector<T extends StationsFilterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both a field and a click source, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // The debouncing listener drops clicks that follow one another too closely, so a double tap
    // does not run onTitleClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction' and method 'onToolbarPrimaryIconClick'");
    target.mToolbarPrimaryAction = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onToolbarPrimaryIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.selectable_list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, R.id.selectable_list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_action, "field 'mSelectAllButton' and method 'onSelectAllClick'");
    target.mSelectAllButton = finder.castView(view, R.id.select_all_action, "field 'mSelectAllButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSelectAllClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarPrimaryAction = null;
    target.mList = null;
    target.mSelectAllButton = null;
  }
}
