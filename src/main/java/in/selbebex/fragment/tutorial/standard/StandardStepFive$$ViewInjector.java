/*
 * ButterKnife binder that finds the step-five views in a source and stores them in the fragment's
 * fields. It also wires the support button's click to onSupportActionClick, and reset clears the
 * fields again.
 */
package in.selbebex.fragment.tutorial.standard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class StandardStepFive$$ViewInjector<T extends StandardStepFive> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.status_title, "field 'mStatusTitle'");
    target.mStatusTitle = finder.castView(view, R.id.status_title, "field 'mStatusTitle'");
    view = finder.findRequiredView(source, R.id.status_description, "field 'mStatusDescription'");
    target.mStatusDescription = finder.castView(view, R.id.status_description, "field 'mStatusDescription'");
    view = finder.findRequiredView(source, R.id.status_circle, "field 'mStatusCircle'");
    target.mStatusCircle = finder.castView(view, R.id.status_circle, "field 'mStatusCircle'");
    view = finder.findRequiredView(source, R.id.status_label, "field 'mStatusLabel'");
    target.mStatusLabel = finder.castView(view, R.id.status_label, "field 'mStatusLabel'");
    view = finder.findRequiredView(source, R.id.support_action, "method 'onSupportActionClick'");
    // The debouncing listener drops clicks that arrive too close together, so a rapid double tap
    // is handled once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSupportActionClick();
        }
      });
    // support_action is looked up a second time, so the same view both carries the click handler
    // and is the first entry of the list.
    target.mSupportLayout = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.support_action, "field 'mSupportLayout'"),
        (View) finder.findRequiredView(source, R.id.support_divider, "field 'mSupportLayout'")
      );
  }

  @Override public void reset(T target) {
    // reset clears only the fields; the click listener set in inject stays on the view.
    target.mStatusTitle = null;
    target.mStatusDescription = null;
    target.mStatusCircle = null;
    target.mStatusLabel = null;
    target.mSupportLayout = null;
  }
}
