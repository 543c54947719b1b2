/*
 * Binds the three action buttons of the choose-device layout to the matching ChooseObdFragment
 * handlers. Each button gets its own DebouncingOnClickListener, which ignores clicks that arrive
 * before the main thread has finished with the current one. reset has nothing to clear because no
 * fields are bound.
 */
package in.selbebex.fragment.tutorial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class ChooseObdFragment$$ViewInjector<T extends ChooseObdFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the handler
    // in that error.
    view = finder.findRequiredView(source, R.id.connect_action, "method 'onConnectActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConnectActionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.connect_premium_action, "method 'onConnectPremiumActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConnectPremiumActionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buy_action, "method 'onBuyActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBuyActionClick();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
