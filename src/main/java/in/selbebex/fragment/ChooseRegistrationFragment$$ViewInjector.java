/*
 * Binds the registration screen's views and clicks. Three label views are stored in fields, and
 * the terms link also forwards taps to onTermsLinkClick. The Facebook, login and email buttons are
 * looked up only to attach click handlers, so they need no fields. reset nulls the three stored
 * fields.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/** A class calling methods on the target object */
public class ChooseRegistrationFragment$$ViewInjector<T extends ChooseRegistrationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facebook_button_label, "field 'mFacebookButtonLabel'");
    target.mFacebookButtonLabel = finder.castView(view, R.id.facebook_button_label, "field 'mFacebookButtonLabel'");
    view = finder.findRequiredView(source, R.id.google_button_label, "field 'mGoogleButtonLabel'");
    target.mGoogleButtonLabel = finder.castView(view, R.id.google_button_label, "field 'mGoogleButtonLabel'");
    view = finder.findRequiredView(source, R.id.terms_link, "field 'mTermsLink' and method 'onTermsLinkClick'");
    target.mTermsLink = finder.castView(view, R.id.terms_link, "field 'mTermsLink'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTermsLinkClick();
        }
      });
    // This view must exist in the layout even though it is never stored; it is needed only for its
    // click handler.
    view = finder.findRequiredView(source, R.id.facebook_button, "method 'onFacebookClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFacebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.login_action, "method 'onLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.email_registration_button, "method 'onEmailRegistrationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEmailRegistrationClick();
        }
      });
  }

  /**
   * Only stored references are cleared; the click listeners on the views remain in place.
   */
  @Override public void reset(T target) {
    target.mFacebookButtonLabel = null;
    target.mGoogleButtonLabel = null;
    target.mTermsLink = null;
  }
}
