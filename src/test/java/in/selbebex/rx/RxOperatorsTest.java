/*
 * Exercises ResponseOrError and RxOperators on RxJava 1 observables. A TestScheduler gives virtual
 * time, so delays and timeouts are stepped through with advanceTimeBy instead of waited out.
 * counted() wraps a source so each subscribe and unsubscribe bumps one of two counters. The
 * refresh and cache tests read those counters to tell whether the upstream was subscribed again.
 * The wrapping tests check that items and errors both arrive as ResponseOrError items followed by
 * completion, and that onlySuccess and onlyError split them apart again.
 */
package in.selbebex.rx;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.observers.TestSubscriber;
import rx.schedulers.TestScheduler;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * ResponseOrError and RxOperators on the success, error and refresh paths of the presenters' chains.
 */
public class RxOperatorsTest {

    /**
     * Virtual clock: nothing scheduled on it runs until a test advances it, so each timeout is
     * crossed at a known point.
     */
    private final TestScheduler mScheduler = new TestScheduler();
    /**
     * JUnit 4 builds a new test instance for each test method, so both counters start at zero in
     * every test.
     */
    private final AtomicInteger mSubscriptions = new AtomicInteger();
    private final AtomicInteger mUnsubscriptions = new AtomicInteger();

    @Test
    public void successIsWrappedAndSplitOut() {
        TestSubscriber<ResponseOrError<String>> wrapped = new TestSubscriber<>();
        Observable.just("offer").compose(ResponseOrError.<String>toResponseOrErrorObservable()).subscribe(wrapped);
        TestSubscriber<String> success = new TestSubscriber<>();
        TestSubscriber<Throwable> errors = new TestSubscriber<>();
        // A null item still counts as data. isData() is true for it, so onlyError passes nothing
        // on.
        Observable<ResponseOrError<Void>> empty =
                Observable.<Void>just(null).compose(ResponseOrError.<Void>toResponseOrErrorObservable());

        empty.compose(ResponseOrError.<Void>onlyError()).subscribe(errors);
        Observable.just("offer").compose(ResponseOrError.<String>toResponseOrErrorObservable())
                .compose(ResponseOrError.<String>onlySuccess()).subscribe(success);

        assertEquals("offer", wrapped.getOnNextEvents().get(0).data());
        assertTrue(empty.toBlocking().single().isData());
        success.assertReceivedOnNext(Collections.singletonList("offer"));
        errors.assertReceivedOnNext(Collections.<Throwable>emptyList());
    }

    @Test
    public void errorBecomesOneItemThenCompletion() {
        IOException failure = new IOException("offline");
        TestSubscriber<ResponseOrError<String>> wrapped = new TestSubscriber<>();
        TestSubscriber<String> success = new TestSubscriber<>();

        // The failure does not reach subscribers as onError. It becomes one item whose isError()
        // is true and whose data() is null, and then the stream completes. That is why wrapped
        // sees no error event and onlySuccess sees no item.
        Observable<ResponseOrError<String>> failed = Observable.<String>error(failure)
                .compose(ResponseOrError.<String>toResponseOrErrorObservable());
        failed.subscribe(wrapped);
        failed.compose(ResponseOrError.<String>onlySuccess()).subscribe(success);

        assertTrue(wrapped.getOnNextEvents().get(0).isError());
        assertNull(wrapped.getOnNextEvents().get(0).data());
        // onlyError hands back the same Throwable instance that the source failed with.
        assertSame(failure, failed.compose(ResponseOrError.<String>onlyError()).toBlocking().single());
        assertEquals(1, wrapped.getOnCompletedEvents().size());
        wrapped.assertNoErrors();
        success.assertReceivedOnNext(Collections.<String>emptyList());
    }

