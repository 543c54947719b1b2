/*
 * Binds DebugOptionsFragment's two TextView fields and four click handlers to views found in the
 * given source. Each view is looked up with findRequiredView, which fails when the id is absent;
 * the text label is used only in that failure message. reset clears only the two fields.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class DebugOptionsFragment$$ViewInjector<T extends DebugOptionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared TextView type.
    view = finder.findRequiredView(source, R.id.debug_options_obd_type, "field 'mObdType'");
    target.mObdType = finder.castView(view, R.id.debug_options_obd_type, "field 'mObdType'");
    view = finder.findRequiredView(source, R.id.debug_options_user_phone_number, "field 'mUserPhoneNumber'");
    target.mUserPhoneNumber = finder.castView(view, R.id.debug_options_user_phone_number, "field 'mUserPhoneNumber'");
    view = finder.findRequiredView(source, R.id.debug_options_set_obd_none, "method 'onObdNoneClick'");
    // The debouncing listener drops a second tap that arrives before the first one's handling has
    // reset, so rapid taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObdNoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.debug_options_set_obd_standard, "method 'onObdStandardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObdStandardClick();
      }
    });
    view = finder.findRequiredView(source, R.id.debug_options_set_obd_premium, "method 'onObdPremiumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObdPremiumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.debug_options_clear_user_phone_number, "method 'onClearUserPhoneNumberClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearUserPhoneNumberClick();
      }
    });
  }

  /**
   * The click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mObdType = null;
    target.mUserPhoneNumber = null;
  }
}
