package in.selbebex.dagger;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import in.selbebex.SelbebexApplication;

import javax.inject.Singleton;

/**
 * Root of the application graph. Activity, fragment and service graphs are built on top of it with
 * plus(). BaseModule and SelbebexServiceModule are incomplete on their own; this module closes
 * them by binding the application context.
 */
@Module(
        injects = {
                SelbebexApplication.MultiDexApplicationFix.class
        },
        includes = {
                BaseModule.class,
                SelbebexServiceModule.class
        },
        library = true
)
public class ApplicationModule {

    // Lives as long as the process, so holding it here leaks nothing.
    private final SelbebexApplication mApplication;

    public ApplicationModule(SelbebexApplication application) {
        mApplication = application;
    }

    /**
     * The application context, for bindings that must outlive any activity.
     */
    @Provides
    @Singleton
    @ForApplication
    Context provideApplicationContext() {
        return mApplication;
    }
}
