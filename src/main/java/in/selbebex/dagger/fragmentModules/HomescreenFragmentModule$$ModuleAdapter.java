/*
 * Exposes HomescreenFragmentModule to the Dagger 1 graph. The constructor passes the injects list
 * and the FragmentModule include to ModuleAdapter. getBindings then adds two bindings, one for the
 * lifecycle provider and one for the fragment itself, and each calls back into the module instance
 * it was given.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import in.selbebex.dagger.FragmentModule;
import in.selbebex.rx.LifecycleObservable;

import javax.inject.Provider;

public final class HomescreenFragmentModule$$ModuleAdapter extends ModuleAdapter<HomescreenFragmentModule> {
  private static final String[] INJECTS = { "members/in.selbebex.fragment.dashboard.HomescreenFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { FragmentModule.class };

  public HomescreenFragmentModule$$ModuleAdapter() {
    // After the arrays come the flags overrides false, complete true and library true: the module
    // is not an overriding module, is treated as complete, and its unused bindings are not
    // reported.
    super(HomescreenFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, HomescreenFragmentModule module) {
    // Keys are binary class names, hence the "$" before the nested LifecycleProvider; an injection
    // site asking for LifecycleObservable.LifecycleProvider resolves to this exact string.
    map.contributeProvidesBinding("in.selbebex.rx.LifecycleObservable$LifecycleProvider", new ProvideLifecycleProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.Fragment", new ProvideFragmentProvidesAdapter(module));
  }

  public static final class ProvideLifecycleProviderProvidesAdapter extends ProvidesBinding<LifecycleObservable.LifecycleProvider>
      implements Provider<LifecycleObservable.LifecycleProvider> {
    private final HomescreenFragmentModule module;

    public ProvideLifecycleProviderProvidesAdapter(HomescreenFragmentModule module) {
      super("in.selbebex.rx.LifecycleObservable$LifecycleProvider", true, "in.selbebex.dagger.fragmentModules.HomescreenFragmentModule", "provideLifecycleProvider");
      this.module = module;
      // Marks this individual binding as library, so graph validation does not complain if nothing
      // requests it.
      setLibrary(true);
    }

    @Override
    public LifecycleObservable.LifecycleProvider get() {
      return module.provideLifecycleProvider();
    }
  }

  public static final class ProvideFragmentProvidesAdapter extends ProvidesBinding<Fragment>
      implements Provider<Fragment> {
    private final HomescreenFragmentModule module;

    public ProvideFragmentProvidesAdapter(HomescreenFragmentModule module) {
      super("android.support.v4.app.Fragment", false, "in.selbebex.dagger.fragmentModules.HomescreenFragmentModule", "provideFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Fragment get() {
      return module.provideFragment();
    }
  }
}
