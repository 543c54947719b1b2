/*
 * ButterKnife injector that connects PromotionViewHolder's fields to the views inside an item
 * view. inject looks up each id in source through the finder, which raises an error if the view is
 * missing. It casts each view to its field's type and stores it, then puts four of the same views
 * into the hideablePromotionItems list. reset sets every field to null so the holder no longer
 * refers to the views.
 */
package in.selbebex.fragment.services;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class PromotionsAdapter$PromotionViewHolder$$ViewInjector<T extends in.selbebex.fragment.services.PromotionsAdapter.PromotionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that is raised when this id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.promotion_picture, "field 'promotionPicture'");
    target.promotionPicture = finder.castView(view, R.id.promotion_picture, "field 'promotionPicture'");
    view = finder.findRequiredView(source, R.id.promotion_title, "field 'promotionTitle'");
    target.promotionTitle = finder.castView(view, R.id.promotion_title, "field 'promotionTitle'");
    view = finder.findRequiredView(source, R.id.promotion_subtitle, "field 'promotionSubtitle'");
    target.promotionSubtitle = finder.castView(view, R.id.promotion_subtitle, "field 'promotionSubtitle'");
    view = finder.findRequiredView(source, R.id.promotion_description, "field 'promotionDescription'");
    target.promotionDescription = finder.castView(view, R.id.promotion_description, "field 'promotionDescription'");
    // The base-price view is stored as promotionOldPrice and the discount-price view as
    // promotionNewPrice. The adapter works with these field names, not with the ids.
    view = finder.findRequiredView(source, R.id.promotion_base_price, "field 'promotionOldPrice'");
    target.promotionOldPrice = finder.castView(view, R.id.promotion_base_price, "field 'promotionOldPrice'");
    view = finder.findRequiredView(source, R.id.promotion_discount_price, "field 'promotionNewPrice'");
    target.promotionNewPrice = finder.castView(view, R.id.promotion_discount_price, "field 'promotionNewPrice'");
    view = finder.findRequiredView(source, R.id.promotion_footer, "field 'promotionFooter'");
    target.promotionFooter = finder.castView(view, R.id.promotion_footer, "field 'promotionFooter'");
    view = finder.findRequiredView(source, R.id.promotion_get_coupon, "field 'promotionGetCoupon'");
    target.promotionGetCoupon = finder.castView(view, R.id.promotion_get_coupon, "field 'promotionGetCoupon'");
    // These lookups repeat ones already done above, so the list holds the same view objects as
    // promotionOldPrice, promotionDescription, promotionFooter and promotionGetCoupon. Showing or
    // hiding the list therefore changes those fields' views, while the picture, title, subtitle
    // and new price stay outside the list.
    target.hideablePromotionItems = ButterKnife.Finder.listOf(
         finder.<TextView>findRequiredView(source, R.id.promotion_base_price, "field 'hideablePromotionItems'"), 
         finder.<TextView>findRequiredView(source, R.id.promotion_description, "field 'hideablePromotionItems'"), 
         finder.<TextView>findRequiredView(source, R.id.promotion_footer, "field 'hideablePromotionItems'"), 
         finder.<TextView>findRequiredView(source, R.id.promotion_get_coupon, "field 'hideablePromotionItems'"));
  }

  /**
   * Only the holder's references are cleared; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.promotionPicture = null;
    target.promotionTitle = null;
    target.promotionSubtitle = null;
    target.promotionDescription = null;
    target.promotionOldPrice = null;
    target.promotionNewPrice = null;
    target.promotionFooter = null;
    target.promotionGetCoupon = null;
    target.hideablePromotionItems = null;
  }
}
