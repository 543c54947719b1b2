package in.selbebex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.selbebex.ANRBus;
import in.selbebex.SelbebexApplication;
import in.selbebex.dagger.ActivityGraphProvider;
import in.selbebex.dagger.FragmentModule;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;
import rx.subjects.BehaviorSubject;

/**
 * Base of every fragment and dialog. On attach it injects itself from its activity's graph plus
 * {@link #getModules()}; its views are bound with ButterKnife from onViewCreated to
 * onDestroyView; while resumed it is registered on the {@link ANRBus} and its screen is reported
 * to analytics. A DialogFragment, so dialogs can extend it too: added to a container it is a plain
 * fragment.
 */
public abstract class BaseFragment extends DialogFragment {

    private final BehaviorSubject<LifecycleEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * Name of this screen in analytics.
     */
    protected abstract int getScreenTitleResId();

    /**
     * Modules added to the activity's graph to inject this fragment. Subclasses add their own
     * module to the list they get from super, so it is mutable.
     */
    protected List<Object> getModules() {
        List<Object> modules = new ArrayList<>();
        modules.add(new FragmentModule());
        return modules;
    }

    /**
     * This fragment's lifecycle events, the current one first.
     */
    public Observable<LifecycleEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injected before onCreate, so subclasses can use their fields from there on.
        ((ActivityGraphProvider) activity).getActivityGraph()
                .plus(getModules().toArray())
                .inject(this);
        mLifecycleSubject.onNext(LifecycleEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        mLifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        ANRBus.getInstance().register(this);
        sendScreenView();
        mLifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(LifecycleEvent.PAUSE);
        // Paired with the register call in onResume.
        ANRBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mLifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mLifecycleSubject.onNext(LifecycleEvent.DETACH);
        super.onDetach();
    }

    private void sendScreenView() {
        Tracker tracker = SelbebexApplication.fromApplication(getActivity().getApplication()).getTracker();
        tracker.setScreenName(getString(getScreenTitleResId()));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
