package in.selbebex.dagger;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys of the module's injects list. A nested class is named by its binary
   * name, with '$' before the inner type, as Class.getName() gives it.
   */
  private static final String[] INJECTS = { "members/in.selbebex.SelbebexApplication$MultiDexApplicationFix", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Included modules; the graph instantiates them through their own adapters' newModule().
   */
  private static final Class<?>[] INCLUDES = { BaseModule.class, SelbebexServiceModule.class, };

  public ApplicationModule$$ModuleAdapter() {
    // overrides is false, complete is true (the root closes the included incomplete modules) and
    // library is true. newModule is not overridden: the module has no no-argument constructor,
    // so it must be passed to ObjectGraph.create as an instance.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ApplicationModule module) {
    // The qualified key every "@ForApplication Context" request in the graph resolves to.
    map.contributeProvidesBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    /**
     * No attach or getDependencies override is needed because provideApplicationContext takes no
     * parameters.
     */
    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      super("@in.selbebex.dagger.ForApplication()/android.content.Context", true, "in.selbebex.dagger.ApplicationModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideApplicationContext();
    }
  }
}
