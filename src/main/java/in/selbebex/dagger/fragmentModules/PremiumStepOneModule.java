/*
 * Provides PremiumStepOne's bindings on top of the activity graph. The stored fragment backs the
 * lifecycle provider and the Fragment binding, while PhoneNumberUtil comes from the library rather
 * than from the fragment.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.Provides;

import in.selbebex.dagger.ActivityModule;
import in.selbebex.dagger.FragmentModule;
import in.selbebex.fragment.tutorial.premium.PremiumStepOne;
import in.selbebex.rx.LifecycleObservable;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module(
        addsTo = ActivityModule.class,
        injects = {
                PremiumStepOne.class
        },
        includes = {FragmentModule.class},
        library = true
)
public class PremiumStepOneModule {

    private PremiumStepOne mFragment;

    public PremiumStepOneModule(@Nonnull PremiumStepOne fragment) {
        // A null fragment makes checkNotNull throw NullPointerException here, before any provider
        // method could dereference it.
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

    @Provides @Nonnull
    PhoneNumberUtil providePhoneNumberUtil() {
        // This method is not @Singleton, but PhoneNumberUtil.getInstance returns the library's
        // shared instance, so repeated injections still receive the same object.
        return PhoneNumberUtil.getInstance();
    }

}
