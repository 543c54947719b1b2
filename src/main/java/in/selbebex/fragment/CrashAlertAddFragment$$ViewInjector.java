/*
 * Binds CrashAlertAddFragment's toolbar views and contacts list from the given source and attaches
 * their listeners, in the form Butter Knife expects. inject looks up each required view by id,
 * casts it into the matching field, and for clickable views installs a listener that forwards to
 * the fragment's handler method. reset clears every bound field so the fragment holds no views
 * after they are torn down.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class CrashAlertAddFragment$$ViewInjector<T extends CrashAlertAddFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text is used in the error Butter Knife raises when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one is
    // handled, so a quick double tap on the back icon calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onToolbarTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // The primary icon opens search through onToolbarPrimaryIconClick, with the same debounced
    // listener.
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon' and method 'onToolbarPrimaryIconClick'");
    target.mToolbarPrimaryIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onToolbarPrimaryIconClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'mToolbarSearch'");
    target.mToolbarSearch = finder.castView(view, R.id.toolbar_search, "field 'mToolbarSearch'");
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'mList' and method 'onItemClick'");
    target.mList = finder.castView(view, R.id.contacts_list, "field 'mList'");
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
  }

  @Override public void reset(T target) {
    // All five fields that inject set are nulled here, keeping the two methods in step.
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarPrimaryIcon = null;
    target.mToolbarSearch = null;
    target.mList = null;
  }
}
