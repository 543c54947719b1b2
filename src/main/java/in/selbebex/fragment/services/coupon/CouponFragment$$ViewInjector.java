/*
 * Binds the coupon fragment's views. inject finds the web view, toolbar home icon and toolbar
 * title in the source, casts each onto the target's field and wires a debounced click on the home
 * icon to onBackClick. reset sets all three fields back to null.
 */
package in.selbebex.fragment.services.coupon;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class CouponFragment$$ViewInjector<T extends in.selbebex.fragment.services.coupon.CouponFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so the
    // inflated layout must hold all three ids.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onBackClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // The listener comes from ButterKnife's debouncing base class, which ignores a second tap that
    // arrives before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
  }
}
