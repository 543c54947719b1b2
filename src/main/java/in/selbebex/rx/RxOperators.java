package in.selbebex.rx;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.subscriptions.Subscriptions;

/**
 * Transformers shared by the data access objects and presenters, used through
 * {@link Observable#compose(Observable.Transformer)}.
 */
public final class RxOperators {

    /**
     * How long a cached stream stays connected after its last subscriber has left.
     */
    private static final long CACHE_TIMEOUT_SECONDS = 5;

    /**
     * How long repeatOnError waits before subscribing again.
     */
    private static final long REPEAT_DELAY_SECONDS = 5;

    private RxOperators() {
    }

    /**
     * Shares one subscription to the source among all subscribers and replays its latest item to
     * each new one. When the last subscriber leaves, the source stays subscribed for a few seconds
     * on scheduler, so a subscriber coming back in that time gets the cached item. After that, or
     * after the source has terminated, the next subscriber subscribes to the source again.
     */
    @Nonnull
    public static <T> Observable.Transformer<T, T> cacheWithTimeout(@Nonnull final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return Observable.create(new CacheWithTimeout<>(observable, scheduler));
            }
        };
    }

    /**
     * Subscribes to the source at once, and again, dropping the previous subscription, on every
     * item of refreshSubject (null items included).
     */
    @Nonnull
    public static <T> Observable.Transformer<T, T> refresh(@Nonnull final Observable<?> refreshSubject) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return Observable.<Object>merge(Observable.just(null), refreshSubject)
                        .switchMap(new Func1<Object, Observable<T>>() {
                            @Override
                            public Observable<T> call(Object signal) {
                                return observable;
                            }
                        });
            }
        };
    }

    /**
     * Passes every item on. When the source completes and its last item was an error, subscribes
     * to the source again after a few seconds on scheduler; otherwise completes.
     */
    @Nonnull
    public static <T extends ResponseOrError<?>> Observable.Transformer<T, T> repeatOnError(
            @Nonnull final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return Observable.defer(new Func0<Observable<T>>() {
                    @Override
                    public Observable<T> call() {
                        final AtomicBoolean lastWasError = new AtomicBoolean();
                        return observable
                                .doOnNext(new Action1<T>() {
                                    @Override
                                    public void call(T item) {
                                        lastWasError.set(item.isError());
                                    }
                                })
                                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Void> completions) {
                                        // delay comes first: in RxJava 1.0.4, takeWhile unsubscribes
                                        // as it completes, which would cancel a later delay's
                                        // completion and leave the stream hanging.
                                        return completions
                                                .delay(REPEAT_DELAY_SECONDS, TimeUnit.SECONDS, scheduler)
                                                .takeWhile(new Func1<Void, Boolean>() {
                                                    @Override
                                                    public Boolean call(Void completion) {
                                                        return lastWasError.get();
                                                    }
                                                });
                                    }
                                });
                    }
                });
            }
        };
    }

    /**
     * The state of one cacheWithTimeout stream: the open connection to its source, if any.
     */
    private static final class CacheWithTimeout<T> implements Observable.OnSubscribe<T> {

        @Nonnull
        private final Observable<T> mSource;

        @Nonnull
        private final Scheduler mScheduler;

        /**
         * The open connection, null while none is open. Guarded by this.
         */
        private Connection mConnection;

        CacheWithTimeout(@Nonnull Observable<T> source, @Nonnull Scheduler scheduler) {
            mSource = source;
            mScheduler = scheduler;
        }

        @Override
        public void call(Subscriber<? super T> subscriber) {
            final Connection connection;
            final boolean connect;
            synchronized (this) {
                connect = mConnection == null;
                if (connect) {
                    mConnection = new Connection();
                }
                connection = mConnection;
                connection.mSubscribers++;
                if (connection.mDisconnect != null) {
                    connection.mDisconnect.unsubscribe();
                    connection.mDisconnect = null;
                }
            }
            subscriber.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    release(connection);
                }
            }));
            connection.mReplay.unsafeSubscribe(subscriber);
            if (connect) {
                final Subscription subscription = connection.mReplay.connect();
                synchronized (this) {
                    if (mConnection == connection) {
                        connection.mSubscription = subscription;
                        return;
                    }
                }
                // Closed while connecting: the source already terminated.
                subscription.unsubscribe();
            }
        }

        /**
         * Called when a subscriber leaves; the last one schedules the disconnect.
         */
        private synchronized void release(final Connection connection) {
            if (mConnection != connection || --connection.mSubscribers > 0) {
                return;
            }
            final Scheduler.Worker worker = mScheduler.createWorker();
            connection.mDisconnect = worker;
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    worker.unsubscribe();
                    disconnect(connection);
                }
            }, CACHE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }

        private void disconnect(Connection connection) {
            final Subscription subscription;
            synchronized (this) {
                if (mConnection != connection || connection.mSubscribers > 0) {
                    return;
                }
                mConnection = null;
                subscription = connection.mSubscription;
            }
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        /**
         * Forgets a connection whose source has terminated, so the next subscriber opens a new one.
         */
        private synchronized void close(Connection connection) {
            if (mConnection == connection) {
                mConnection = null;
            }
        }

        /**
         * One subscription to the source, replaying its latest item.
         */
        private final class Connection {
            final ConnectableObservable<T> mReplay;
            Subscription mSubscription;
            Subscription mDisconnect;
            int mSubscribers;

            Connection() {
                mReplay = mSource
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                close(Connection.this);
                            }
                        })
                        .replay(1);
            }
        }
    }
}
