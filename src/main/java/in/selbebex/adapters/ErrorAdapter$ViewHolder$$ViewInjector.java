/*
 * Fills an ErrorAdapter row holder from its row layout. inject looks up five required views by id
 * (title, subtitle, description, date, time) and casts each into the matching holder field. reset
 * nulls all five, so the holder no longer references the views.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ErrorAdapter$ViewHolder$$ViewInjector<T extends ErrorAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks any of these ids fails here with the quoted
    // field name in the message rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.error_title, "field 'errorTitle'");
    target.errorTitle = finder.castView(view, R.id.error_title, "field 'errorTitle'");
    view = finder.findRequiredView(source, R.id.error_subtitle, "field 'errorSubtitle'");
    target.errorSubtitle = finder.castView(view, R.id.error_subtitle, "field 'errorSubtitle'");
    view = finder.findRequiredView(source, R.id.error_description, "field 'errorDescription'");
    target.errorDescription = finder.castView(view, R.id.error_description, "field 'errorDescription'");
    view = finder.findRequiredView(source, R.id.error_date, "field 'errorDate'");
    target.errorDate = finder.castView(view, R.id.error_date, "field 'errorDate'");
    view = finder.findRequiredView(source, R.id.error_time, "field 'errorTime'");
    target.errorTime = finder.castView(view, R.id.error_time, "field 'errorTime'");
  }

  @Override public void reset(T target) {
    target.errorTitle = null;
    target.errorSubtitle = null;
    target.errorDescription = null;
    target.errorDate = null;
    target.errorTime = null;
  }
}
