/*
 * Binds the title and description TextViews of the two-button layout. It also attaches debounced
 * listeners that call onPositiveButtonClick and onNegativeButtonClick on the target. reset clears
 * only the two view fields and leaves the listeners on the views.
 */
package in.selbebex.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class BaseOkCancelDialog$$ViewInjector<T extends BaseOkCancelDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is absent, so any layout injected here must contain
    // dialog_title, dialog_description, positive_button and negative_button.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'mDialogTitle'");
    target.mDialogTitle = finder.castView(view, R.id.dialog_title, "field 'mDialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_description, "field 'mDialogDescription'");
    target.mDialogDescription = finder.castView(view, R.id.dialog_description, "field 'mDialogDescription'");
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClick'");
    // The call goes through the target, so a subclass override is what runs, not necessarily the
    // base handler.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPositiveButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNegativeButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mDialogTitle = null;
    target.mDialogDescription = null;
  }
}
