/*
 * Binds the car profile views to CarProfileFragment's fields and wires its three action buttons.
 * inject looks up each id in source, casts the view to the field's type and stores it on the
 * target. The share, edit and switch buttons get click listeners that call onShareClick,
 * onEditClick and onSwitchClick. reset clears the stored view fields again.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;
import in.selbebex.tools.SquareLayout;

public class CarProfileFragment$$ViewInjector<T extends CarProfileFragment>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error, so every id here must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    // castView casts to the field's declared type, an ImageView here; a view of another type under
    // this id fails at this point.
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.car_model_info, "field 'mCarInfo'");
    target.mCarInfo = finder.castView(view, R.id.car_model_info, "field 'mCarInfo'");
    view = finder.findRequiredView(source, R.id.car_description, "field 'mCarDescription'");
    target.mCarDescription = finder.castView(view, R.id.car_description, "field 'mCarDescription'");
    view = finder.findRequiredView(source, R.id.car_mileage, "field 'mCarMileage'");
    target.mCarMileage = finder.castView(view, R.id.car_mileage, "field 'mCarMileage'");
    view = finder.findRequiredView(source, R.id.car_vin, "field 'mCarVin'");
    target.mCarVin = finder.castView(view, R.id.car_vin, "field 'mCarVin'");
    view = finder.findRequiredView(source, R.id.car_engine_capacity, "field 'mCarEngineCapacity'");
    target.mCarEngineCapacity = finder.castView(view, R.id.car_engine_capacity, "field 'mCarEngineCapacity'");
    view = finder.findRequiredView(source, R.id.car_engine_power, "field 'mCarEnginePower'");
    target.mCarEnginePower = finder.castView(view, R.id.car_engine_power, "field 'mCarEnginePower'");
    view = finder.findRequiredView(source, R.id.car_technical_date, "field 'mCarTechnicalDate'");
    target.mCarTechnicalDate = finder.castView(view, R.id.car_technical_date, "field 'mCarTechnicalDate'");
    view = finder.findRequiredView(source, R.id.car_register_date, "field 'mCarRegisterDate'");
    target.mCarRegisterDate = finder.castView(view, R.id.car_register_date, "field 'mCarRegisterDate'");
    view = finder.findRequiredView(source, R.id.car_year, "field 'mCarYear'");
    target.mCarYear = finder.castView(view, R.id.car_year, "field 'mCarYear'");
    // The same view fills mShareAction and takes the click listener, which is why the description
    // names both a field and a method.
    view = finder.findRequiredView(source, R.id.share_car_action, "field 'mShareAction' and method 'onShareClick'");
    target.mShareAction = finder.castView(view, R.id.share_car_action, "field 'mShareAction'");
    // A DebouncingOnClickListener lets one click through and drops taps that arrive before it
    // re-enables itself, so a quick double tap starts the share screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_car_action, "field 'mEditAction' and method 'onEditClick'");
    target.mEditAction = finder.castView(view, R.id.edit_car_action, "field 'mEditAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEditClick();
      }
    });
    // The switch button gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.switch_car_action, "method 'onSwitchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSwitchClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mUserAvatar = null;
    target.mCarInfo = null;
    target.mCarDescription = null;
    target.mCarMileage = null;
    target.mCarVin = null;
    target.mCarEngineCapacity = null;
    target.mCarEnginePower = null;
    target.mCarTechnicalDate = null;
    target.mCarRegisterDate = null;
    target.mCarYear = null;
    target.mShareAction = null;
    target.mEditAction = null;
  }
}
