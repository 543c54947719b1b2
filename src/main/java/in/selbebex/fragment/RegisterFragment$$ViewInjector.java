/*
 * Binds RegisterFragment's views to its fields once the base profile views are bound. inject first
 * lets the BaseProfileFragment injector bind its own views. It then finds the email, password,
 * repeat-password and confirm views by id, casts each into its field, and routes the back button
 * to onBackClick. reset nulls the same four fields after the superclass reset. Each lookup carries
 * a description, so a view missing from the layout fails with a message naming the field or
 * method.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class RegisterFragment$$ViewInjector<T extends RegisterFragment> extends BaseProfileFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first, so base fields are already set when this subclass binds its own
    // views.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.register_email, "field 'mUiEmail'");
    target.mUiEmail = finder.castView(view, R.id.register_email, "field 'mUiEmail'");
    view = (View) finder.findRequiredView(source, R.id.register_password, "field 'mUiPassword'");
    target.mUiPassword = finder.castView(view, R.id.register_password, "field 'mUiPassword'");
    view = (View) finder.findRequiredView(source, R.id.register_repeat_password, "field 'mUiRepeatPassword'");
    target.mUiRepeatPassword = finder.castView(view, R.id.register_repeat_password, "field 'mUiRepeatPassword'");
    view = (View) finder.findRequiredView(source, R.id.bottom_action_confirm, "field 'mBottomAction'");
    target.mBottomAction = finder.castView(view, R.id.bottom_action_confirm, "field 'mBottomAction'");
    view = (View) finder.findRequiredView(source, R.id.bottom_action_back, "method 'onBackClick'");
    // The debouncing listener turns rapid repeated taps into one onBackClick call, so the back
    // stack is not popped twice from a single burst of touches.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      }
      );
  }

  @Override public void reset(T target) {
    // The superclass fields are cleared first, which mirrors the order used in inject.
    super.reset(target);

    target.mUiEmail = null;
    target.mUiPassword = null;
    target.mUiRepeatPassword = null;
    target.mBottomAction = null;
  }
}
