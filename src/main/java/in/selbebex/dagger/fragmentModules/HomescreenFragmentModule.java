/*
 * Binds HomescreenFragment-specific objects into a graph layered on ActivityModule, and reads all
 * of them from the fragment passed to the constructor.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;

import dagger.Provides;

import in.selbebex.dagger.ActivityModule;
import in.selbebex.dagger.FragmentModule;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.rx.LifecycleObservable;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module(
        addsTo = ActivityModule.class,
        injects = {
                HomescreenFragment.class
        },
        includes = {FragmentModule.class},
        library = true
)
public class HomescreenFragmentModule {

    private HomescreenFragment mFragment;

    public HomescreenFragmentModule(@Nonnull HomescreenFragment fragment) {
        mFragment = Preconditions.checkNotNull(fragment);
    }

    @Provides
    @Singleton
    LifecycleObservable.LifecycleProvider provideLifecycleProvider() {
        // Builds the provider from the fragment's lifecycle() stream plus the fragment itself;
        // @Singleton keeps one instance per graph, so every injection site in that graph shares
        // it.
        return new LifecycleObservable.LifecycleProviderImpl(mFragment.lifecycle(), mFragment);
    }

    @Provides @Nonnull Fragment provideFragment() {
        return mFragment;
    }

}
