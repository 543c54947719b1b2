package in.selbebex.fragment.dashboard.model;

import android.database.Cursor;

import in.selbebex.retrofit.models.FeedItem;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Interface provides access to local data of the feed.
 */
public interface FeedDao {

    /**
     * Adds all feed entries to the data storage.
     *
     * @param feedEntries to be added to the data storage.
     */
    void addFeedEntries(List<FeedItem> feedEntries);

    /**
     * Adds feed entry to the data storage.
     *
     * @param feedEntry to be added to the data storage.
     */
    void addFeedEntry(FeedItem feedEntry);

    /**
     * Returns a cursor that contains all the feed entries.
     */
    @Nonnull
    Cursor getAllFeed();
}
