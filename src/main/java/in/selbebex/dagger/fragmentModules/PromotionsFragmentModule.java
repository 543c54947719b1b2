/*
 * Supplies PromotionsFragment's fragment-scoped bindings to a graph that extends ActivityModule.
 * The fragment passed to the constructor is the only state, and both provider methods read it.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;

import dagger.Provides;

import in.selbebex.dagger.ActivityModule;
import in.selbebex.dagger.FragmentModule;
import in.selbebex.fragment.services.PromotionsFragment;
import in.selbebex.rx.LifecycleObservable;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module(
        addsTo = ActivityModule.class,
        injects = {
                PromotionsFragment.class
        },
        includes = {FragmentModule.class},
        library = true
)
public class PromotionsFragmentModule {

    private PromotionsFragment mFragment;

    public PromotionsFragmentModule(@Nonnull PromotionsFragment fragment) {
        mFragment = Preconditions.checkNotNull(fragment);
    }

    @Provides
    @Singleton
    LifecycleObservable.LifecycleProvider provideLifecycleProvider() {
        return new LifecycleObservable.LifecycleProviderImpl(mFragment.lifecycle(), mFragment);
    }

    @Provides @Nonnull Fragment provideFragment() {
        // Exposes the concrete fragment under the support Fragment type, so an injection site that
        // asks for Fragment receives this PromotionsFragment.
        return mFragment;
    }

}
