/*
 * Binds the one-button layout's title and description views and wires neutral_button, through a
 * debounced listener, to onNeutralButtonClick on the target. reset nulls the two view fields only.
 */
package in.selbebex.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class BaseOneButtonDialog$$ViewInjector<T extends BaseOneButtonDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup fails when the id is missing, so the layout must hold dialog_title,
    // dialog_description and neutral_button.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'mDialogTitle'");
    target.mDialogTitle = finder.castView(view, R.id.dialog_title, "field 'mDialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_description, "field 'mDialogDescription'");
    target.mDialogDescription = finder.castView(view, R.id.dialog_description, "field 'mDialogDescription'");
    view = finder.findRequiredView(source, R.id.neutral_button, "method 'onNeutralButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNeutralButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mDialogTitle = null;
    target.mDialogDescription = null;
  }
}
