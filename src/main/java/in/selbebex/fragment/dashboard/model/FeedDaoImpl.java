/*
 * Stores and reads feed entries through the app's content provider at
 * AppContract.FeedEntry.CONTENT_URI. Reads are limited to the car currently chosen in preferences
 * and sorted newest id first. Writes map each FeedItem field to its column and insert one row per
 * item.
 */
package in.selbebex.fragment.dashboard.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import in.selbebex.retrofit.models.FeedItem;
import in.selbebex.tools.AppContract;
import in.selbebex.tools.UserPreferences;

import java.util.List;

import javax.inject.Inject;

public class FeedDaoImpl implements FeedDao {

    @NonNull
    private final ContentResolver mContentResolver;

    @NonNull
    private final UserPreferences mUserPreferences;

    @Inject
    public FeedDaoImpl(@NonNull ContentResolver contentResolver, @NonNull UserPreferences userPreferences) {
        mContentResolver = Preconditions.checkNotNull(contentResolver);
        mUserPreferences = Preconditions.checkNotNull(userPreferences);
    }

    @NonNull
    @Override
    public Cursor getAllFeed() {
        // AsyncFeedDao.createFeedItem reads these columns by index, so this projection order is
        // part of the contract. The car id is read at query time, and the descending feed id order
        // puts the newest entry first, which AsyncFeedDao uses as the id to fetch after.
        return mContentResolver.query(AppContract.FeedEntry.CONTENT_URI,
                new String[]{AppContract.FeedEntry.CAR_ID, AppContract.FeedEntry.FEED_ID,
                        AppContract.FeedEntry.FEED_TYPE, AppContract.FeedEntry.FEED_HEADER,
                        AppContract.FeedEntry.FEED_CONTENT, AppContract.FeedEntry.FEED_CREATED_AT},
                AppContract.FeedEntry.CAR_ID + " =? ",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId())},
                AppContract.FeedEntry.FEED_ID + " DESC");
    }

    @Override
    public void addFeedEntry(FeedItem feedEntry) {
        mContentResolver.insert(AppContract.FeedEntry.CONTENT_URI, getContentValues(feedEntry));
    }

    @Override
    public void addFeedEntries(List<FeedItem> feedEntries) {
        // Makes one insert per item, each a separate provider call; an empty list inserts nothing.
        for (FeedItem feed : feedEntries) {
            mContentResolver.insert(AppContract.FeedEntry.CONTENT_URI, getContentValues(feed));
        }
    }

    private ContentValues getContentValues(FeedItem feed) {
        final ContentValues cv = new ContentValues();
        // The row's car id comes from the item itself, not from the current preference.
        cv.put(AppContract.FeedEntry.CAR_ID, feed.carId);
        cv.put(AppContract.FeedEntry.FEED_ID, feed.id);
        cv.put(AppContract.FeedEntry.FEED_TYPE, feed.type);
        cv.put(AppContract.FeedEntry.FEED_HEADER, feed.header);
        cv.put(AppContract.FeedEntry.FEED_CONTENT, feed.content);
        cv.put(AppContract.FeedEntry.FEED_CREATED_AT, feed.createdAt);
        return cv;
    }
}
