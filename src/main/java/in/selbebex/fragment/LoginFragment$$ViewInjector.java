/*
 * ButterKnife injector for LoginFragment. inject finds three fields and five click targets in the
 * source view, casts and assigns the fields, and wires each button to its fragment handler. reset
 * nulls only the three fields and leaves the click listeners on the views.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class LoginFragment$$ViewInjector<T extends in.selbebex.fragment.LoginFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, with the quoted description
    // in the message. Every lookup here is required.
    view = finder.findRequiredView(source, R.id.login_email, "field 'mUiEmail'");
    target.mUiEmail = finder.castView(view, R.id.login_email, "field 'mUiEmail'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mUiPassword'");
    target.mUiPassword = finder.castView(view, R.id.login_password, "field 'mUiPassword'");
    view = finder.findRequiredView(source, R.id.login_logo, "field 'mUiLogo'");
    target.mUiLogo = finder.castView(view, R.id.login_logo, "field 'mUiLogo'");
    view = finder.findRequiredView(source, R.id.login_register, "method 'onRegisterClick'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. This keeps a quick double tap from running a handler twice, for example starting
    // two login tasks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegisterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.login_forget_password_button, "method 'onRecoverPasswordClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRecoverPasswordClick();
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_button, "method 'onFacebookLoginClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFacebookLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.google_button, "method 'onGoogleButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGoogleButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.login_login_button, "method 'onLoginClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLoginClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.mUiEmail = null;
    target.mUiPassword = null;
    target.mUiLogo = null;
  }
}
