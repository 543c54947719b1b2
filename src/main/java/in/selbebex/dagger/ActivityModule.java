/*
 * Supplies activity-scoped Dagger bindings: the activity itself as a @ForActivity Context, its
 * Resources and a LayoutInflater built from it. Each instance wraps one activity, and its graph
 * extends the application graph, so the listed activities can receive both these and application
 * bindings.
 */
package in.selbebex.dagger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import dagger.Module;
import dagger.Provides;

import in.selbebex.activities.AddCostActivity;
import in.selbebex.activities.AddPartsActivity;
import in.selbebex.activities.BaseTutorialActivity;
import in.selbebex.activities.CarDataActivity;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.activities.ChooseCalendarActivity;
import in.selbebex.activities.CrashActivity;
import in.selbebex.activities.CrashAlertContactActivity;
import in.selbebex.activities.EditProfileActivity;
import in.selbebex.activities.FirstAidActivity;
import in.selbebex.activities.LoginActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.MyPointsActivity;
import in.selbebex.activities.PlanActionActivity;
import in.selbebex.activities.PremiumTutorialActivity;
import in.selbebex.activities.SearchableActivity;
import in.selbebex.activities.SendFeedbackActivity;
import in.selbebex.activities.StandardTutorialActivity;
import in.selbebex.activities.StationsFilterActivity;
import in.selbebex.activities.TutorialActivity;
import in.selbebex.fragment.services.coupon.CouponActivity;

import javax.inject.Singleton;

/**
 * addsTo lets this module be plussed onto the ApplicationModule graph and resolve that graph's
 * bindings; library = true stops Dagger from flagging provides methods that no listed class uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = {

                AddCostActivity.class,
                AddPartsActivity.class,
                CarDataActivity.class,
                CarProfileActivity.class,
                ChooseCalendarActivity.class,
                CrashActivity.class,
                CrashAlertContactActivity.class,
                EditProfileActivity.class,
                FirstAidActivity.class,
                LoginActivity.class,
                MainFragmentActivity.class,
                MyPointsActivity.class,
                PlanActionActivity.class,
                SearchableActivity.class,
                SendFeedbackActivity.class,
                StationsFilterActivity.class,
                TutorialActivity.class,
                StandardTutorialActivity.class,
                PremiumTutorialActivity.class,
                BaseTutorialActivity.class,
                CouponActivity.class,


        },
        library = true
)
public class ActivityModule {

    // Held strongly by the module and so by any graph built from it.
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    // The qualifier keeps this Context binding apart from any unqualified Context binding;
    // @Singleton makes it one instance per graph built with this module.
    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        return mActivity;
    }

    // Resources are read from mActivity, the same object the @ForActivity binding supplies, and
    // are cached once per graph.
    @Provides
    @Singleton
    Resources provideResources(@ForActivity Context context) {
        return mActivity.getResources();
    }

    // Building the inflater from the activity context means inflated views use the activity's
    // theme.
    @Provides
    @Singleton
    LayoutInflater provideLayoutInflater(@ForActivity Context context) {
        return LayoutInflater.from(context);
    }
}