    @Test
    public void errorIsRepeatedAfterADelayUntilSuccess() {
        final AtomicInteger attempts = new AtomicInteger();
        // The first subscription fails; every later one succeeds. attempts counts them.
        Observable<String> request = Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return attempts.incrementAndGet() == 1
                        ? Observable.<String>error(new IOException()) : Observable.just("offers");
            }
        });
        TestSubscriber<ResponseOrError<String>> subscriber = new TestSubscriber<>();

        request.compose(ResponseOrError.<String>toResponseOrErrorObservable())
                .compose(RxOperators.<ResponseOrError<String>>repeatOnError(mScheduler))
                .subscribe(subscriber);
        // Right after subscribing, the error item has arrived but the stream is held open, waiting
        // on the scheduler to try again.
        assertEquals(1, subscriber.getOnNextEvents().size());
        assertTrue(subscriber.getOnNextEvents().get(0).isError());
        assertEquals(0, subscriber.getOnCompletedEvents().size());
        // Twenty virtual seconds cover the delayed resubscription. The second attempt delivers the
        // success as the second onNext, and then the stream ends.
        mScheduler.advanceTimeBy(20, TimeUnit.SECONDS);

        assertEquals(2, attempts.get());
        assertEquals("offers", subscriber.getOnNextEvents().get(1).data());
        subscriber.assertTerminalEvent();
    }

    @Test
    public void refreshSubscribesAgainOnEverySignal() {
        PublishSubject<Object> refreshSubject = PublishSubject.create();
        TestSubscriber<Integer> subscriber = new TestSubscriber<>();

        // counted() runs its doOnSubscribe before defer builds the source, so each subscription
        // emits a count that includes itself. That gives 1 at the start, then 2 and 3 for the two
        // refresh signals.
        counted(Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                return Observable.just(mSubscriptions.get());
            }
        })).compose(RxOperators.<Integer>refresh(refreshSubject)).subscribe(subscriber);
        refreshSubject.onNext(null);
        refreshSubject.onNext(null);

        subscriber.assertReceivedOnNext(Arrays.asList(1, 2, 3));
    }

    @Test
    public void cacheSharesOneSubscriptionAndKeepsItForTheTimeout() {
        PublishSubject<Integer> upstream = PublishSubject.create();
        Observable<Integer> cached = counted(upstream)
                .compose(RxOperators.<Integer>cacheWithTimeout(mScheduler));
        TestSubscriber<Integer> first = new TestSubscriber<>();
        // The late subscriber joins while the first is still subscribed. It gets the already
        // emitted 7 replayed without a second upstream subscription.
        cached.subscribe(first);
        upstream.onNext(7);
        TestSubscriber<Integer> late = new TestSubscriber<>();
        cached.subscribe(late);
        // Even with both subscribers gone, the upstream is kept. One second later, back still gets
        // 7 from the cache, and mSubscriptions stays at 1.
        first.unsubscribe();
        late.unsubscribe();
        mScheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSubscriber<Integer> back = new TestSubscriber<>();
        cached.subscribe(back);

        late.assertReceivedOnNext(Collections.singletonList(7));
        back.assertReceivedOnNext(Collections.singletonList(7));
        assertEquals(1, mSubscriptions.get());

        back.unsubscribe();
        // Ten more seconds with no subscriber go past the timeout. The upstream is unsubscribed
        // once and the cached 7 is dropped. The next subscriber then starts a second upstream
        // subscription and gets nothing until the upstream emits again.
        mScheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(1, mUnsubscriptions.get());
        TestSubscriber<Integer> fresh = new TestSubscriber<>();
        cached.subscribe(fresh);
        assertEquals(2, mSubscriptions.get());
        fresh.assertReceivedOnNext(Collections.<Integer>emptyList());
    }

    @Test
    public void cacheSubscribesAgainAfterAnError() {
        PublishSubject<Integer> upstream = PublishSubject.create();
        Observable<Integer> cached = counted(upstream)
                .compose(RxOperators.<Integer>cacheWithTimeout(mScheduler));
        TestSubscriber<Integer> failed = new TestSubscriber<>();
        cached.subscribe(failed);

        // An error is not cached. The failed subscriber receives it, and the next subscriber
        // starts a second upstream subscription.
        upstream.onError(new IOException());
        cached.subscribe(new TestSubscriber<Integer>());

        assertEquals(1, failed.getOnErrorEvents().size());
        assertEquals(2, mSubscriptions.get());
    }

    /**
     * Returns source with subscribe and unsubscribe counting added. Each test subscribes through
     * this wrapper, so the counters see every upstream subscription.
     */
    private <T> Observable<T> counted(Observable<T> source) {
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mSubscriptions.incrementAndGet();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        mUnsubscriptions.incrementAndGet();
                    }
                });
    }
}
