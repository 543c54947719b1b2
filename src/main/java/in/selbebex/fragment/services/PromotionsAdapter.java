/*
 * RecyclerView adapter that shows promotion cards from an immutable list given to swapData.
 * Binding a card fills in the header, garage name, content, a struck-through old price, the new
 * price and a date-range footer, and loads a masked cover image with Picasso. Tapping the picture
 * shows or hides the card's four hideable text views, and the open cards are tracked by position
 * in a set. Tapping the coupon view passes the promotion's data to the listener, which is expected
 * to be set before that happens.
 */
package in.selbebex.fragment.services;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.api.client.util.Sets;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.picasso.Picasso;

import in.selbebex.R;
import in.selbebex.retrofit.models.Promotion;
import in.selbebex.tools.ButterKnifeActions;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.PriceFormatter;
import in.selbebex.views.MaskedProportionalImageView;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.PromotionViewHolder> {

    @Inject DateHelper mDateHelper;
    @Inject Picasso mPicasso;
    @Inject Resources mResources;
    @Inject LayoutInflater mLayoutInflater;

    /**
     * Expanded state is keyed by adapter position, not by promotion. swapData clears this set.
     */
    @NonNull private final HashSet<Integer> mOpenedPromotions = Sets.newHashSet();

    /**
     * Stays null until the first swapData. getItemCount returns 0 in that case, so getItem is not
     * reached.
     */
    @Nullable
    private ImmutableList<Promotion> mPromotions;
    @Nullable
    private PromotionListener mListener;

    @Inject public PromotionsAdapter() {
    }

    public void swapData(ImmutableList<Promotion> promotions) {
        mPromotions = promotions;
        // Open state belongs to positions, not promotions. Without this clear, a new list would
        // show cards expanded at the positions opened in the old list.
        mOpenedPromotions.clear();
        notifyDataSetChanged();
    }

    public void setListener(@NonNull PromotionListener listener) {
        mListener = Preconditions.checkNotNull(listener);
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = Preconditions.checkNotNull(mLayoutInflater.inflate(R.layout.promotion_item,
                parent, false));
        // The typeface is applied once when the holder is created, not again on each bind.
        TypefaceHelper.typeface(view);
        return new PromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, final int position) {
        final Promotion promotion = getItem(position);
        holder.promotionTitle.setText(promotion.header);
        holder.promotionSubtitle.setText(promotion.garageName);
        holder.promotionDescription.setText(promotion.content);
        // ORs the strike-through flag into the existing flags, so binding a recycled view again
        // leaves the flag set without changing any others.
        holder.promotionOldPrice.setPaintFlags(holder.promotionOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Formatted amount followed by a space and the currency code, giving "<formatted oldPrice>
        // <currency>".
        holder.promotionOldPrice.setText(String.format("%s %s", PriceFormatter.format(promotion.oldPrice), promotion.currency));
        holder.promotionNewPrice.setText(String.format("%s %s", PriceFormatter.format(promotion.newPrice), promotion.currency));
        // Both dates go through parseDateInSeconds and fill the footer string's format arguments,
        // start date first and end date second.
        holder.promotionFooter.setText(mResources.getString(R.string.services_promotion_footer,
                mDateHelper.parseDateInSeconds(promotion.startDate),
                mDateHelper.parseDateInSeconds(promotion.endDate)));

        // The cast requires promotion_mask to be a nine-patch drawable; a drawable of any other
        // type throws ClassCastException here.
        holder.promotionPicture.setMaskNinePatch((NinePatchDrawable)
                mResources.getDrawable(R.drawable.promotion_mask));

        mPicasso.load(promotion.coverUrl())
                .into(holder.promotionPicture);

        // Holders are reused for other positions, so visibility is set from the set on every bind
        // instead of being kept from the previous item.
        ButterKnife.apply(holder.hideablePromotionItems, mOpenedPromotions.contains(
                position) ?  ButterKnifeActions.SHOW_TEXTVIEWS : ButterKnifeActions.HIDE_TEXTVIEWS);

        // The position is captured when the card is bound, and each bind replaces the previous
        // click listener.
        holder.promotionPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePromotionItem(position);
            }
        });

        holder.promotionGetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assert mListener != null;
                // Sends the fields of the promotion captured when this card was bound.
                mListener.onCouponClick(promotion.carHasGarageSelected,
                        promotion.garageId, promotion.id, promotion.couponUrl());
            }
        });
    }

    private void togglePromotionItem(int position) {
        if (mOpenedPromotions.contains(position)) {
            // HashSet only has remove(Object), so position is boxed to an Integer and removed as a
            // value.
            mOpenedPromotions.remove(position);
        } else {
            mOpenedPromotions.add(position);
        }

        // Rebinding only this item runs the show/hide step in onBindViewHolder again with the new
        // state.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mPromotions != null ? mPromotions.size() : 0;
    }

    private Promotion getItem(int position) {
        assert mPromotions != null;
        return mPromotions.get(position);
    }

    class PromotionViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.promotion_picture) MaskedProportionalImageView promotionPicture;
        @InjectView(R.id.promotion_title) TextView promotionTitle;
        @InjectView(R.id.promotion_subtitle) TextView promotionSubtitle;
        @InjectView(R.id.promotion_description) TextView promotionDescription;
        @InjectView(R.id.promotion_base_price) TextView promotionOldPrice;
        @InjectView(R.id.promotion_discount_price) TextView promotionNewPrice;
        @InjectView(R.id.promotion_footer) TextView promotionFooter;
        @InjectView(R.id.promotion_get_coupon) TextView promotionGetCoupon;

        /**
         * These ids are a subset of the single-view fields above, so the list holds the same view
         * instances as those fields.
         */
        @InjectViews({
                R.id.promotion_base_price, R.id.promotion_description,
                R.id.promotion_footer, R.id.promotion_get_coupon
        }) List<TextView> hideablePromotionItems;

        PromotionViewHolder(View itemView) {
            super(itemView);
            // Fills both the @InjectView fields and the @InjectViews list from the inflated item
            // view.
            ButterKnife.inject(this, itemView);
        }
    }

    public interface PromotionListener {

        void onCouponClick(boolean carHasGarageSelected, int garageId, int id,
                           @NonNull String couponUrl);
    }
}
