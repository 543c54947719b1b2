/*
 * Binds the circle image and count text of an ErrorCircleWithBadge to child views found by id in
 * the given source, casting each one to its field type. reset clears both fields so the widget
 * stops holding those views.
 */
package in.selbebex.views;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ErrorCircleWithBadge$$ViewInjector<T extends ErrorCircleWithBadge> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_circle, "field 'mErrorCircle'");
    target.mErrorCircle = (android.widget.ImageView) finder.castView(view, R.id.error_circle, "field 'mErrorCircle'");
    view = finder.findRequiredView(source, R.id.error_count, "field 'mErrorCount'");
    target.mErrorCount = (android.widget.TextView) finder.castView(view, R.id.error_count, "field 'mErrorCount'");
  }

  public void reset(T target) {
    target.mErrorCircle = null;
    target.mErrorCount = null;
  }
}
