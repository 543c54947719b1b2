/*
 * Declares the Dagger 1 provider methods that build the feed and promotions data sources and
 * presenters, plus the two qualified RxJava schedulers they use. The data sources take the io
 * scheduler, and their inputs come partly from other modules. The singleton providers share one
 * data-source instance among their consumers.
 */
package in.selbebex.dagger;

import android.content.ContentResolver;
import android.location.Geocoder;

import dagger.Provides;

import in.selbebex.fragment.dashboard.model.AsyncFeedDao;
import in.selbebex.fragment.dashboard.model.FeedDao;
import in.selbebex.fragment.dashboard.model.FeedDaoImpl;
import in.selbebex.fragment.dashboard.presenter.FeedPresenter;
import in.selbebex.fragment.services.model.AsyncPromotionDao;
import in.selbebex.fragment.services.presenter.PromotionsPresenter;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.tools.UserPreferences;

import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * complete = false lets this module depend on ContentResolver, Geocoder, SelbebexService and
 * UserPreferences bound by other modules. library = true keeps bindings nobody injects from
 * failing graph validation.
 */
@dagger.Module(
        complete = false,
        library = true
)
public class SelbebexServiceModule {

    @Provides
    @UiScheduler
    Scheduler provideUiScheduler() {
        // The main-thread scheduler is for delivering results to Android views.
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @NetworkScheduler
    Scheduler provideNetworkScheduler() {
        // The io scheduler runs blocking network and disk work off the main thread.
        return Schedulers.io();
    }

    @Provides
    @Singleton
    FeedDao provideFeedDao(final ContentResolver resolver,
                           final UserPreferences preferences) {
        // The only provider that picks an implementation class for its interface type.
        return new FeedDaoImpl(resolver, preferences);
    }

    @Provides
    @Singleton
    AsyncFeedDao provideAsyncFeedDao(final SelbebexService selbebexService,
                                     final FeedDao feedDao,
                                     final UserPreferences preferences,
                                     @NetworkScheduler final Scheduler networkScheduler) {
        // Receives the single FeedDao instance, so the asynchronous and synchronous paths share
        // one local store.
        return new AsyncFeedDao(selbebexService, feedDao, preferences, networkScheduler);
    }

    @Provides
    FeedPresenter provideFeedPresenter(final AsyncFeedDao asyncFeedDao,
                                       final Geocoder geocoder) {
        return new FeedPresenter(asyncFeedDao, geocoder);
    }

    @Provides
    @Singleton
    AsyncPromotionDao provideAsyncPromotionDao(final SelbebexService selbebexService,
                                               final UserPreferences preferences,
                                               @NetworkScheduler final Scheduler networkScheduler) {
        // Takes the io scheduler through the @NetworkScheduler qualifier.
        return new AsyncPromotionDao(selbebexService, preferences, networkScheduler);
    }

    @Provides
    @Singleton
    PromotionsPresenter providePromotionsPresenter(final AsyncPromotionDao dao) {
        // Marked singleton, so every injection site shares one presenter, unlike the feed
        // presenter.
        return new PromotionsPresenter(dao);
    }

}
