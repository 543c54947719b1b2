/*
 * Fetches promotions for the user's current car and sends garage and offer actions for that car.
 * The constructor builds one stream. It starts with the current car id, reads the id again
 * whenever the user_current_car_id preference changes, skips repeated ids, and asks the service
 * for each new id while dropping any request still in flight. selectGarage and obtainOffer read
 * the car id at the moment they are called.
 */
package in.selbebex.fragment.services.model;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import in.selbebex.selbebexApi.models.GarageActionRequest;
import in.selbebex.dagger.NetworkScheduler;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.models.PromotionsResponse;
import in.selbebex.tools.UserPreferences;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.android.content.ContentObservable;
import rx.functions.Func1;

/**
 * AsyncPromotionDao.java
 * <p/>
 * Data access object for promotion list
 */
public class AsyncPromotionDao {


    @NonNull
    private final Observable<PromotionsResponse> mPromotionsObservable;
    @NonNull
    private final SelbebexService mSelbebexService;
    @NonNull
    private final UserPreferences mUserPreferences;
    @NonNull
    private final Scheduler mNetworkScheduler;


    @Inject
    public AsyncPromotionDao(@NonNull SelbebexService selbebexService,
                             @NonNull final UserPreferences userPreferences,
                             @NetworkScheduler @NonNull Scheduler networkScheduler) {
        mSelbebexService = Preconditions.checkNotNull(selbebexService);
        mUserPreferences = Preconditions.checkNotNull(userPreferences);
        mNetworkScheduler = Preconditions.checkNotNull(networkScheduler);

        // Reload promotions whenever the current car changes
        mPromotionsObservable = ContentObservable.fromSharedPreferencesChanges(mUserPreferences.getPreferences())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Only this key passes the filter. The startWith below adds an empty key
                        // so the first load happens right at subscription, before any preference
                        // change.
                        return s.equals("user_current_car_id");
                    }
                })
                .startWith("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // The key is discarded and the id is read fresh, so distinctUntilChanged
                        // can drop rewrites of the same car: ids 5, 5, 7 lead to two service
                        // requests, not three.
                        return mUserPreferences.getUserCurrentCarId();
                    }
                })
                .distinctUntilChanged()
                .switchMap(new Func1<Integer, Observable<PromotionsResponse>>() {
                    @Override
                    public Observable<PromotionsResponse> call(Integer integer) {
                        // switchMap unsubscribes from the previous car's request when a new id
                        // arrives, so a late response for an old car is never emitted.
                        return mSelbebexService.getPromotions(integer);
                    }
                })
                .subscribeOn(mNetworkScheduler);
    }

    //region Public API
    public Observable<PromotionsResponse> promotionsObservable() {
        // The same instance is returned each time. The chain is not shared, so each subscriber
        // registers its own preference listener and issues its own requests.
        return mPromotionsObservable;
    }

    public Observable<Void> selectGarage(int garageId) {
        GarageActionRequest request = new GarageActionRequest();
        request.garage = new GarageActionRequest.Garage(garageId, true);

        // This uses the car id at call time, which can differ from the id the promotion stream
        // last loaded.
        return mSelbebexService.selectGarage(mUserPreferences.getUserCurrentCarId(), request);
    }

    public Observable<Void> obtainOffer(int offerId) {
        return mSelbebexService.obtainOffer(mUserPreferences.getUserCurrentCarId(), offerId);
    }
    //endregion
}
