/*
 * Builds, once for each instance, the Rx streams behind the dashboard: the current car id read
 * from shared preferences, that car's status fetched from the remote service, that car's feed read
 * from the local content store, and new remote feed entries fetched after the newest stored one
 * and written back to the store. Every stream derives from the car id stream, so switching the car
 * re-runs the status and local feed queries, and each new local list starts a remote fetch.
 * Callers push into the two refresh subjects to re-trigger status and feed loading.
 */
package in.selbebex.fragment.dashboard.model;

import android.database.Cursor;

import com.google.api.client.util.Lists;
import com.google.common.base.Preconditions;

import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.models.CarStatusResponse;
import in.selbebex.retrofit.models.FeedEntries;
import in.selbebex.retrofit.models.FeedItem;
import in.selbebex.rx.RxOperators;
import in.selbebex.tools.UserPreferences;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.android.content.ContentObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@Singleton
public class AsyncFeedDao {

    @Nonnull
    private final SelbebexService mSelbebexService;

    @Nonnull
    private final FeedDao mFeedDao;

    @Nonnull
    private final UserPreferences mUserPreferences;

    @Nonnull
    private final Scheduler mNetworkScheduler;

    /**
     * Exposed only as an Observer by refreshCarStatus, so callers can push refresh signals but
     * cannot subscribe to them.
     */
    @Nonnull
    private final PublishSubject<Object> mRefreshStatusSubject;

    /**
     * The {@link Observable} that emits the current car id whenever it changes in the SharedPreferences file.
     */
    @Nonnull
    private final Observable<Integer> mSharedPreferencesObservable;
    /**
     * The {@link Observable} that watches remote data of the car status.
     */
    @Nonnull
    private final Observable<CarStatusResponse> mCarStatusObservable;
    /**
     * The {@link Observable} that watches local data of the feed.
     */
    @Nonnull
    private final Observable<List<FeedItem>> mLocalDataObservable;
    /**
     * The {@link Observable} that checks for new feed entries.
     */
    @Nonnull
    private final Observable<List<FeedItem>> remoteFeedEntriesObservable;

    /**
     * Handed out by refreshFeed and passed to RxOperators.refresh in the local feed chain, which
     * is how a caller's push reaches that chain.
     */
    @Nonnull
    private final PublishSubject<Object> refreshFeedSubject = PublishSubject.create();

