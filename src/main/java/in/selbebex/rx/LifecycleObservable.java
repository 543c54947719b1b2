/*
 * Binds RxJava Observables to a support Fragment's lifecycle: a LifecycleProvider supplies the
 * fragment and its stream of lifecycle events, and bindLifecycle wraps a source so that it ends
 * with the fragment's lifecycle, delivers on the Android main thread and is tied to the fragment.
 * The Transformer form lets the same wrapping be applied through compose. LifecycleProviderImpl is
 * a fixed pair of event stream and fragment captured at construction.
 */
package in.selbebex.rx;

import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.lifecycle.LifecycleEvent;
import rx.android.schedulers.AndroidSchedulers;

public class LifecycleObservable {

    @Nonnull
    private final LifecycleProvider mLifecycleProvider;

    /**
     * Marked for injection so a dependency graph can build it from a LifecycleProvider; a null
     * provider throws NullPointerException at once.
     */
    @Inject
    public LifecycleObservable(@Nonnull final LifecycleProvider lifecycleProvider) {
        mLifecycleProvider = Preconditions.checkNotNull(lifecycleProvider);
    }

    /**
     * Order matters: the lifecycle binding is applied to the raw source first, then observeOn
     * moves delivery to the main thread, and the fragment binding wraps that result last. The
     * provider is queried on each call, so a provider returning different values would bind each
     * source to whatever it returns at that moment.
     */
    @Nonnull
    public <T> Observable<T> bindLifecycle(@Nonnull final Observable<T> observable) {
        Preconditions.checkNotNull(observable);
        final Observable<LifecycleEvent> lifecycle = mLifecycleProvider.lifecycle();
        final Fragment fragment = mLifecycleProvider.fragment();
        final Observable<T> autoUnsubscribeObservable = rx.android.lifecycle.LifecycleObservable.bindFragmentLifecycle(lifecycle, observable)
                .observeOn(AndroidSchedulers.mainThread());
        return AppObservable.bindFragment(fragment, autoUnsubscribeObservable);
    }

    /**
     * Returns a new Transformer each time; its call delegates to bindLifecycle(observable), so
     * observable.compose(bindLifecycle()) gives the same result as calling bindLifecycle directly.
     */
    @Nonnull
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return bindLifecycle(observable);
            }
        };
    }

    /**
     * Source of the two inputs bindLifecycle needs; both methods must return non-null values.
     */
    public interface LifecycleProvider {

        @Nonnull
        Observable<LifecycleEvent> lifecycle();

        @Nonnull
        Fragment fragment();

    }

    /**
     * Holds the lifecycle stream and fragment given at construction and returns them unchanged;
     * both are checked for null.
     */
    public static class LifecycleProviderImpl implements LifecycleProvider {

        @Nonnull
        private final Observable<LifecycleEvent> mLifecycle;

        @Nonnull
        private final Fragment mFragment;

        public LifecycleProviderImpl(@Nonnull final Observable<LifecycleEvent> lifecycle, @Nonnull final Fragment fragment) {
            mLifecycle = Preconditions.checkNotNull(lifecycle);
            mFragment = Preconditions.checkNotNull(fragment);
        }

        @Override
        @Nonnull
        public Observable<LifecycleEvent> lifecycle() {
            return mLifecycle;
        }

        @Override
        @Nonnull
        public Fragment fragment() {
            return mFragment;
        }
    }
}
