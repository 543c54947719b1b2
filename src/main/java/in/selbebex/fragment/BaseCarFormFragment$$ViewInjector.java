/*
 * Binds the views of a BaseCarFormFragment's car form and routes taps on them to the fragment's
 * handler methods. inject looks up each id in source through the finder and stores the cast view
 * in the matching target field. For eight of the fields it also attaches a click listener, but
 * only when the view was found. reset clears the same twelve fields so the fragment drops its
 * references to the old view hierarchy.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class BaseCarFormFragment$$ViewInjector<T extends BaseCarFormFragment> implements ButterKnife.Injector<T> {
  /**
   * Most ids are looked up with findOptionalView, so a layout may omit them. The field then
   * receives whatever castView yields for a missing view, and no listener is attached. Only
   * car_mileage and car_licence_plate go through findRequiredView, which fails with the quoted
   * field description when the layout lacks them.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.car_region, null);
    target.mCarRegion = finder.castView(view, R.id.car_region, "field 'mCarRegion'");
    if (view != null) {
      // DebouncingOnClickListener hands a tap to doClick and ignores further taps until that one
      // has been processed, so a quick double tap does not start the picker twice.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRegionClick();
          }
        });
    }
    view = (View) finder.findOptionalView(source, R.id.car_brand, null);
    target.mCarBrand = finder.castView(view, R.id.car_brand, "field 'mCarBrand'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBrandClick();
          }
        });
    }
    view = (View) finder.findOptionalView(source, R.id.car_model, null);
    target.mCarModel = finder.castView(view, R.id.car_model, "field 'mCarModel'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onModelClick();
          }
        });
    }
    // The car_version view calls onFullModelClick rather than a method named after the version
    // field.
    view = (View) finder.findOptionalView(source, R.id.car_version, null);
    target.mCarVersion = finder.castView(view, R.id.car_version, "field 'mCarVersion'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onFullModelClick();
          }
        });
    }
    view = (View) finder.findOptionalView(source, R.id.car_year, null);
    target.mCarYear = finder.castView(view, R.id.car_year, "field 'mCarYear'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onYearClick();
          }
        });
    }
    // The year progress bar is only bound; it gets no click listener.
    view = (View) finder.findOptionalView(source, R.id.car_year_progress, null);
    target.mCarYearProgress = finder.castView(view, R.id.car_year_progress, "field 'mCarYearProgress'");
    view = (View) finder.findRequiredView(source, R.id.car_mileage, "field 'mCarMileage'");
    target.mCarMileage = finder.castView(view, R.id.car_mileage, "field 'mCarMileage'");
    // The VIN field is optional and has no click handler; it is plain text input.
    view = (View) finder.findOptionalView(source, R.id.car_vin, null);
    target.mCarVin = finder.castView(view, R.id.car_vin, "field 'mCarVin'");
    view = (View) finder.findRequiredView(source, R.id.car_licence_plate, "field 'mCarLicencePlace'");
    target.mCarLicencePlace = finder.castView(view, R.id.car_licence_plate, "field 'mCarLicencePlace'");
    view = (View) finder.findOptionalView(source, R.id.car_registration, null);
    target.mCarRegistrationDate = finder.castView(view, R.id.car_registration, "field 'mCarRegistrationDate'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRegistrationDateClick();
          }
        });
    }
    view = (View) finder.findOptionalView(source, R.id.car_next_check, null);
    target.mCarNextCheckDate = finder.castView(view, R.id.car_next_check, "field 'mCarNextCheckDate'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onNextCheckClick();
          }
        });
    }
    view = (View) finder.findOptionalView(source, R.id.car_currency_label, null);
    target.mCarCurrencyLabel = finder.castView(view, R.id.car_currency_label, "field 'mCarCurrencyLabel'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onCurrencyLabelClick();
          }
        });
    }
  }

  /**
   * Nulls exactly the fields inject assigned; the listeners are not removed here.
   */
  @Override public void reset(T target) {
    target.mCarRegion = null;
    target.mCarBrand = null;
    target.mCarModel = null;
    target.mCarVersion = null;
    target.mCarYear = null;
    target.mCarYearProgress = null;
    target.mCarMileage = null;
    target.mCarVin = null;
    target.mCarLicencePlace = null;
    target.mCarRegistrationDate = null;
    target.mCarNextCheckDate = null;
    target.mCarCurrencyLabel = null;
  }
}
