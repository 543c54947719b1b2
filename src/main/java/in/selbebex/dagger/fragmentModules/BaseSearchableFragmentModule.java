/*
 * Supplies fragment-scoped bindings to a graph that extends the ActivityModule graph, for
 * BaseSearchableFragment and the two other listed fragments. The fragment given to the constructor
 * is the only state. provideLifecycleProvider wraps it, and provideFragment returns it as a plain
 * support Fragment.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;

import dagger.Provides;

import in.selbebex.dagger.ActivityModule;
import in.selbebex.dagger.FragmentModule;
import in.selbebex.fragment.AddAssistanceFragment;
import in.selbebex.fragment.AddGarageFragment;
import in.selbebex.fragment.BaseSearchableFragment;
import in.selbebex.rx.LifecycleObservable;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module(
        addsTo = ActivityModule.class,
        injects = {
                BaseSearchableFragment.class, AddAssistanceFragment.class, AddGarageFragment.class
        },
        includes = {FragmentModule.class},
        library = true
)
public class BaseSearchableFragmentModule {

    private BaseSearchableFragment mFragment;

    public BaseSearchableFragmentModule(@Nonnull BaseSearchableFragment fragment) {
        // Preconditions.checkNotNull throws NullPointerException on null, so a missing fragment
        // fails when the module is built rather than later inside a provider.
        mFragment = Preconditions.checkNotNull(fragment);
    }

    @Provides
    @Singleton
    LifecycleObservable.LifecycleProvider provideLifecycleProvider() {
        return new LifecycleObservable.LifecycleProviderImpl(mFragment.lifecycle(), mFragment);
    }

    @Provides @Nonnull Fragment provideFragment() {
        return mFragment;
    }

}
