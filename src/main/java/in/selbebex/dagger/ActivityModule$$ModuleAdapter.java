package in.selbebex.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Registers ActivityModule's three provider methods with the object graph under string keys.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Members-injection keys, one per class in the module's injects list. A class missing here
   * cannot be injected through this graph.
   */
  private static final String[] INJECTS = { "members/in.selbebex.activities.AddCostActivity", "members/in.selbebex.activities.AddPartsActivity", "members/in.selbebex.activities.CarDataActivity", "members/in.selbebex.activities.CarProfileActivity", "members/in.selbebex.activities.ChooseCalendarActivity", "members/in.selbebex.activities.CrashActivity", "members/in.selbebex.activities.CrashAlertContactActivity", "members/in.selbebex.activities.EditProfileActivity", "members/in.selbebex.activities.FirstAidActivity", "members/in.selbebex.activities.LoginActivity", "members/in.selbebex.activities.MainFragmentActivity", "members/in.selbebex.activities.MyPointsActivity", "members/in.selbebex.activities.PlanActionActivity", "members/in.selbebex.activities.SearchableActivity", "members/in.selbebex.activities.SendFeedbackActivity", "members/in.selbebex.activities.StationsFilterActivity", "members/in.selbebex.activities.TutorialActivity", "members/in.selbebex.activities.StandardTutorialActivity", "members/in.selbebex.activities.PremiumTutorialActivity", "members/in.selbebex.activities.BaseTutorialActivity", "members/in.selbebex.fragment.services.coupon.CouponActivity", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public ActivityModule$$ModuleAdapter() {
    // Arguments after INCLUDES: false means this module overrides no others, and the last two mark
    // it complete and a library.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true
    );
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityModule module) {
    // The key carries the @ForActivity qualifier and must match the key requested in attach below
    // exactly, or linking fails.
    map.contributeProvidesBinding("@in.selbebex.dagger.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.Binding<android.view.LayoutInflater>} implementation which satisfies
   * Dagger's infrastructure requirements including: - Injecting the overridden module - Implementing
   * Provider to satisfy Lazy and Provider, which have different scoping semantics - Caching in a
   * scoped binding - Build dependencies of the return type and the overridden modules
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater> implements Provider<LayoutInflater> {
    private final ActivityModule module;
    private Binding<Context> context;

    public ProvideLayoutInflaterProvidesAdapter(ActivityModule module) {
      // true marks the binding as singleton, so the graph caches the first inflater returned.
      super("android.view.LayoutInflater", true, "in.selbebex.dagger.ActivityModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves the context dependency. get must not run before attach, since context is still
      // null until then.
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForActivity()/android.content.Context", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported so graph validation and linking see the dependency on the activity context.
      getBindings.add(context);
    }

    @Override
    public LayoutInflater get() {
      return module.provideLayoutInflater(context.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding<android.content.res.Resources>} implementation which satisfies
   * Dagger's infrastructure requirements including: - Injecting the overridden module - Implementing
   * Provider to satisfy Lazy and Provider, which have different scoping semantics - Caching in a
   * scoped binding - Build dependencies of the return type and the overridden modules
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ActivityModule module;
    private Binding<Context> context;

    public ProvideResourcesProvidesAdapter(ActivityModule module) {
      super("android.content.res.Resources", true, "in.selbebex.dagger.ActivityModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForActivity()/android.content.Context", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public Resources get() {
      // provideResources ignores the context value, but fetching it keeps the declared dependency
      // satisfied.
      return module.provideResources(context.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding<android.content.Context>} implementation which satisfies
   * Dagger's infrastructure requirements including: - Injecting the overridden module - Implementing
   * Provider to satisfy Lazy and Provider, which have different scoping semantics - Caching in a
   * scoped binding - Build dependencies of the return type and the overridden modules
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    /**
     * Has no attach or dependencies because provideActivityContext takes no parameters.
     */
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      super("@in.selbebex.dagger.ForActivity()/android.content.Context", true, "in.selbebex.dagger.ActivityModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the activity passed to the ActivityModule constructor.
      return module.provideActivityContext();
    }
  }
}
