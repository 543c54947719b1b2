/*
 * Shows a list of feed items in a RecyclerView. The list arrives through call, which lets the
 * adapter serve as an Rx subscriber action: each call replaces the whole list and redraws. Rows
 * are inflated and bound here, with the icon chosen by DashboardHelper from the item type. A tap
 * on a row passes that item's type to the listener set through setListener.
 */
package in.selbebex.fragment.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.retrofit.models.FeedItem;
import in.selbebex.tools.DateHelper;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} for displaying {@link FeedItem}.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder>
        implements Action1<List<FeedItem>> {

    public interface FeedListener {

        void onFeedClick(String feedType);

    }

    /**
     * Package-private so the injection binding in this package can assign it after the empty
     * constructor runs.
     */
    @Inject
    LayoutInflater mLayoutInflater;
    /**
     * Stays null until call is first invoked; getItemCount reports 0 until then, so no row is
     * bound against a null list.
     */
    @Nullable
    private List<FeedItem> mFeed;
    @Nullable
    private FeedListener mListener;
    @Inject
    DateHelper mDateHelper;

    @Inject
    public FeedAdapter() {

    }

    public void setListener(@NonNull FeedListener listener) {
        mListener = Preconditions.checkNotNull(listener);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
     * typeface is applied once here rather than on every bind.
     */
    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = Preconditions.checkNotNull(
                mLayoutInflater.inflate(R.layout.feed_item, parent, false));
        TypefaceHelper.typeface(view);

        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder feedHolder, int position) {

        final FeedItem feed = getItem(position);
        // An item whose type matches no known category makes getCategoryIcon throw, which fails
        // the bind.
        feedHolder.feedIcon.setImageResource(DashboardHelper.getCategoryIcon(feed.type));
        feedHolder.feedTitle.setText(feed.header);
        feedHolder.feedDescription.setText(feed.content);
        feedHolder.feedTime.setText(mDateHelper.getDateSince(feed.createdAt));
    }

    @Override
    public int getItemCount() {

        return mFeed != null ? mFeed.size() : 0;
    }

    private FeedItem getItem(int position) {

        assert mFeed != null;
        return mFeed.get(position);
    }

    @Override
    public void call(List<FeedItem> feedItems) {

        mFeed = Preconditions.checkNotNull(feedItems);
        notifyDataSetChanged();
    }

    /**
     * Default {@link android.support.v7.widget.RecyclerView.ViewHolder} for {@link FeedItem}.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.feed_icon)
        ImageView feedIcon;

        @InjectView(R.id.feed_title)
        TextView feedTitle;

        @InjectView(R.id.feed_description)
        TextView feedDescription;

        @InjectView(R.id.feed_time)
        TextView feedTime;

        FeedViewHolder(View itemView) {

            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.inject(this, itemView);
        }

        /**
         * setListener must have been called before the first tap, since the listener is used
         * without a null check.
         */
        @Override
        public void onClick(View v) {

            final FeedItem feed = getItem(getPosition());
            assert mListener != null;
            mListener.onFeedClick(feed.type);
        }
    }
}
