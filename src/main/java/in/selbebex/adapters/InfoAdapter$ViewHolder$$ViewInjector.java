/*
 * Wires the five views of an InfoAdapter holder: each one is found by id in the source view and
 * cast to its field's type, and reset clears the same fields again.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class InfoAdapter$ViewHolder$$ViewInjector<T extends in.selbebex.adapters.InfoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a field description that the finder uses to name the field when the id is
     * absent or the view has the wrong type. A layout lacking any of these ids therefore fails
     * here rather than later.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.bubble_layout, "field 'bubbleLayout'");
      target.bubbleLayout = (LinearLayout) finder.castView(view, R.id.bubble_layout, "field 'bubbleLayout'");
      view = finder.findRequiredView(source, R.id.car_name, "field 'carName'");
      target.carName = (TextView) finder.castView(view, R.id.car_name, "field 'carName'");
      view = finder.findRequiredView(source, R.id.car_description, "field 'carDescription'");
      target.carDescription = (TextView) finder.castView(view, R.id.car_description, "field 'carDescription'");
      view = finder.findRequiredView(source, R.id.car_location, "field 'carLocation'");
      target.carLocation = (TextView) finder.castView(view, R.id.car_location, "field 'carLocation'");
      view = finder.findRequiredView(source, R.id.car_date, "field 'carDate'");
      target.carDate = (TextView) finder.castView(view, R.id.car_date, "field 'carDate'");
    }

    /**
     * Nulls every field that inject set, dropping the holder's references to the views.
     */
    @Override public void reset(T target) {
      target.bubbleLayout = null;
      target.carName = null;
      target.carDescription = null;
      target.carLocation = null;
      target.carDate = null;
    }
  }
