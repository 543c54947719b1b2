/*
 * Binds the views of PlanActionFragment's layout to its fields and click handlers. inject looks up
 * each view id in source through the finder and casts it into the matching target field. For the
 * home icon, the primary icon and the date field it also attaches a click listener that calls the
 * fragment's handler. reset nulls the same eight fields again, so inject must run before the
 * fields are used, and reset releases them.
 */
package in.selbebex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class PlanActionFragment$$ViewInjector<T extends in.selbebex.fragment.PlanActionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from
    // source, so every id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHome' and method 'onToolbarTitleClick'");
    target.mToolbarHome = finder.castView(view, R.id.toolbar_home, "field 'mToolbarHome'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a quick double tap calls onToolbarTitleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onToolbarTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction' and method 'onToolbarPrimaryIconClick'");
    target.mToolbarPrimaryAction = finder.castView(view, R.id.toolbar_primary_icon, "field 'mToolbarPrimaryAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onToolbarPrimaryIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.add_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.add_date, "field 'mDate' and method 'onDateClick'");
    target.mDate = finder.castView(view, R.id.add_date, "field 'mDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_current_mileage, "field 'mCurrentMileage'");
    target.mCurrentMileage = finder.castView(view, R.id.add_current_mileage, "field 'mCurrentMileage'");
    view = finder.findRequiredView(source, R.id.add_target_mileage, "field 'mTargetMileage'");
    target.mTargetMileage = finder.castView(view, R.id.add_target_mileage, "field 'mTargetMileage'");
    view = finder.findRequiredView(source, R.id.add_kms_label, "field 'mKmsLabel'");
    target.mKmsLabel = finder.castView(view, R.id.add_kms_label, "field 'mKmsLabel'");
  }

  /**
   * Clears only the field references; the views themselves and the click listeners attached in
   * inject are left as they are.
   */
  @Override public void reset(T target) {
    target.mToolbarHome = null;
    target.mToolbarTitle = null;
    target.mToolbarPrimaryAction = null;
    target.mName = null;
    target.mDate = null;
    target.mCurrentMileage = null;
    target.mTargetMileage = null;
    target.mKmsLabel = null;
  }
}
