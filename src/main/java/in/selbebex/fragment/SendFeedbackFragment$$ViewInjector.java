/*
 * Binds the feedback screen's views into a SendFeedbackFragment. The back icon, title, rating bar
 * and message field are looked up by id and stored in its fields. The back icon and the send
 * button get click listeners that forward to onToolbarTitleClick and onSendClick. Every lookup is
 * required, so inject needs the inflated layout.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class SendFeedbackFragment$$ViewInjector<T extends SendFeedbackFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToolbarTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rating_bar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.feedback_message, "field 'mFeedbackMessage'");
    target.mFeedbackMessage = finder.castView(view, R.id.feedback_message, "field 'mFeedbackMessage'");
    // The send button is bound only to a method, so it has no field and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.send_button, "method 'onSendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendClick();
        }
      });
  }

  /**
   * Clears the four field bindings; the click listeners on the views are left in place.
   */
  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mRatingBar = null;
    target.mFeedbackMessage = null;
  }
}
