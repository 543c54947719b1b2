/*
 * Binds FirstAidFragment's toolbar back icon, title text and web view from an inflated layout onto
 * its fields, and routes back-icon clicks to onToolbarTitleClick. inject needs the layout to exist
 * already. reset clears the same three fields so the fragment holds no views after they are torn
 * down.
 */
package in.selbebex.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class FirstAidFragment$$ViewInjector<T extends in.selbebex.fragment.FirstAidFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds ButterKnife's error when the id is missing, so a layout
    // without toolbar_home fails here rather than later.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onToolbarTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mWebView = null;
  }
}
