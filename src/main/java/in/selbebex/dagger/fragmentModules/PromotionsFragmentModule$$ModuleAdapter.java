/*
 * Adapts PromotionsFragmentModule for the Dagger 1 graph. The constructor hands ModuleAdapter the
 * PromotionsFragment injection key and the FragmentModule include. getBindings then contributes a
 * lifecycle-provider binding and a Fragment binding; each is created around the same module
 * instance and calls its provider method on get().
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import in.selbebex.dagger.FragmentModule;
import in.selbebex.rx.LifecycleObservable;

import javax.inject.Provider;

public final class PromotionsFragmentModule$$ModuleAdapter extends ModuleAdapter<PromotionsFragmentModule> {
  private static final String[] INJECTS = { "members/in.selbebex.fragment.services.PromotionsFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { FragmentModule.class };

  public PromotionsFragmentModule$$ModuleAdapter() {
    // The trailing flags say the module does not override others, is complete, and is a library,
    // which agrees with library = true on the module's annotation.
    super(PromotionsFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, PromotionsFragmentModule module) {
    map.contributeProvidesBinding("in.selbebex.rx.LifecycleObservable$LifecycleProvider", new ProvideLifecycleProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.Fragment", new ProvideFragmentProvidesAdapter(module));
  }

  public static final class ProvideLifecycleProviderProvidesAdapter extends ProvidesBinding<LifecycleObservable.LifecycleProvider>
      implements Provider<LifecycleObservable.LifecycleProvider> {
    private final PromotionsFragmentModule module;

    public ProvideLifecycleProviderProvidesAdapter(PromotionsFragmentModule module) {
      // The singleton flag is true, so after the first get() the graph reuses this provider rather
      // than building a second one over the same fragment lifecycle.
      super("in.selbebex.rx.LifecycleObservable$LifecycleProvider", true, "in.selbebex.dagger.fragmentModules.PromotionsFragmentModule", "provideLifecycleProvider");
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
    private final PromotionsFragmentModule module;

    public ProvideFragmentProvidesAdapter(PromotionsFragmentModule module) {
      super("android.support.v4.app.Fragment", false, "in.selbebex.dagger.fragmentModules.PromotionsFragmentModule", "provideFragment");
      this.module = module;
      // This is the library flag for the individual binding: no error is raised if no injection
      // site in the graph asks for Fragment.
      setLibrary(true);
    }

    @Override
    public Fragment get() {
      return module.provideFragment();
    }
  }
}