    /**
     * Field order matters: the car id stream is assigned first because the three other chains are
     * built from it, and the local feed chain must exist before the remote one, or those final
     * fields would still be null when referenced.
     */
    @Inject
    public AsyncFeedDao(@Nonnull final SelbebexService selbebexService, @Nonnull final FeedDao feedDao,
                        @Nonnull final UserPreferences userPreferences,
                        @Nonnull Scheduler networkScheduler) {
        mSelbebexService = Preconditions.checkNotNull(selbebexService);
        mFeedDao = Preconditions.checkNotNull(feedDao);
        mUserPreferences = Preconditions.checkNotNull(userPreferences);
        mNetworkScheduler = Preconditions.checkNotNull(networkScheduler);
        mRefreshStatusSubject = PublishSubject.create();

        // Only writes to the user_current_car_id key pass the filter. startWith emits an empty key
        // so a new subscriber gets the current id at once, and map ignores the key and reads the
        // id from preferences. distinctUntilChanged then drops repeats: start with car 5, write 5
        // again, then 7, and only 5 and 7 are emitted.
        mSharedPreferencesObservable = ContentObservable
                .fromSharedPreferencesChanges(mUserPreferences.getPreferences())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String key) {
                        return key.equals("user_current_car_id");
                    }
                })
                .startWith("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String key) {
                        return mUserPreferences.getUserCurrentCarId();
                    }
                })
                .distinctUntilChanged()
                .compose(RxOperators.<Integer>cacheWithTimeout(mNetworkScheduler));

        // switchMap drops the pending status request of a previous car when the id changes, so
        // only the latest car's status is emitted; subscribeOn moves the request work to the
        // network scheduler.
        mCarStatusObservable = mSharedPreferencesObservable
                .switchMap(new Func1<Integer, Observable<CarStatusResponse>>() {
                    @Override
                    public Observable<CarStatusResponse> call(Integer carId) {
                        return getRemoteCarStatus(carId);
                    }
                })
                .subscribeOn(mNetworkScheduler)
                .compose(RxOperators.<CarStatusResponse>refresh(mRefreshStatusSubject))
                .compose(RxOperators.<CarStatusResponse>cacheWithTimeout(mNetworkScheduler));

        // The car id only triggers a new query, because getAllFeed reads the current id from
        // preferences itself. Each cursor row becomes a FeedItem, and toList gathers one list per
        // query, which is an empty list when no rows match.
        mLocalDataObservable = mSharedPreferencesObservable
                .switchMap(new Func1<Integer, Observable<List<FeedItem>>>() {
                    @Override
                    public Observable<List<FeedItem>> call(Integer carId) {
                        return ContentObservable.fromCursor(mFeedDao.getAllFeed())
                                .map(new Func1<Cursor, FeedItem>() {
                                    @Override
                                    public FeedItem call(Cursor cursor) {
                                        return createFeedItem(cursor);
                                    }
                                })
                                .toList();
                    }
                })
                .compose(RxOperators.<List<FeedItem>>refresh(refreshFeedSubject))
                .compose(RxOperators.<List<FeedItem>>cacheWithTimeout(mNetworkScheduler));

        // flatMap rather than switchMap, so a running remote fetch keeps going when a newer local
        // list arrives. Each fetched item is stored through addFeedEntry before toList gathers the
        // items stored by that fetch.
        remoteFeedEntriesObservable = mLocalDataObservable
                .flatMap(new Func1<List<FeedItem>, Observable<List<FeedItem>>>() {
                    @Override
                    public Observable<List<FeedItem>> call(List<FeedItem> feedItems) {
                        return getLastIdIfPresent(feedItems)
                                .flatMap(new Func1<Integer, Observable<List<FeedItem>>>() {
                                    @Override
                                    public Observable<List<FeedItem>> call(Integer lastId) {
                                        return getRemoteFeedOrEmpty(lastId);
                                    }
                                })
                                .flatMap(new Func1<List<FeedItem>, Observable<FeedItem>>() {
                                    @Override
                                    public Observable<FeedItem> call(List<FeedItem> feedItems) {
                                        return Observable.from(feedItems);
                                    }
                                })
                                .doOnNext(new Action1<FeedItem>() {
                                    @Override
                                    public void call(FeedItem feedItem) {
                                        mFeedDao.addFeedEntry(feedItem);
                                    }
                                })
                                .toList()
                                .subscribeOn(mNetworkScheduler);
                    }
                })
                .compose(RxOperators.<List<FeedItem>>cacheWithTimeout(mNetworkScheduler));
    }

    @Nonnull
    public PublishSubject<Object> refreshFeed() {
        return refreshFeedSubject;
    }

    /**
     * Uses the first item because the local query orders by feed id descending, so that item holds
     * the newest id: ids 42, 40, 37 give 42. An empty list gives 0.
     */
    @Nonnull
    private Observable<Integer> getLastIdIfPresent(List<FeedItem> feedItems) {
        return feedItems.isEmpty()
                ? Observable.just(0)
                : Observable.just(feedItems.get(0).id);
    }


    /**
     * @return an {@link Observable} that emits strings for the title.
     */
    @Nonnull
    public Observable<String> getTitleObservable() {
        // Each car id emission only triggers the map; the text comes from the car name and version
        // in preferences, joined by one space.
        return mSharedPreferencesObservable
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer key) {
                        return String.format("%s %s", mUserPreferences.getCarName(), mUserPreferences.getCarVersion());
                    }
                });
    }

    /**
     * @return an {@link Observable} that emits local feed entries.
     */
    @Nonnull
    public Observable<List<FeedItem>> getAllLocalFeedEntries() {
        // Returns the same shared chain as getLocalFeedObservable.
        return mLocalDataObservable;
    }

    /**
     * onErrorReturn turns a failed request into a single null status, so a failed request does not
     * end the shared status stream, and subscribers must accept null.
     */
    @Nonnull
    private Observable<CarStatusResponse> getRemoteCarStatus(final int carId) {
        return mSelbebexService.getCarStatus(carId)
                .onErrorReturn(new Func1<Throwable, CarStatusResponse>() {
                    @Override
                    public CarStatusResponse call(Throwable throwable) {
                        return null;
                    }
                });
    }

    @Nonnull
    public Observable<Boolean> getAccuStatusObservable() {
        // Uses a separate preferences stream rather than the shared car id one. It emits false on
        // subscription, then true for every write of the car id key, with no filtering of repeated
        // values.
        return ContentObservable
                .fromSharedPreferencesChanges(mUserPreferences.getPreferences())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String key) {
                        return key.equals("user_current_car_id");
                    }
                })
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String key) {
                        return true;
                    }
                })
                .startWith(false);
    }

    /**
     * @return an {@link Observable} that emits the current status of the car.
     */
    @Nonnull
    public Observable<CarStatusResponse> getCarStatusObservable() {
        return mCarStatusObservable;
    }

    /**
     * @return an {@link Observable} that emits local feed entries.
     */
    @Nonnull
    public Observable<List<FeedItem>> getLocalFeedObservable() {
        return mLocalDataObservable;
    }

    /**
     * @return an {@link Observable} that emits remote feed entries.
     */
    @Nonnull
    public Observable<List<FeedItem>> getRemoteFeed() {
        return remoteFeedEntriesObservable;
    }

    @Nonnull
    private Observable<List<FeedItem>> getRemoteFeedOrEmpty(int lastId) {
        // The car id comes from preferences at call time, not from the local list. Any error
        // becomes an empty list, so the remote chain then emits an empty list instead of failing.
        return mSelbebexService
                .getFeedEntriesFromId(mUserPreferences.getUserCurrentCarId(), lastId)
                .map(new Func1<FeedEntries, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(FeedEntries feedEntries) {
                        return feedEntries.getFeedEntries();
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(Throwable throwable) {
                        return Lists.newArrayList();
                    }
                });
    }

    @Nonnull
    public Observer<Object> refreshCarStatus() {
        return mRefreshStatusSubject;
    }

    @Nonnull
    private FeedItem createFeedItem(Cursor cursor) {
        final int feedCarId = cursor.getInt(0);
        final int feedId = cursor.getInt(1);
        final String feedType = cursor.getString(2);
        final String feedHeader = cursor.getString(3);
        final String feedContent = cursor.getString(4);
        final long feedCreatedAt = cursor.getLong(5);
        return new FeedItem(feedType, feedHeader, feedContent, feedCarId, feedId, 0, feedCreatedAt);
    }
}
