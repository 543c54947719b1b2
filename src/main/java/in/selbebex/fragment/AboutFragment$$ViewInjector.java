/*
 * Looks up the version label in an AboutFragment view, casts it to TextView and stores it in
 * mVersionLabel. reset sets that field back to null, so the fragment keeps no view reference.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class AboutFragment$$ViewInjector<T extends in.selbebex.fragment.AboutFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_label, "field 'mVersionLabel'");
    target.mVersionLabel = (TextView) finder.castView(view, R.id.version_label, "field 'mVersionLabel'");
  }

  @Override public void reset(T target) {
    target.mVersionLabel = null;
  }
}
