/*
 * Turns the dao's promotion responses into lists of obtainable promotions and relays offer
 * actions. Each response is reduced to its obtainable offers as an immutable list, wrapped with
 * any error in ResponseOrError, and passed through RxOperators repeatOnError, refresh driven by
 * mRefreshSubject, and cacheWithTimeout. getProgress derives a loading flag from that same stream.
 * The two action methods wrap their service results in the same way.
 */
package in.selbebex.fragment.services.presenter;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import in.selbebex.fragment.services.model.AsyncPromotionDao;
import in.selbebex.retrofit.models.Promotion;
import in.selbebex.retrofit.models.PromotionsResponse;
import in.selbebex.rx.ResponseOrError;
import in.selbebex.rx.RxOperators;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Presenter for promotions list
 */
public class PromotionsPresenter {


    /**
     * Emits whenever the promotions should be requested again.
     */
    @Nonnull
    private final PublishSubject<Object> mRefreshSubject = PublishSubject.create();

    @NonNull
    private final AsyncPromotionDao mPromotionsProvider;

    /**
     * Obtainable promotions of the current car, wrapped with any error.
     */
    @NonNull
    private final Observable<ResponseOrError<ImmutableList<Promotion>>> mPromotionsObservable;


    @Inject public PromotionsPresenter(@NonNull AsyncPromotionDao promotionDao) {
        // The list chain is built once here, so every getPromotions caller gets the same
        // observable instance.
        mPromotionsProvider = Preconditions.checkNotNull(promotionDao);
        mPromotionsObservable = mPromotionsProvider.promotionsObservable()
                .map(new Func1<PromotionsResponse, List<Promotion>>() {
                    @Override
                    public List<Promotion> call(PromotionsResponse promotionsResponse) {
                        return promotionsResponse.offers;
                    }
                })
                .flatMap(new Func1<List<Promotion>, Observable<ImmutableList<Promotion>>>() {
                    @Override
                    public Observable<ImmutableList<Promotion>> call(List<Promotion> promotions) {
                        // Each response is split into items, filtered, and collected again with
                        // toList, so one response yields exactly one list. For example, offers
                        // marked obtainable true, false, true give a two-element list, and an
                        // empty offers list gives an empty list.
                        return Observable.from(promotions)
                                .filter(new Func1<Promotion, Boolean>() {
                                    @Override
                                    public Boolean call(Promotion promotion) {
                                        return promotion.obtainable;
                                    }
                                })
                                .toList()
                                .map(new Func1<List<Promotion>, ImmutableList<Promotion>>() {
                                    @Override
                                    public ImmutableList<Promotion> call(
                                            List<Promotion> promotions) {
                                        // ImmutableList.copyOf throws if any element is null, so a
                                        // null offer entry turns into an error on this stream.
                                        return ImmutableList.copyOf(promotions);
                                    }
                                });
                    }
                })
                .compose(ResponseOrError.<ImmutableList<Promotion>>toResponseOrErrorObservable())
                .compose(RxOperators.<ResponseOrError<ImmutableList<Promotion>>>repeatOnError(Schedulers.io()))
                .compose(RxOperators.<ResponseOrError<ImmutableList<Promotion>>>refresh(mRefreshSubject))
                .compose(RxOperators.<ResponseOrError<ImmutableList<Promotion>>>cacheWithTimeout(Schedulers.io()));
    }

    public Observable<ResponseOrError<ImmutableList<Promotion>>> getPromotions() {
        return mPromotionsObservable;
    }

    public Observable<Boolean> getProgress() {
        // The result is true on subscription, then false for each item of the promotion stream,
        // whether that item holds a list or an error.
        return mPromotionsObservable.map(new Func1<ResponseOrError<ImmutableList<Promotion>>, Boolean>() {
            @Override
            public Boolean call(
                    ResponseOrError<ImmutableList<Promotion>> immutableListResponseOrError) {
                return false;
            }
        }).startWith(true);
    }

    public Observable<ResponseOrError<Void>> selectGarageAndObtainOffer(int garageId, final int offerId) {
        // obtainOffer runs only after selectGarage emits an item. If selectGarage fails, the
        // failure goes straight to toResponseOrErrorObservable. If it completes without an item,
        // no offer is requested.
        return mPromotionsProvider.selectGarage(garageId)
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return mPromotionsProvider.obtainOffer(offerId);
                    }
                })
                .compose(ResponseOrError.<Void>toResponseOrErrorObservable());
    }

    public Observable<ResponseOrError<Void>> obtainOffer(int offerId) {
        return mPromotionsProvider.obtainOffer(offerId)
                .compose(ResponseOrError.<Void>toResponseOrErrorObservable());
    }

    public void refreshPromotionsFromOnNext() {
        // PublishSubject delivers this only to current subscribers, so a call made before anything
        // subscribes to the promotion stream is not replayed later.
        mRefreshSubject.onNext(null);
    }


}
