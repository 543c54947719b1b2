/*
 * Fills PromotionsFragment's three view fields from the inflated layout and clears them again.
 * inject looks up each id with findRequiredView, which throws when the id is absent, then castView
 * casts it to the field's type. reset nulls the same three fields so the fragment stops holding
 * its views.
 */
package in.selbebex.fragment.services;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the list, progress and empty text of PromotionsFragment.
 */
public class PromotionsFragment$$ViewInjector<T extends PromotionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.promotions_list, "field 'mUiPromotionsList'");
    target.mUiPromotionsList = finder.castView(view, R.id.promotions_list, "field 'mUiPromotionsList'");
    view = finder.findRequiredView(source, R.id.promotions_progress, "field 'mUiProgress'");
    target.mUiProgress = finder.castView(view, R.id.promotions_progress, "field 'mUiProgress'");
    view = finder.findRequiredView(source, R.id.promotions_empty, "field 'mUiEmptyText'");
    target.mUiEmptyText = finder.castView(view, R.id.promotions_empty, "field 'mUiEmptyText'");
  }

  @Override public void reset(T target) {
    target.mUiPromotionsList = null;
    target.mUiProgress = null;
    target.mUiEmptyText = null;
  }
}
