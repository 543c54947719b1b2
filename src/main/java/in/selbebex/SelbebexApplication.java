/*
 * Sets up application-wide state once at process start and keeps it in a MultiDexApplicationFix
 * holder that the application's getters delegate to. onCreate builds the holder synchronously. Its
 * onCreateFix then creates the Dagger object graph, starts crash reporting, configures the social
 * login library and starts background services for a logged-in user. It also fills the static Api
 * and SelbebexPicasso instances and loads fonts. Services and activities reach this state through
 * fromApplication. SelbebexService extends the object graph with its own module.
 */
package in.selbebex;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

import dagger.ObjectGraph;

import in.selbebex.dagger.ApplicationModule;
import in.selbebex.tools.UserPreferences;

public class SelbebexApplication extends MultiDexApplication {

    private Object mApplicationModule;
    /**
     * Assigned only in onCreate. Every getter below dereferences it, so calling one before
     * onCreate throws NullPointerException.
     */
    private MultiDexApplicationFix mMultiDexApplicationFix;

    /*
     * Holds the application-wide state that is set up in onCreate().
     */
    public static class MultiDexApplicationFix {

        private Tracker mTracker;
        private ObjectGraph mApplicationGraph;
        /**
         * Starts false and changes only through setModeActivitySearchDevice. It is a plain flag
         * shared by whichever components read it through the application.
         */
        private boolean mModeActivitySearchDevice = false;
        private TypefaceCollection mErrorsTypeface;

        /**
         * Passed to the social login configuration in onCreateFix as the permissions the app
         * requests.
         */
        Permission[] mPermissions = new Permission[] {
                Permission.PUBLISH_ACTION,
                Permission.EMAIL
        };



        /**
         * Creates the tracker on the first call and returns the same instance afterwards. Because
         * the method is synchronized, two threads making the first call at once still create only
         * one tracker.
         */
        synchronized public Tracker getTracker(SelbebexApplication application) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
            if (mTracker == null) {
                mTracker = analytics.newTracker("UA-00000000-0");
            }
            return mTracker;
        }

        /**
         * Use Dagger to inject itself and other objects which need DI.
         */
        private void initializeDagger(SelbebexApplication application) {

            // Create dependencies graph
            ApplicationModule applicationModule = new ApplicationModule(application);
            // Built from ApplicationModule alone. SelbebexService later calls plus(new
            // ServiceModule()) on this graph to add its own bindings.
            mApplicationGraph = ObjectGraph.create(applicationModule);

            // Inject itself
            mApplicationGraph.inject(this);
        }

        public ObjectGraph getApplicationGraph() {
            return mApplicationGraph;
        }

        /**
         * Dagger is set up first because the graph must exist before any service that injects
         * itself from it is created. Later steps only configure libraries and static holders.
         */
        protected void onCreateFix(SelbebexApplication application) {
            initializeDagger(application);

            Crashlytics.start(application);

            application.sendBroadcast(new Intent("in.selbebex.START_SERVICE"));

            UserPreferences mUserPreferences = new UserPreferences(application);

            SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                    .setAppId(application.getResources().getString(R.string.fb_app_id))
                    .setPermissions(mPermissions)
                    .setNamespace(application.getResources().getString(R.string.app_name))
                    .build();

            SimpleFacebook.setConfiguration(configuration);

            // Location and crash services start only when the stored preferences say the user is
            // logged in. Otherwise neither is started here.
            if (mUserPreferences.isLoggedIn()) {
                application.startService(new Intent(application, LocationService.class));
                application.startService(new Intent(application, CrashService.class));
            }

            // Constructing Api and SelbebexPicasso fills their static instances. Their getters
            // return null before this point.
            new Api(application);

            // Picasso
            new SelbebexPicasso(application);

            // Fonts
            TypefaceCollection normal = new TypefaceCollection.Builder()
                    .set(0, Typeface.createFromAsset(application.getAssets(), "fonts/TitilliumWeb-Regular.ttf"))
                    .set(1, Typeface.createFromAsset(application.getAssets(), "fonts/TitilliumWeb-Bold.ttf"))
                    .set(2, Typeface.createFromAsset(application.getAssets(), "fonts/TitilliumWeb-Italic.ttf"))
                    .create();

            // Matches the normal collection except for slot 1, which uses SemiBold instead of
            // Bold. This collection is only stored for getErrorsTypeface and is not installed
            // globally.
            mErrorsTypeface = new TypefaceCollection.Builder()
                    .set(0, Typeface.createFromAsset(application.getAssets(), "fonts/TitilliumWeb-Regular.ttf"))
                    .set(1, Typeface.createFromAsset(application.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf"))
                    .set(2, Typeface.createFromAsset(application.getAssets(), "fonts/TitilliumWeb-Italic.ttf"))
                    .create();

            // Only the normal collection becomes TypefaceHelper's default.
            TypefaceHelper.init(normal);
        }

        public TypefaceCollection getErrorsTypeface() {
            return mErrorsTypeface;
        }

        public boolean isModeActivitySearchDevice() {
            return mModeActivitySearchDevice;
        }

        public void setModeActivitySearchDevice(boolean modeActivitySearchDevice) {
            mModeActivitySearchDevice = modeActivitySearchDevice;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application instance
        final SelbebexApplication application = this;

        // run() is called directly, so the holder is built on the calling thread and is ready
        // before onCreate returns. No new thread is started.
        new Runnable() {

            @Override
            public void run() {
                application.mMultiDexApplicationFix = new MultiDexApplicationFix();
                application.mMultiDexApplicationFix.onCreateFix(application);
            }

        }.run();

        super.onCreate();
    }

    /**
     * Dagger dependency injection getter.
     * @return ObjectGraph
     */
    public ObjectGraph getApplicationGraph() {
        // Returns the graph created in onCreateFix. It is null only if onCreateFix failed before
        // Dagger was set up.
        return mMultiDexApplicationFix.getApplicationGraph();
    }

    public TypefaceCollection getErrorsTypeface() {
        return mMultiDexApplicationFix.getErrorsTypeface();
    }

    public boolean isModeActivitySearchDevice() {
        return mMultiDexApplicationFix.isModeActivitySearchDevice();
    }

    public void setModeActivitySearchDevice(boolean modeActivitySearchDevice) {
        mMultiDexApplicationFix.setModeActivitySearchDevice(modeActivitySearchDevice);
    }

    /**
     * Locks the application and then the holder, so all tracker creation is serialized.
     */
    synchronized public Tracker getTracker() {
        return mMultiDexApplicationFix.getTracker(this);
    }

    /**
     * Throws ClassCastException if the running application class is not SelbebexApplication.
     */
    public static SelbebexApplication fromApplication(Application app) {
        return (SelbebexApplication) app;
    }

}
