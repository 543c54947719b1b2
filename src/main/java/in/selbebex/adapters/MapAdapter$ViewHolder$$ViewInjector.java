/*
 * Finds the point-location text view by id in the source and stores it in a MapAdapter holder;
 * reset clears it.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class MapAdapter$ViewHolder$$ViewInjector<T extends in.selbebex.adapters.MapAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The field description names pointLocation if the id is missing or the view is not a
     * TextView.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.point_location, "field 'pointLocation'");
      target.pointLocation = (TextView) finder.castView(view, R.id.point_location, "field 'pointLocation'");
    }

    @Override public void reset(T target) {
      target.pointLocation = null;
    }
  }
