/*
 * Binds StandardStepFive's dependencies into a graph built on ActivityModule. It provides a
 * lifecycle provider and a Fragment binding, both backed by the stored fragment, and a
 * PhoneNumberUtil taken from the library.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.Provides;

import in.selbebex.dagger.ActivityModule;
import in.selbebex.dagger.FragmentModule;
import in.selbebex.fragment.tutorial.standard.StandardStepFive;
import in.selbebex.rx.LifecycleObservable;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module(
        addsTo = ActivityModule.class,
        injects = {
                StandardStepFive.class
        },
        includes = {FragmentModule.class},
        library = true
)
public class StandardStepFiveModule {

    private StandardStepFive mFragment;

    public StandardStepFiveModule(@Nonnull StandardStepFive fragment) {
        mFragment = Preconditions.checkNotNull(fragment);
    }

    @Provides
    @Singleton
    LifecycleObservable.LifecycleProvider provideLifecycleProvider() {
        // Ties the provider to this fragment's lifecycle() stream and to the fragment itself;
        // @Singleton means one such provider per graph holding this module.
        return new LifecycleObservable.LifecycleProviderImpl(mFragment.lifecycle(), mFragment);
    }

    @Provides @Nonnull Fragment provideFragment() {
        return mFragment;
    }

    @Provides @Nonnull
    PhoneNumberUtil providePhoneNumberUtil() {
        return PhoneNumberUtil.getInstance();
    }

}
