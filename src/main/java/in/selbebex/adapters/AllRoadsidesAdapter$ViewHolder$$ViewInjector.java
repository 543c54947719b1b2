/*
 * Looks up the four text views of a roadside assistance row by id and casts each into the matching
 * holder field. Any missing view fails with a message naming the field. reset sets all four fields
 * back to null, so the holder no longer refers to the row's views.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AllRoadsidesAdapter$ViewHolder$$ViewInjector<T extends AllRoadsidesAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.assistance_title, "field 'assistanceTitle'");
    target.assistanceTitle = finder.castView(view, R.id.assistance_title, "field 'assistanceTitle'");
    view = finder.findRequiredView(source, R.id.assistance_distance, "field 'assistanceDistance'");
    target.assistanceDistance = finder.castView(view, R.id.assistance_distance, "field 'assistanceDistance'");
    view = finder.findRequiredView(source, R.id.assistance_address, "field 'assistanceAddress'");
    target.assistanceAddress = finder.castView(view, R.id.assistance_address, "field 'assistanceAddress'");
    view = finder.findRequiredView(source, R.id.assistance_status, "field 'assistanceStatus'");
    target.assistanceStatus = finder.castView(view, R.id.assistance_status, "field 'assistanceStatus'");
  }

  /**
   * Clears the same four fields that inject fills.
   */
  @Override public void reset(T target) {
    target.assistanceTitle = null;
    target.assistanceDistance = null;
    target.assistanceAddress = null;
    target.assistanceStatus = null;
  }
}
