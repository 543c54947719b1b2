/*
 * Binds the calendar chooser's views and click handlers. inject looks up each required view by id
 * in the source, casts it into the matching field on the target, and attaches a listener that
 * forwards to the target's handler. reset clears those five fields. inject only works once the
 * layout holding these ids exists, because every lookup is required.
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

/** A class calling methods on the target object */
public class ChooseCalendarFragment$$ViewInjector<T extends ChooseCalendarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted description is only used to word
    // that error.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // The listener goes on the same view just stored in mToolbarHome. ButterKnife's debouncing
    // listener ignores rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction' and method 'onPrimaryIconClick'");
    target.mToolbarPrimaryAction = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPrimaryIconClick();
        }
      });
    // Unlike the buttons, the list gets a plain OnItemClickListener, so row taps are not
    // debounced. All four callback arguments are passed through unchanged.
    view = finder.findRequiredView(source, R.id.selectable_list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, R.id.selectable_list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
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
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectAllClick();
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarPrimaryAction = null;
    target.mList = null;
    target.mSelectAllButton = null;
  }
}
