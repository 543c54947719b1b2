/*
 * Binds ResetPasswordFragment's email field and three buttons to the fragment. inject finds the
 * email view and casts it into mUiEmail. It then attaches debouncing click listeners that call
 * onResetClick, onLoginClick and onRegisterClick. reset nulls only the email field.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class ResetPasswordFragment$$ViewInjector<T extends ResetPasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.reset_input_email, "field 'mUiEmail'");
    target.mUiEmail = finder.castView(view, R.id.reset_input_email, "field 'mUiEmail'");
    // Every required lookup throws with its description if the layout lacks that id; the same view
    // variable is reused for each button.
    view = (View) finder.findRequiredView(source, R.id.reset_password_button, "method 'onResetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onResetClick();
        }
      }
      );
    view = (View) finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLoginClick();
        }
      }
      );
    view = (View) finder.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegisterClick();
        }
      }
      );
  }

  @Override public void reset(T target) {
    target.mUiEmail = null;
  }
}
