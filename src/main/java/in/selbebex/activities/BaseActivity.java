package in.selbebex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import dagger.ObjectGraph;

import in.selbebex.ANRBus;
import in.selbebex.SelbebexApplication;
import in.selbebex.dagger.ActivityGraphProvider;
import in.selbebex.dagger.ActivityModule;
import in.selbebex.tools.UserPreferences;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.lifecycle.LifecycleEvent;
import rx.android.lifecycle.LifecycleObservable;
import rx.subjects.BehaviorSubject;

/**
 * Base of every activity. It injects itself from the application graph plus an
 * {@link ActivityModule}, and that graph is the one its fragments extend. While resumed it is
 * registered on the {@link ANRBus}, so its {@code @Subscribe} methods get events only then.
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityGraphProvider {

    private final BehaviorSubject<LifecycleEvent> mLifecycleSubject = BehaviorSubject.create();

    private ObjectGraph mActivityGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The graph must exist before super.onCreate, which restores fragments that inject
        // themselves from it when they attach.
        mActivityGraph = SelbebexApplication.fromApplication(getApplication())
                .getApplicationGraph()
                .plus(new ActivityModule(this));
        mActivityGraph.inject(this);

        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ANRBus.getInstance().register(this);
        // The settings switch keeps the screen on while the app's screens show.
        if (new UserPreferences(this).isScreenAlive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mLifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleSubject.onNext(LifecycleEvent.PAUSE);
        // Paired with the register call in onResume.
        ANRBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * The application graph plus this activity's {@link ActivityModule}.
     */
    @Override
    public ObjectGraph getActivityGraph() {
        return mActivityGraph;
    }

    /**
     * Binds observables to this activity: see {@link LifecycleMainObservable#bindLifecycle()}.
     *
     * @param <T> type of the items of the observables to bind
     */
    public <T> LifecycleMainObservable<T> lifecycleMainObservable() {
        return new LifecycleMainObservable<>(this, mLifecycleSubject);
    }

    /**
     * Binds observables to an activity's lifecycle and delivers their items on the main thread.
     *
     * @param <T> type of the items of the observables to bind
     */
    public static class LifecycleMainObservable<T> {

        private final BaseActivity mActivity;
        private final Observable<LifecycleEvent> mLifecycle;

        LifecycleMainObservable(BaseActivity activity, Observable<LifecycleEvent> lifecycle) {
            mActivity = activity;
            mLifecycle = lifecycle;
        }

        /**
         * A transformer whose observable ends at the event closing the current lifecycle state
         * (e.g. onPause when bound while resumed) and delivers on the main thread, and not at all
         * once the activity is finishing. Must be called on the main thread.
         */
        public Observable.Transformer<T, T> bindLifecycle() {
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> observable) {
                    return AppObservable.bindActivity(mActivity,
                            LifecycleObservable.bindActivityLifecycle(mLifecycle, observable));
                }
            };
        }
    }
}
