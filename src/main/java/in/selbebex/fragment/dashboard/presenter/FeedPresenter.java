/*
 * Gives the dashboard view its feed and car status as RxJava observables, and nearly every stream
 * comes from the injected AsyncFeedDao. feedEntries joins the local and remote feed lists into one
 * list, with remote items first, and switches to the DAO's local feed stream if an error occurs.
 * isEmpty is built on top of feedEntries. carStatus takes each non-null status response, looks up
 * an address for its coordinates on the io scheduler, and stores that address text on the status
 * before emitting it.
 */
package in.selbebex.fragment.dashboard.presenter;

import android.location.Address;
import android.location.Geocoder;

import com.google.common.base.Preconditions;

import in.selbebex.fragment.dashboard.model.AsyncFeedDao;
import in.selbebex.retrofit.models.CarStatus;
import in.selbebex.retrofit.models.CarStatusResponse;
import in.selbebex.retrofit.models.FeedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class FeedPresenter {

    @Nonnull private final AsyncFeedDao feedDao;
    @Nonnull private final Geocoder geocoder;

    @Inject
    public FeedPresenter(@Nonnull AsyncFeedDao feedProvider, @Nonnull Geocoder geocoder) {
        // A null argument fails here at once with NullPointerException instead of failing later
        // when a stream is first used.
        this.feedDao = Preconditions.checkNotNull(feedProvider);
        this.geocoder = Preconditions.checkNotNull(geocoder);
    }

    @Nonnull
    public PublishSubject<Object> refreshFeed() {
        return feedDao.refreshFeed();
    }

    @Nonnull
    public Observable<List<FeedItem>> feedEntries() {
        // combineLatest emits only after both sources have emitted. Seeding the remote stream with
        // an empty list through startWith lets local entries appear before the remote fetch
        // returns, and each later emission from either side is paired with the other side's latest
        // list.
        final Observable<List<FeedItem>> combineLatest =
                Observable.combineLatest(feedDao.getAllLocalFeedEntries(),
                        feedDao.getRemoteFeed().startWith(new ArrayList<FeedItem>()),
                        new Func2<List<FeedItem>, List<FeedItem>, List<FeedItem>>() {
                            @Override
                            public List<FeedItem> call(List<FeedItem> feedItems,
                                                       List<FeedItem> remoteModels) {
                                List<FeedItem> concatenated = new ArrayList<>();
                                // Remote items come before local ones, so remote [r1] and local
                                // [l1, l2] give [r1, l1, l2].
                                concatenated.addAll(remoteModels);
                                concatenated.addAll(feedItems);
                                return concatenated;
                            }
                        });

        // An error from either source replaces the whole combined stream with the DAO's local feed
        // observable, so subscribers receive that stream and never see the error.
        return combineLatest
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<FeedItem>>>() {
                    @Override
                    public Observable<? extends List<FeedItem>> call(Throwable throwable) {
                        return feedDao.getLocalFeedObservable();
                    }
                });
    }

    @Nonnull
    public Observable<Boolean> isEmpty() {
        // Emits true whenever the combined list is empty. That includes the first emission when
        // the local list is empty and the remote side still holds only its empty seed list.
        return feedEntries().map(new Func1<List<FeedItem>, Boolean>() {
            @Override
            public Boolean call(List<FeedItem> feedItems) {
                return feedItems.isEmpty();
            }
        });
    }

    @Nonnull
    public Observable<CarStatus> carStatus(final String errorMessage) {
        final Observable<CarStatus> carStatusObservable = feedDao.getCarStatusObservable()
                .filter(new Func1<CarStatusResponse, Boolean>() {
                    @Override
                    public Boolean call(CarStatusResponse carStatusResponse) {
                        // Null responses are dropped here so that the map below can read the
                        // status field without checking for null.
                        return carStatusResponse != null;
                    }
                })
                .map(new Func1<CarStatusResponse, CarStatus>() {
                    @Override
                    public CarStatus call(CarStatusResponse carStatusResponse) {
                        return carStatusResponse.status;
                    }
                });
        return carStatusObservable
                .flatMap(new Func1<CarStatus, Observable<CarStatus>>() {
                    @Override
                    public Observable<CarStatus> call(final CarStatus status) {
                        // Observable.just emits once, and the geocode observable emits a single
                        // string, either an address or errorMessage, so each response yields one
                        // status. flatMap lets lookups for several statuses run at the same time,
                        // which means their results can arrive in a different order.
                        return Observable.combineLatest(Observable.just(status),
                                createGeocodeObservable(errorMessage,
                                        status.latitude, status.longitude),
                                new Func2<CarStatus, String, CarStatus>() {
                                    @Override
                                    public CarStatus call(CarStatus carStatus, String address) {
                                        // Changes the incoming CarStatus object in place, so the
                                        // same instance that came from the DAO now holds the
                                        // address.
                                        carStatus.geoCodedLocation = address;
                                        return carStatus;
                                    }
                                });
                    }
                });
    }

    @Nonnull
    public Observable<String> title() {
        return feedDao.getTitleObservable();
    }

    @Nonnull
    public Observable<Boolean> accuState() {
        return feedDao.getAccuStatusObservable();
    }

    @Nonnull
    public void refreshCarStatusFromOnNext() {
        // Pushes a null item into the DAO's refresh subject. The item acts only as a trigger and
        // carries no data.
        feedDao.refreshCarStatus()
                .onNext(null);
    }

    @Nonnull
    private Observable<String> createGeocodeObservable(final String errorMessage, final double latitude,
                                                       final double longitude) {
        // getFromLocation blocks, so the subscribeOn call at the end runs the subscription on the
        // io scheduler.
        return Observable.create(new Observable.OnSubscribe<String>() {

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // If the subscriber has already left, the lookup is skipped and
                            // nothing is emitted, not even completion.
                            if (!subscriber.isUnsubscribed()) {
                                // Asks for at most one address for these coordinates.
                                final List<Address> fromLocation
                                        = geocoder.getFromLocation(latitude, longitude, 1);
                                // An address is used only if it has at least two lines (a max
                                // index of 1 or more). Otherwise nothing is emitted and
                                // defaultIfEmpty below supplies errorMessage.
                                if (fromLocation.size() > 0
                                        && fromLocation.get(0).getMaxAddressLineIndex() >= 1) {
                                    final Address address = fromLocation.get(0);
                                    subscriber.onNext(String.format("%s, %s", address.getAddressLine(1),
                                            address.getAddressLine(0)));
                                }
                                subscriber.onCompleted();
                            }
                        } catch (IOException e) {
                            // Sending the IOException to onError lets onErrorReturn below turn it
                            // into errorMessage.
                            subscriber.onError(e);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // An error and an empty result both end up as errorMessage, so the
                        // caller's combineLatest receives a string in either case.
                        return errorMessage;
                    }
                })
                .defaultIfEmpty(errorMessage)
                .subscribeOn(Schedulers.io());
    }
}
