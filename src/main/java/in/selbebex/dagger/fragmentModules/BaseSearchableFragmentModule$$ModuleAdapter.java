/*
 * Registers BaseSearchableFragmentModule with the Dagger 1 object graph without reflection. The
 * constructor declares the injectable fragment types and the FragmentModule include. getBindings
 * contributes one ProvidesBinding per provider method, each under its type key. Each binding holds
 * the module instance passed to getBindings and forwards get() to the matching module method, so
 * every value comes from the fragment that module was built with.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import in.selbebex.dagger.FragmentModule;
import in.selbebex.rx.LifecycleObservable;

import javax.inject.Provider;

public final class BaseSearchableFragmentModule$$ModuleAdapter extends ModuleAdapter<BaseSearchableFragmentModule> {
  /**
   * The "members/" prefix marks members-injection keys; through this module, only these three
   * fragment classes can have their fields injected.
   */
  private static final String[] INJECTS = { "members/in.selbebex.fragment.BaseSearchableFragment", "members/in.selbebex.fragment.AddAssistanceFragment", "members/in.selbebex.fragment.AddGarageFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { FragmentModule.class };

  public BaseSearchableFragmentModule$$ModuleAdapter() {
    super(BaseSearchableFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, BaseSearchableFragmentModule module) {
    map.contributeProvidesBinding("in.selbebex.rx.LifecycleObservable$LifecycleProvider", new ProvideLifecycleProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.Fragment", new ProvideFragmentProvidesAdapter(module));
  }

  public static final class ProvideLifecycleProviderProvidesAdapter extends ProvidesBinding<LifecycleObservable.LifecycleProvider>
      implements Provider<LifecycleObservable.LifecycleProvider> {
    private final BaseSearchableFragmentModule module;

    public ProvideLifecycleProviderProvidesAdapter(BaseSearchableFragmentModule module) {
      // The second argument true makes this binding a singleton, matching @Singleton on the module
      // method, so provideLifecycleProvider runs once and its result is reused.
      super("in.selbebex.rx.LifecycleObservable$LifecycleProvider", true, "in.selbebex.dagger.fragmentModules.BaseSearchableFragmentModule", "provideLifecycleProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LifecycleObservable.LifecycleProvider get() {
      return module.provideLifecycleProvider();
    }
  }

  public static final class ProvideFragmentProvidesAdapter extends ProvidesBinding<Fragment>
      implements Provider<Fragment> {
    private final BaseSearchableFragmentModule module;

    public ProvideFragmentProvidesAdapter(BaseSearchableFragmentModule module) {
      // This binding is not a singleton, so get() calls provideFragment on each request; each call
      // still yields the same stored fragment.
      super("android.support.v4.app.Fragment", false, "in.selbebex.dagger.fragmentModules.BaseSearchableFragmentModule", "provideFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Fragment get() {
      return module.provideFragment();
    }
  }
}
