/*
 * Binds the part-name text view by id into a PartsAdapter holder, and reset sets it back to null.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class PartsAdapter$ViewHolder$$ViewInjector<T extends in.selbebex.adapters.PartsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // Fails with the field's description if part_name is missing or is not a TextView.
      view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
      target.partName = (TextView) finder.castView(view, R.id.part_name, "field 'partName'");
    }

    @Override public void reset(T target) {
      target.partName = null;
    }
  }
